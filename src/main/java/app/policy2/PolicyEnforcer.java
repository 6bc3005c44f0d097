package app.policy2;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Applies the password policies after a push: a changed strength or length, or an expired
 * password, sends the user to set a new one. Once started, the expiry is checked again each day.
 */
public final class PolicyEnforcer {
    private static final PolicyEnforcer INSTANCE = new PolicyEnforcer();
    private ScheduledExecutorService executor;

    private PolicyEnforcer() {
    }

    public static PolicyEnforcer getInstance() {
        return INSTANCE;
    }

    public synchronized void startMonitoring(Context context) {
        if (executor == null) {
            Context appContext = context.getApplicationContext();
            executor = Executors.newSingleThreadScheduledExecutor();
            executor.scheduleAtFixedRate(() -> checkExpiry(appContext), 1, 1, TimeUnit.DAYS);
        }
    }

    public void refreshPolicies(Context context) {
        PasswordPolicyManager.getInstance().checkPasswordStrengthPolicy(context);
        checkExpiry(context);
    }

    private void checkExpiry(Context context) {
        PasswordPolicyManager manager = PasswordPolicyManager.getInstance();
        if (manager.isPasswordExpired2(context)) {
            manager.handlePolicyChanged(context, true);
        }
    }
}
