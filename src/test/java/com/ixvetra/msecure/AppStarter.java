package com.ixvetra.msecure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break; // another app's screen, such as the camera, is left to the test
            }
            shadowOf(app).getNextStartedActivity();
            current = start(next);
        }
        return current;
    }

    /** Runs the main looper until the background work that the screen waits for has shown. */
    static void waitUntil(java.util.function.BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Points the client stand-in at a copy of its configuration with one text replaced. */
    static void configure(String text, String replacement) throws java.io.IOException {
        String config = new String(Files.readAllBytes(Paths.get("stubs/client-config.json")), StandardCharsets.UTF_8);
        File changed = File.createTempFile("client-config", ".json");
        Files.write(changed.toPath(), config.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
        System.setProperty("client.config", changed.getPath());
    }

    /** Taps the dashboard tile of the feature and returns the screen that it opens. */
    static Activity openTile(Activity home, int featureId) throws ClassNotFoundException, InterruptedException {
        GridView grid = home.findViewById(R.id.dashboard_grid);
        // the tiles come from the policy database in the background
        waitUntil(() -> grid.getAdapter() != null && ((ScrDashboardActivity) home).featureIds.contains(featureId));
        int tile = ((ScrDashboardActivity) home).featureIds.indexOf(featureId);
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
        return followStartedScreens(home);
    }

    /** The controller of the screen started last. */
    static ActivityController<? extends Activity> shown;

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        shown = Robolectric.buildActivity(type, intent).setup();
        return shown.get();
    }
}
