package com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.contacts.policy.ContactPolicyCache;
import app.contacts.ui.observers.PhoneContactPolicyObserver;
import app.contacts.viewmodel.ContactPolicyViewModel;
import app.policy.PolicyManager;

import java.util.ArrayList;

/**
 * Base of the contacts screens: applies the contacts' screenshot policy and restarts the lockout
 * timer on each touch. Subclasses set their own layout.
 */
public class PhoneContactActivity extends AppCompatActivity {
    /** Contacts policy that allows screenshots. */
    private static final int SCREENSHOT_POLICY = 36;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applySecureFlag();
        new ViewModelProvider(this).get(ContactPolicyViewModel.class)
                .getPolicies(getApplicationContext()).observe(this, new PhoneContactPolicyObserver(this));
    }

    /** Screen capture stays blocked unless the contacts policies allow it. */
    public final void applySecureFlag() {
        ContactPolicyCache policyCache = ContactPolicyCache.getInstance();
        if (policyCache.policyIds == null) {
            policyCache.policyIds = new ArrayList<>();
        }
        if (!policyCache.policyIds.contains(SCREENSHOT_POLICY)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void refreshSecureFlag(PhoneContactActivity activity) {
        activity.applySecureFlag();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (PolicyManager.getInstance().isLockoutEnabled(getApplicationContext())) {
            PolicyManager.getInstance().resetTimer(getApplicationContext());
        }
    }
}
