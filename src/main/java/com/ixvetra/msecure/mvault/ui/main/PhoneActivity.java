package com.ixvetra.msecure.mvault.ui.main;

import app.mobile.vault.core.LayoutIds;
import app.vault.policy.VaultPolicyManager;
import app.vault.policy.viewmodel.VaultPolicyViewModel;
import app.vault.ui.adapter.PhoneListObserver;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

/**
 * Base activity that observes vault policies and restarts the policy timer on user interaction.
 */
public class PhoneActivity extends AppCompatActivity {

    public VaultPolicyViewModel viewModel;

    /**
     * A null allowed-id list counts as empty, so the secure flag stays set.
     */
    public final void applySecureFlag() {
        VaultPolicyManager policyManager = VaultPolicyManager.getInstance();
        if (policyManager.allowedIds == null){
            policyManager.allowedIds = new ArrayList<>();
        }
        // Screen capture stays blocked unless policy id 37 is in the list
        if (!policyManager.allowedIds.contains(37)) {
            // FLAG_SECURE keeps the window out of screenshots and recent-apps thumbnails.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_phone);
        VaultPolicyViewModel.VaultPolicyViewModelFactory factory = new VaultPolicyViewModel.VaultPolicyViewModelFactory(getApplicationContext());
        viewModel = new ViewModelProvider(this, factory).get(VaultPolicyViewModel.class);
        // The observer is tied to this activity's lifecycle and stops when it is destroyed.
        viewModel.getPolicies(getApplicationContext()).observe(this, new PhoneListObserver(this));
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        VaultPolicyManager policyManager = VaultPolicyManager.getInstance();
        // A null flag counts as false, so unboxing it in the check below cannot throw.
        if (policyManager.enabled == null) {
            policyManager.enabled = false;
        }
        // Each touch restarts the timer, but only while the policy is enabled.
        if (policyManager.enabled && getApplicationContext() != null) {
            VaultPolicyManager.getInstance().resetTimer(getApplicationContext());
        }
    }

}
