package com.ixvetra.msecure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.ixvetra.msecure.mvault.ui.main.FileListActivity;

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
        // Android names the app's process after its package and creates the manifest's providers
        // as the app starts; Robolectric leaves both out
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.ixvetra.msecure.androidx-startup");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return followStartedScreens(start(launcher));
    }

    /** Starts the screens that the app asks for, one after the other, and returns the last. */
    static Activity followStartedScreens(Activity current) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (int step = 0; step < 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next == null || next.getComponent() == null
                    || next.getComponent().getClassName().startsWith("com.google.android.gms")) {
                break; // another app's screen, such as the camera or Google's account picker, is left to the test
            }
            shadowOf(app).getNextStartedActivity();
            current = start(next);
        }
        return current;
    }

    /**
     * Starts a list reload and runs only its background scan: the screen still shows the old rows
     * until the main looper runs, as when the user taps while a reload is under way.
     */
    static void scanWithoutShowing(Runnable startReload) {
        java.util.List<Runnable> reloads = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(reloads::add);
        startReload.run();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        reloads.get(0).run();
    }

    /** Runs the main looper until the background work that the screen waits for has shown. */
    static void waitUntil(java.util.function.BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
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

    /** Taps a category of the vault's screen (0 all files, 1 documents, 3 images, 4 audio, 5 videos) and returns its list. */
    static FileListActivity openVaultCategory(Activity vault, int category) throws ClassNotFoundException {
        ListView links = vault.findViewById(R.id.quickLinksGV);
        links.performItemClick(links.getAdapter().getView(category, null, links), category, category);
        return (FileListActivity) followStartedScreens(vault);
    }

    /** Taps the row of the named file in a vault list. */
    static void openVaultFile(FileListActivity list, String name) {
        ListView rows = list.findViewById(R.id.rl_lvListRoot);
        for (int i = 0; i < list.adapter.items.size(); i++) {
            if (list.adapter.items.get(i).title.equals(name)) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
    }

    /**
     * Serves the mailbox, lets the sign-in stand-in answer, pushes a configuration that chooses
     * Outlook (policy 22 of group 4) and the given policies, enrols, taps the mail tile and returns
     * the inbox once it shows the mailbox.
     */
    static app.mail.compose.OutlookInboxFragment openOutlookInbox(com.microsoft.graph.standin.GraphStandIn graph, String policies)
            throws Exception {
        graph.start();
        new com.microsoft.graph.standin.SignInStandIn(graph).install();
        Activity mail = openOutlookMail(policies);
        app.mail.compose.OutlookInboxFragment inbox = (app.mail.compose.OutlookInboxFragment)
                ((androidx.fragment.app.FragmentActivity) mail).getSupportFragmentManager().findFragmentByTag("fragment");
        waitUntil(() -> inbox.mailList != null);
        return inbox;
    }

    /**
     * Serves the Gmail mailbox, puts its Google account on the device, pushes the configuration
     * (Gmail unless policy 22 says Outlook), enrols, taps the mail tile, picks the account in
     * Google's account picker and returns the inbox once it shows the mailbox.
     */
    static app.mail.compose.MailLoginFragment openGmailInbox(com.google.standin.GoogleStandIn google) throws Exception {
        androidx.fragment.app.FragmentActivity mail = openGoogleSignIn(google);
        pickGoogleAccount(mail);
        waitUntil(() -> mail.getSupportFragmentManager().findFragmentByTag("fragment") != null);
        app.mail.compose.MailLoginFragment inbox =
                (app.mail.compose.MailLoginFragment) mail.getSupportFragmentManager().findFragmentByTag("fragment");
        waitUntil(() -> inbox.getMailList() != null && inbox.getMailList().size() >= 3);
        return inbox;
    }

    /** Up to Google's account picker, which the mail tile opens for a Gmail configuration. */
    static androidx.fragment.app.FragmentActivity openGoogleSignIn(com.google.standin.GoogleStandIn google) throws Exception {
        return (androidx.fragment.app.FragmentActivity) openGoogleSignIn(google, ScrDashboardActivity.MAIL);
    }

    /** Up to Google's account picker, which the given tile opens for a Gmail configuration. */
    static Activity openGoogleSignIn(com.google.standin.GoogleStandIn google, int tile) throws Exception {
        google.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(android.accounts.AccountManager.get(app)).addAccount(
                new android.accounts.Account(com.google.standin.GoogleStandIn.USER, "com.google"));
        com.ixvetra.client.ClientAppStandIn.install(app);
        com.ixvetra.client.ClientAppStandIn.pushConfiguration(app);
        return openTile(EnrolmentTest.enrol("1234"), tile);
    }

    /** Plays Google's account picker: the user picks the device's account. */
    static void pickGoogleAccount(Activity mail) {
        Application app = RuntimeEnvironment.getApplication();
        Intent picker = shadowOf(app).getNextStartedActivity();
        Intent picked = new Intent().putExtra("googleSignInAccount", com.google.android.gms.auth.api.signin.GoogleSignInAccount
                .fromAccount(new android.accounts.Account(com.google.standin.GoogleStandIn.USER, "com.google")));
        shadowOf(mail).receiveResult(picker, Activity.RESULT_OK, picked);
    }

    /** Taps the inbox row and returns the mail screen that it opens. */
    static com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity openMail(
            app.mail.compose.OutlookInboxFragment inbox, int row) throws ClassNotFoundException {
        inbox.recyclerView.measure(0, 0);
        inbox.recyclerView.layout(0, 0, 720, 1280);
        inbox.recyclerView.getChildAt(row).findViewById(R.id.message_container).performClick();
        return (com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity) followStartedScreens(inbox.getActivity());
    }

    /** Taps the Gmail inbox row and returns the mail screen that it opens. */
    static com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity openMail(
            app.mail.compose.MailLoginFragment inbox, int row) throws ClassNotFoundException {
        inbox.getRecyclerView().measure(0, 0);
        inbox.getRecyclerView().layout(0, 0, 720, 1280);
        inbox.getRecyclerView().getChildAt(row).findViewById(R.id.message_container).performClick();
        return (com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity) followStartedScreens(inbox.getActivity());
    }

    /** Opens a label from the drawer and returns its list once it shows mails. */
    static app.mail.compose.GmailFolderFragment openLabel(app.mail.compose.MailLoginFragment inbox, String actualName)
            throws Exception {
        waitUntil(() -> GmailLabelTest.position(inbox, actualName) >= 0);
        androidx.recyclerview.widget.RecyclerView drawer = inbox.getView().findViewById(R.id.id_RecyclerView);
        drawer.measure(0, 0);
        drawer.layout(0, 0, 560, 1280);
        drawer.getChildAt(GmailLabelTest.position(inbox, actualName)).performClick();
        androidx.fragment.app.FragmentActivity folder = (androidx.fragment.app.FragmentActivity) followStartedScreens(inbox.getActivity());
        waitUntil(() -> folder.getSupportFragmentManager().findFragmentByTag("fragment") != null);
        app.mail.compose.GmailFolderFragment label =
                (app.mail.compose.GmailFolderFragment) folder.getSupportFragmentManager().findFragmentByTag("fragment");
        waitUntil(() -> label.getMails() != null && !label.getMails().isEmpty());
        return label;
    }

    /** Opens the DRAFT label from the drawer and taps its first draft. */
    static com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity openDraft(app.mail.compose.MailLoginFragment inbox)
            throws Exception {
        app.mail.compose.GmailFolderFragment drafts = openLabel(inbox, "DRAFT");
        drafts.recyclerView.measure(0, 0);
        drafts.recyclerView.layout(0, 0, 720, 1280);
        drafts.recyclerView.getChildAt(0).findViewById(R.id.message_container).performClick();
        return (com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity) followStartedScreens(drafts.getActivity());
    }

    /** Taps the inbox's new-mail button and returns the compose screen that it opens. */
    static com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity compose(androidx.fragment.app.Fragment inbox)
            throws ClassNotFoundException {
        inbox.getView().findViewById(R.id.fab).performClick();
        return (com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity) followStartedScreens(inbox.getActivity());
    }

    /** Pushes a configuration that chooses Outlook and the given policies, enrols and taps the mail tile. */
    static Activity openOutlookMail(String policies) throws Exception {
        return openOutlook(policies, ScrDashboardActivity.MAIL);
    }

    /** Pushes a configuration that chooses Outlook and the given policies, enrols and taps the given tile. */
    static Activity openOutlook(String policies, int tile) throws Exception {
        configure("\"posa\": [", "\"posa\": [" + policies + OUTLOOK);
        Application app = RuntimeEnvironment.getApplication();
        com.ixvetra.client.ClientAppStandIn.install(app);
        com.ixvetra.client.ClientAppStandIn.pushConfiguration(app);
        return openTile(EnrolmentTest.enrol("1234"), tile);
    }

    /** Policy 22 of group 4, which chooses the mail client. */
    static final String OUTLOOK = "{\"mpid\": 22, \"mpk\": \"Mail client\", \"nid\": 22, \"pstatus\": 1, \"par\": \"Outlook\", \"pgid\": 4},";

    /** The controller of the screen started last. */
    static ActivityController<? extends Activity> shown;

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        shown = Robolectric.buildActivity(type, intent).setup();
        return shown.get();
    }
}
