package com.example.ssoft.securebrowser.views;

import androidx.appcompat.app.AppCompatActivity;

import app.policy3.BrowserPolicyManager;

/** Base of the browser's screens: any user interaction restarts the browser's lockout timer. */
public class PhoneActivity extends AppCompatActivity {
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (BrowserPolicyManager.getInstance().isLockoutEnabled(getApplicationContext())) {
            BrowserPolicyManager.getInstance().resetTimer(getApplicationContext());
        }
    }
}
