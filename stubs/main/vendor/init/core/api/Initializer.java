package vendor.init.core.api;

import android.app.Application;

import app.startup.config.InitConfig;

/**
 * Stand-in for the third-party start-up library that the application initialises first. The
 * library is not published anywhere this build can reach; this keeps the call and the
 * configuration it is given, and does no more.
 */
public final class Initializer {
    private static Application application;
    private static InitConfig config;

    private Initializer() {
    }

    public static void initialize(Application app, InitConfig initConfig) {
        application = app;
        config = initConfig;
    }
}
