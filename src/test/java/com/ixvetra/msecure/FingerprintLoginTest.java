/*
 * Turns on a fingerprint policy in the configuration, enrols, then launches again to reach the
 * login screen, where a fingerprint dialog shows. A failed match must leave the user on the login
 * screen, and a successful one must open the dashboard.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import android.app.Activity;
import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;

import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class FingerprintLoginTest {

    @Test
    public void aMatchingFingerLogsInAndAnotherOneDoesNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sensor hardware and one enrolled fingerprint are set up before launch, so the login
        // screen has a fingerprint to offer.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // Replaces the opening of the posa list with one that begins with a Fingerprint policy
        // entry, ahead of the existing entries.
        AppStarter.configure("\"posa\": [", "\"posa\": [\n"
                + "{\"mpid\": 33, \"mpk\": \"Fingerprint\", \"nid\": 21, \"pstatus\": 1, \"par\": \"true\", \"pgid\": 5},");
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        EnrolmentTest.enrol("1234");

        // A second launch after enrolment lands on the login screen, not on enrolment.
        Activity login = AppStarter.launch();
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
        sensor.authenticationFails();
        // followStartedScreens returns the same activity when nothing new was started, which shows
        // the failed match opened nothing.
        assertEquals(login, AppStarter.followStartedScreens(login));
        sensor.authenticationSucceeds();
        assertEquals(ScrDashboardActivity.class, AppStarter.followStartedScreens(login).getClass());
    }
}
