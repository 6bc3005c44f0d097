package app.support;

public class LocalStore {
    public static LocalStore instance;

    public String pivotItem = null;

    /**
     * Creates one shared instance lazily; pivotItem stays null until someone sets it.
     */
    public static synchronized LocalStore getInstance() {
        if (instance == null)
            instance = new LocalStore();
        return instance;
    }
}
