package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.standin.GoogleStandIn;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;
import com.ixvetra.mSecure.mailclient.view.activity.MainActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailSignInTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void signInWithTheDevicesGoogleAccountLandsInTheInbox() throws Exception {
        google.start();
        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account(GoogleStandIn.USER, "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        MainActivity mail = (MainActivity) AppStarter.openTile(EnrolmentTest.enrol("1234"), ScrDashboardActivity.MAIL);

        // Google's account picker: the user picks the device's account
        Intent picker = shadowOf(app).getNextStartedActivity();
        Intent picked = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(account));
        shadowOf(mail).receiveResult(picker, Activity.RESULT_OK, picked);
        AppStarter.waitUntil(() -> mail.getSupportFragmentManager().findFragmentByTag("fragment") != null);
        MailLoginFragment inbox = (MailLoginFragment) mail.getSupportFragmentManager().findFragmentByTag("fragment");
        AppStarter.waitUntil(() -> inbox.getMailList() != null && inbox.getMailList().size() >= 3);
        List<String> subjects = new ArrayList<>();
        for (MailInformation message : inbox.getMailList()) {
            if (message != null) {
                subjects.add(message.getSubject());
            }
        }
        assertEquals(List.of("Quarterly report", "Team meeting", "Lunch on Friday?"), subjects);
    }
}
