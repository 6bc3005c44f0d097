package app.camera.manager;

/** The camera's share of the container policies: whether the idle lockout applies, and after how long. */
public class CameraPolicyManager {
    private static CameraPolicyManager instance;

    public Boolean enabled;
    /** Idle lockout in minutes as a decimal string; empty when no lockout applies. */
    public String intervalMinutes = "";

    public static CameraPolicyManager getInstance() {
        if (instance == null) {
            instance = new CameraPolicyManager();
        }
        return instance;
    }

    public void disable() {
        enabled = false;
    }
}
