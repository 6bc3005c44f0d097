/*
 * Checks mail in the background and posts one system notification when new messages are found.
 * WorkManager calls doWork, which picks a path from the stored IS_OUTLOOK preference. If it is
 * false, the worker runs a folder sync through MailSyncManager and uses the returned count. If it
 * is true, the worker asks GraphApiHelper for today's messages and reads the count field of the
 * response. Both paths build the text and call showNotification, which relies on the shared
 * AppContext.instance having its context set first.
 */
package com.ixvetra.mSecure.mailclient.repositories.Utils;

import app.common.util.AppUtils;
import app.context.AppContext;
import app.mail.util.MailSyncManager;
import app.resources.DrawableRes;
import app.resources.StringRes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.microsoft.graph.http.IBaseCollectionPage;
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper;
import com.ixvetra.mSecure.mailclient.view.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NotificationWorker extends Worker {
    /**
     * Context given by WorkManager; doWork also stores it into AppContext.instance so
     * showNotification can build its intent from it.
     */
    public Context appContext;

    public NotificationWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
        this.appContext = appContext;
    }

    /**
     * Shows notification in task bar
     */
    public final void showNotification(String task, String desc) {
        try {
            AppContext appContext1 = AppContext.instance;

            NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent(appContext1.context, MainActivity.class);
            intent.putExtra("IS_OUTLOOK", AppUtils.readBooleanPreference(getApplicationContext(), "IS_OUTLOOK"));
            intent.putExtra("IS_FROM", 10);
            // The task stack gives MainActivity its declared parent stack, so back navigation
            // after tapping works through those parents; request code 0 with FLAG_UPDATE_CURRENT
            // reuses one PendingIntent and refreshes its extras on each call.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext1.context);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(intent);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            // Channels exist only from Android O on; the same "task_channel" id is registered on
            // every call and must match the id given to the builder below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("task_channel", "task_name", NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "task_channel")
                    .setContentTitle(task)
                    .setContentText(desc)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            // The large icon is only decoded and set above Marshmallow; older versions get the
            // small icon alone.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                builder.setSmallIcon(DrawableRes.ic_small_notification).setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), DrawableRes.ic_large_notification));
            } else {
                builder.setSmallIcon(DrawableRes.ic_small_notification);
            }
            // A fixed id of 1 makes each new notification replace the previous one, so only the
            // latest count is shown.
            manager.notify(1, builder.build());


        } catch (Exception e) {
            // Failures are only printed, so a problem building the notification never fails the
            // work.
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Log.d("NotificationWorker", "==========inside doWork()");

            AppContext appContext1 = AppContext.instance;
            // Must happen before any showNotification call, because the intent and task stack
            // there read AppContext.instance.context.
            appContext1.context = appContext;
            if (!AppUtils.readBooleanPreference(appContext, "IS_OUTLOOK")) {
                Log.d("NotificationWorker", "==========inside doWork() gmail account");
                // Sync with an empty folder name and a null third argument; the returned value is
                // treated as the number of new messages.
                int count = MailSyncManager.getInstance().syncFolder("", appContext, null);
                if (count > 0) {
                    // One message takes the singular text; for example, a count of 3 gives "3 new
                    // messages has been received", titled with the USER_NAME preference.
                    if (count == 1) {
                        showNotification("" + AppUtils.readStringPreference(appContext, "USER_NAME"), count + " new message has been received");
                    } else {
                        showNotification("" + AppUtils.readStringPreference(appContext, "USER_NAME"), count + " new messages has been received");
                    }
                } else {
                    Log.d("NotificationWorker", "==========inside doWork() count = 0");
                }
            } else {
                Log.d("NotificationWorker", "==========inside doWork() outlook account");
                notifyNewOutlookMessages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success is returned even after a caught exception, so WorkManager does not retry a
        // failed run.
        return Result.success();
    }

    /**
     * Counts the Outlook messages since the start of the current day and posts one notification if
     * any exist; nothing is posted for a null page or a missing count.
     */
    public final void notifyNewOutlookMessages() {
        Log.d("NotificationWorker", "getNewOutlookMessages() +++++++++");
        GraphApiHelper graphApiHelper = new GraphApiHelper();
        // Midnight of the current local day as a text timestamp with no zone suffix, passed as the
        // lower bound of the query.
        String date = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(Calendar.getInstance().getTime());
        Log.d("NotificationWorker", "getNewOutlookMessages() date - " + date);
        IBaseCollectionPage messages = graphApiHelper.getNewOutlookMessagesCount(date);
        if (messages != null && messages.getRawObject().get("@odata.count") != null) {
            int count = messages.getRawObject().get("@odata.count").getAsInt();
            Log.d("NotificationWorker", "count +++++++++ " + count);
            if (count > 0) {
                String desc;
                if (count == 1) {
                    desc = appContext.getResources().getString(StringRes.one_unread_message);
                } else {
                    // The count fills the format string's placeholder, for example 4 for four
                    // unread messages.
                    desc = String.format(appContext.getResources().getString(StringRes.unread_message), count);

                }
                showNotification("" + AppUtils.readStringPreference(appContext, "USER_NAME"), desc);
            }
        }
    }
}
