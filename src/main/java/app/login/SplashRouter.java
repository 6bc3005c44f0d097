/*
 * Chooses where the app goes after the splash delay and finishes the splash activity when it
 * starts another screen. First it checks that the client package is installed. Then it reads
 * stored flags in a fixed order: unfinished push, invalid-attempt block, command block, and
 * finally password reset versus normal login. The first match wins and starts either
 * BlockScreenActivity with a numeric reason or AuthenticationActivity. The only state it uses is
 * the observer's SplashActivity, which supplies the context, the intents and finish.
 */
package app.login;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.ixvetra.msecure.activities.AuthenticationActivity;
import com.ixvetra.msecure.activities.BlockScreenActivity;
import com.ixvetra.msecure.activities.SplashActivity;

import app.common.util.AppUtils;

public class SplashRouter implements Runnable {
    public final SplashReadyObserver observer;

    public SplashRouter(SplashReadyObserver observer){
        this.observer = observer;
    }
    public void run() {
        PackageManager packageManager = observer.activity.getApplicationContext().getPackageManager();
        boolean client_app_installed = false;
        // is workspace installed
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, so the flag
            // becomes true only when the lookup returns.
            packageManager.getPackageInfo("com.ixvetra.client", PackageManager.GET_ACTIVITIES);
            client_app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Without the client package, no screen is started and this method does not finish the
        // splash activity; only the uninstall error is shown.
        if (client_app_installed) {
            // check if push is completed
            if (AppUtils.readFlagOrDefault(observer.activity.getApplicationContext(), "IS_WORKSPACE_PUSH", false)) {
                // check if blocked because of invalid attempts
                if (AppUtils.readFlagOrDefault(observer.activity.getApplicationContext(), "BLOCK_DUE_TO_INVALID_ATTEMPTS", false)) {
                    Intent blockScreenActivityIntent = new Intent(observer.activity, BlockScreenActivity.class);
                    blockScreenActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Reason 3 is sent for the invalid-attempt block, 2 for the command block and
                    // 1 for the unfinished push, so the block screen receives a different value
                    // for each.
                    blockScreenActivityIntent.putExtra("BLOCK_REASON", 3);
                    observer.activity.startActivity(blockScreenActivityIntent);
                    // Finishing after each start removes the splash screen from the back stack.
                    observer.activity.finish();
                } else {
                    // check if blocked because of command
                    if (AppUtils.readFlagOrDefault(observer.activity.getApplicationContext(), "BLOCK_COMMAND", false)) {
                        Intent blockScreenActivityIntent = new Intent(observer.activity, BlockScreenActivity.class);
                        blockScreenActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        blockScreenActivityIntent.putExtra("BLOCK_REASON", 2);
                        observer.activity.startActivity(blockScreenActivityIntent);
                        observer.activity.finish();
                    } else {
                        //check if password reset command is executed
                        boolean resetPasswordCheck = AppUtils.readFlagOrDefault(observer.activity.getApplicationContext(),"RESET_PASSWORD_CHECK",false);
                        // Both branches open AuthenticationActivity. Only normal login excludes it
                        // from recents and sets IS_APP_FROM_BACKGROUND to false.
                        if(resetPasswordCheck){
                            Intent open = new Intent(observer.activity, AuthenticationActivity.class);
                            open.setFlags(
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                            |Intent.FLAG_ACTIVITY_NEW_TASK
                            );
                            observer.activity.startActivity(open);
                            observer.activity.finish();
                        }else {
                            // continue with login
                            Intent open = new Intent(observer.activity, AuthenticationActivity.class);
                            open.setFlags(
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            );
                            open.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            open.putExtra("IS_APP_FROM_BACKGROUND", false);
                            observer.activity.startActivity(open);
                            observer.activity.finish();

                        }
                    }
                }
            } else {
                // because workspace installation is not completed set IS_WORKSPACE_PUSH to false
                AppUtils.saveBooleanPreference(observer.activity.getApplicationContext(), "IS_WORKSPACE_PUSH", false);
                // The flag is saved as false before blocking, so later checks read it as not
                // pushed.
                Intent blockScreenActivityIntent = new Intent(observer.activity, BlockScreenActivity.class);
                blockScreenActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                blockScreenActivityIntent.putExtra("BLOCK_REASON", 1);
                observer.activity.startActivity(blockScreenActivityIntent);
                observer.activity.finish();
            }
        } else {
            // because workspace is not installed
            SplashActivity.showUninstallError(observer.activity);
        }
    }
}
