/*
 * Checks the new-mail notification. An unread inbox message stamped with the current instant is
 * seeded before the inbox opens. The test then waits for a notification whose text is the
 * one-unread-message string. Its content PendingIntent must start MainActivity with IS_FROM set to
 * 10.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixvetra.mSecure.mailclient.view.activity.MainActivity;
import com.microsoft.graph.standin.GraphStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;

@RunWith(RobolectricTestRunner.class)
public class OutlookNotificationTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void aNewUnreadMailRaisesANotificationThatOpensTheMailApp() throws Exception {
        // The false argument leaves the mail unread, and Instant.now() stamps it with the time the
        // test runs.
        graph.addMessage(graph.folderId("inbox"), "Just now", "Lee Gu", "lee@workspace.example", "<p>New</p>", false,
                Instant.now().toString());
        AppStarter.openOutlookInbox(graph, "");
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification can be posted some time after the inbox opens, so the test polls the
        // shadow NotificationManager until any notification exists.
        AppStarter.waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.one_unread_message), notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads the Intent the PendingIntent was built from without sending it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // IS_FROM is read with default 0, so a missing extra fails the check.
        assertEquals(10, opens.getIntExtra("IS_FROM", 0));
    }
}
