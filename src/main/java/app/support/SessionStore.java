/*
 * Creates one shared instance lazily under the class lock; appName stays null until it is
 * assigned.
 */
package app.support;

public class SessionStore {
    public static SessionStore instance;

    public String appName;

    public static synchronized SessionStore getInstance() {
        if (instance == null)
            instance = new SessionStore();
        return instance;
    }
}
