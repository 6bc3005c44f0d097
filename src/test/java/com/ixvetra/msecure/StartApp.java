package com.ixvetra.msecure;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.standin.GoogleStandIn;
import com.ixvetra.client.ClientAppStandIn;
import com.microsoft.graph.standin.GraphStandIn;
import com.microsoft.graph.standin.SignInStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the app from its launcher entry under Robolectric, with the
 * device-management client app installed and its configuration pushed (not with -DnoPush=true),
 * prints the screen it ends on and saves a picture of it as target/screen.png. With -Dmail=outlook
 * the configuration chooses Outlook, and the Graph and sign-in stand-ins serve its mailbox; with
 * -Dmail=google the device has a Google account, whose mailbox the Gmail stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        if ("outlook".equals(System.getProperty("mail"))) {
            // a configuration that chooses Outlook, whose mailbox and sign-in the stand-ins serve
            new SignInStandIn(new GraphStandIn().start()).install();
            AppStarter.configure("\"posa\": [", "\"posa\": [" + AppStarter.OUTLOOK);
        } else if ("google".equals(System.getProperty("mail"))) {
            // the device's Google account, whose mailbox and tokens the stand-ins serve
            new GoogleStandIn().start();
            shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                    .addAccount(new Account(GoogleStandIn.USER, "com.google"));
        }
        ClientAppStandIn.install(RuntimeEnvironment.getApplication());
        if (!Boolean.getBoolean("noPush")) {
            ClientAppStandIn.pushConfiguration(RuntimeEnvironment.getApplication());
        }
        Activity activity = AppStarter.launch();
        System.out.println("Resumed activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
