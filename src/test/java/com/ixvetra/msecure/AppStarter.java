package com.ixvetra.msecure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Security;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/** Starts the app from its launcher entry and follows the screens it opens, as a user sees them. */
final class AppStarter {
    static {
        // Android's platform carries BouncyCastle, which KeyHelper's key derivation needs
        Security.addProvider(new BouncyCastleProvider());
    }

    private AppStarter() {
    }

    /** The activity that stands at the end, once the app has stopped moving on by itself. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return followStartedScreens(start(launcher));
    }

    /** Starts the screens that the app asks for, one after the other, and returns the last. */
    static Activity followStartedScreens(Activity current) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (int step = 0; step < 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            current = start(next);
        }
        return current;
    }

    /** The controller of the screen started last. */
    static ActivityController<? extends Activity> shown;

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        shown = Robolectric.buildActivity(type, intent).setup();
        return shown.get();
    }
}
