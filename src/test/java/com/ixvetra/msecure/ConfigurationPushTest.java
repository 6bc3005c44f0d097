/*
 * Checks what a full configuration push leaves behind: the workspace flags and key in the
 * "Ixvetra" shared preferences, the password policy, and the first screen shown at launch. The
 * push follows install, and each value checked comes from the configuration that ClientAppStandIn
 * sends.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import app.policy2.PasswordPolicyManager;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.AuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationPushTest {

    @Test
    public void aFullPushAuthorisesTheWorkspaceKeysItAndStoresItsPolicies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);

        ClientAppStandIn.pushConfiguration(app);

        SharedPreferences prefs = app.getSharedPreferences("Ixvetra", 0);
        assertTrue(prefs.getBoolean("IS_WORKSPACE_PUSH", false));
        // ENCRYPT_KEY holds the workspace secret from the push exactly as sent.
        assertEquals("client-stand-in-workspace-secret", prefs.getString("ENCRYPT_KEY", null));
        assertTrue(prefs.getBoolean("IS_WORKSPACE_ALLOW_OFFLINE", false));
        // The required strength "Low" and the limit of 5 failed attempts are read back through
        // PasswordPolicyManager.
        assertEquals("Low", PasswordPolicyManager.getInstance().getPasswordStrengthRequired(app));
        assertEquals(5, PasswordPolicyManager.getInstance().getMaxFailAttemptCount(app));
        // Once the workspace is authorised and keyed, a launch opens the PIN screen.
        assertEquals(AuthenticationActivity.class, AppStarter.launch().getClass());
    }
}
