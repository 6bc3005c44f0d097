/*
 * Checks that pushing a browser profile under code 5003 stores the profile in SWProfileDatabase
 * and its version in ProfileVersionRecordDatabase, and that a revoke pushed under code 5004
 * removes both. The profile JSON carries id 7, version 3, the name Research, and browser settings
 * with whitelist example.org, an empty blacklist and alwhl true.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import app.database.PolicyDao;
import app.policy4.ProfileDao;

import com.example.ssoft.securebrowser.Database.SWProfileDatabase;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.qhdatabase.ProfileVersionRecordDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserProfileTest {

    @Test
    public void aPushedProfileIsStoredWithItsVersionAndARevokeRemovesBoth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        Bundle profile = new Bundle();
        profile.putString("data", "{\"id\":7,\"ver\":3,\"swpn\":\"Research\",\"bws\":{\"whl\":[\"example.org\"],\"bkl\":[],\"alwhl\":true}}");

        ClientAppStandIn.push(app, 5003, profile);

        // The same two DAOs are queried before and after the revoke.
        ProfileDao profiles = SWProfileDatabase.getInstance(app).swProfileDao();
        PolicyDao versions = ProfileVersionRecordDatabase.getInstance(app).getProfileVersionRecordDao();
        // The whl array of the pushed JSON is read back through bws.whiteListURL.
        assertEquals("example.org", profiles.getFirstProfile().bws.whiteListURL.get(0));
        // The stored version equals the ver of 3 from the pushed JSON.
        assertEquals(Integer.valueOf(3), versions.loadVersion().ver);

        Bundle revoke = new Bundle();
        // Unlike the profile push, the revoke carries a boolean true under "data" rather than a
        // JSON string.
        revoke.putBoolean("data", true);
        ClientAppStandIn.push(app, 5004, revoke);
        assertNull(profiles.getFirstProfile());
        assertNull(versions.loadVersion());
    }
}
