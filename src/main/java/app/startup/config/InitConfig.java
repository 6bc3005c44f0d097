package app.startup.config;

/** Configuration handed to the start-up library by the application; it takes the defaults. */
public class InitConfig {
}
