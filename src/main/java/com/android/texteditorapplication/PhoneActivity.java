/*
 * Base activity that shows its phone layout and, on every user interaction, has the shared
 * TextEditorPolicyManager reset its timer when that manager's enabled flag is true.
 */
package com.android.texteditorapplication;

import app.lockout2.TextEditorPolicyManager;
import app.ui.LayoutIds;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PhoneActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_phone);

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        // Any user interaction resets the policy timer while the policy is enabled
        TextEditorPolicyManager policyManager = TextEditorPolicyManager.getInstance();
        // The flag is a nullable Boolean, so an unset value is stored as false first, which keeps
        // the unboxing in the next test from throwing.
        if (policyManager.enabled == null) {
            policyManager.enabled = false;
        }
        if (policyManager.enabled) {
            if (getApplicationContext() != null) {

                TextEditorPolicyManager.getInstance().resetTimer(getApplicationContext());
            }
        }

    }

}
