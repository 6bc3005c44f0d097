/*
 * Adds an unread inbox message after the inbox is open and runs NotificationWorker once through
 * WorkManager. It then checks that a notification reports one new message. Notifications are
 * cancelled first, so the one read at index 0 can only come from this worker run.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.repositories.Utils.NotificationWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailNotificationTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void aMailThatArrivesRaisesANotification() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        NotificationManager notifications = (NotificationManager) inbox.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        // The message is added after the inbox has already loaded and carries both INBOX and
        // UNREAD.
        google.addMessage("Lee Gu <lee@workspace.example>", GoogleStandIn.USER, "Just arrived", "<p>Hi</p>",
                "2026-12-15T07:00:00Z", "INBOX", "UNREAD");
        // the next run of the 15-minute schedule
        WorkManager.getInstance(inbox.getActivity()).enqueue(OneTimeWorkRequest.from(NotificationWorker.class));
        AppStarter.waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // With a count of one, the text uses the singular "message".
        assertEquals("1 new message has been received", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
