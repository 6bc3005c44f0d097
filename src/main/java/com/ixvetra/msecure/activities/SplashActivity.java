package com.ixvetra.msecure.activities;

import app.common.util.AppUtils;
import app.login.SplashReadyObserver;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.ixvetra.msecure.R;

import java.util.Collections;
import java.util.List;

/**
 * Launcher screen. Once it is shown, SplashReadyObserver posts SplashRouter, which checks the
 * device-management client and the block flags and moves on to the block screen or to log-in.
 */
public class SplashActivity extends AppCompatActivity {
    /** Set when the routing has been posted. */
    public boolean launchPending = false;
    private final MutableLiveData<List> preloads = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        // Read by AuthenticationActivity: back from log-in leaves to the home screen.
        AppUtils.storeFlag(getApplicationContext(), "IS_FROM_LAUNCHER", true);
        preloads.observe(this, new SplashReadyObserver(this));
        if (!launchPending) {
            preloads.setValue(Collections.emptyList());
        }
    }

    /** Tells the user that the device-management client is not installed, then closes. */
    public static void showUninstallError(SplashActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.client_not_installed)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish())
                .show();
    }
}
