/*
 * Runs the home screen as a grid of feature tiles. featureIds holds the id behind each grid
 * position, and populateGrid rebuilds it together with the adapter. The click listener looks up
 * the tapped position in featureIds and passes the id to openFeature, which starts that feature's
 * activity by its class name. The view model supplies the application and container policies as
 * LiveData to observers that receive this activity, and the screen is always kept out of
 * screenshots.
 */
package com.ixvetra.msecure.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.common.util.AppUtils;
import app.login.AppListUpdateObserver;
import app.login.DashboardListObserver;
import app.ui.grid.GridIconAdapter;

import com.ixvetra.msecure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a tile for each feature that the application policies switch on, and the
 * settings tile. A tap starts that feature.
 */
public class ScrDashboardActivity extends AppCompatActivity {
    /**
     * Ids that labelOf and openFeature recognise; 10 is not among them, so labelOf gives 0 for it
     * and populateGrid leaves it out.
     */
    public static final int MAIL = 1;
    public static final int BROWSER = 2;
    public static final int NOTES = 3;
    public static final int VAULT = 4;
    public static final int CAMERA = 5;
    public static final int TEXT_EDITOR = 6;
    public static final int CONTACTS = 7;
    public static final int CALENDAR = 8;
    public static final int SETTINGS = 9;
    public static final int MEDIA_PLAYER = 11;

    public DashboardViewModel viewModel;
    /**
     * Index i holds the feature of grid position i; the field is public and is also read through
     * getFeatureIds.
     */
    public List<Integer> featureIds = new ArrayList<>();
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks screenshots and recents thumbnails of the home screen regardless of any policy.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_dashboard);
        getSupportActionBar().setTitle(R.string.app_name);
        grid = findViewById(R.id.dashboard_grid);
        // Correct only while featureIds and the adapter come from the same populateGrid call.
        grid.setOnItemClickListener((parent, view, position, id) -> openFeature(featureIds.get(position)));
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        viewModel.getApplicationPolicies().observe(this, new DashboardListObserver(this));
        viewModel.getContainerPolicies().observe(this, new AppListUpdateObserver(this));
    }

    public static Context getContext(ScrDashboardActivity activity) {
        return activity.getApplicationContext();
    }

    public static List<Integer> getFeatureIds(ScrDashboardActivity activity) {
        return activity.featureIds;
    }

    /** Shows a tile for each known feature of the list, in its order. */
    public void populateGrid(List<Integer> ids) {
        // Drops unknown ids and repeats and keeps first-seen order, so [1, 10, 7, 1, 9] gives [1,
        // 7, 9].
        List<Integer> shown = new ArrayList<>();
        for (Integer id : ids) {
            if (labelOf(id) != 0 && !shown.contains(id)) {
                shown.add(id);
            }
        }
        // Replaced before the adapter is set so that clicks map to the new tiles.
        featureIds = shown;
        // Parallel arrays indexed like featureIds.
        int[] icons = new int[shown.size()];
        int[] labels = new int[shown.size()];
        for (int i = 0; i < shown.size(); i++) {
            icons[i] = iconOf(shown.get(i));
            labels[i] = labelOf(shown.get(i));
        }
        grid.setAdapter(new GridIconAdapter(this, icons, labels));
    }

    /**
     * Returns 0 for an id that has no tile.
     */
    private static int labelOf(int featureId) {
        switch (featureId) {
            case MAIL: return R.string.feature_mail;
            case BROWSER: return R.string.feature_browser;
            case NOTES: return R.string.feature_notes;
            case VAULT: return R.string.feature_vault;
            case CAMERA: return R.string.feature_camera;
            case TEXT_EDITOR: return R.string.feature_text_editor;
            case CONTACTS: return R.string.feature_contacts;
            case CALENDAR: return R.string.feature_calendar;
            case SETTINGS: return R.string.feature_settings;
            case MEDIA_PLAYER: return R.string.feature_media_player;
            default: return 0;
        }
    }

    /**
     * SETTINGS, and any id without its own icon, falls back to the settings icon, though
     * populateGrid only asks for known ids.
     */
    private static int iconOf(int featureId) {
        switch (featureId) {
            case MAIL: return R.drawable.ic_feature_mail;
            case BROWSER: return R.drawable.ic_feature_browser;
            case NOTES: return R.drawable.ic_feature_notes;
            case VAULT: return R.drawable.ic_feature_vault;
            case CAMERA: return R.drawable.ic_feature_camera;
            case TEXT_EDITOR: return R.drawable.ic_feature_text_editor;
            case CONTACTS: return R.drawable.ic_feature_contacts;
            case CALENDAR: return R.drawable.ic_feature_calendar;
            case MEDIA_PLAYER: return R.drawable.ic_feature_media_player;
            default: return R.drawable.ic_feature_settings;
        }
    }

    /** Starts the feature's first screen; contacts and calendar open through the mail app. */
    public void openFeature(int featureId) {
        // Uses explicit components in this app's own package, named by string, so a renamed or
        // missing class shows up only as an ActivityNotFoundException from startActivity.
        Intent intent = new Intent();
        String packageName = getPackageName();
        switch (featureId) {
            case MAIL:
            case CONTACTS:
            case CALENDAR:
                // screens of the mail app, which opens the one named by IS_FROM after its sign-in
                intent.putExtra("IS_FROM", featureId);
                // the mail client that the pushed configuration chose (policy 22)
                intent.putExtra("IS_OUTLOOK", AppUtils.readBooleanPreference(this, "IS_OUTLOOK"));
                intent.setComponent(new ComponentName(packageName, "com.ixvetra.mSecure.mailclient.view.activity.MainActivity"));
                break;
            case BROWSER:
                intent.setComponent(new ComponentName(packageName, "com.example.ssoft.securebrowser.views.BrowserActivity"));
                break;
            case NOTES:
                intent.setComponent(new ComponentName(packageName, "com.app.ssoft.seqritenotes.Views.NotesListActivity"));
                break;
            case VAULT:
                intent.setComponent(new ComponentName(packageName, "com.ixvetra.msecure.mvault.ui.main.VaultActivity"));
                break;
            case CAMERA:
                intent.setComponent(new ComponentName(packageName, "com.android.cameraapplication.CameraActivity"));
                break;
            case TEXT_EDITOR:
                intent.setComponent(new ComponentName(packageName, "com.android.texteditorapplication.TextFileListActivity"));
                break;
            case MEDIA_PLAYER:
                intent.setComponent(new ComponentName(packageName, "com.ixvetra.msecure.mediaplayer.MediaPlayerActivity"));
                break;
            // SETTINGS and any id not listed above open the settings screen.
            default:
                intent.setComponent(new ComponentName(packageName, "com.ixvetra.msecure.Settings.SettingActivity"));
                break;
        }
        startActivity(intent);
    }
}
