/*
 * Observer that copies each new policy list into VaultPolicyManager and then has the activity
 * reapply its secure flag.
 */
package app.vault.ui.adapter;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.core.vault.VaultPolicy;
import app.vault.policy.VaultPolicyManager;

import com.ixvetra.msecure.mvault.ui.main.PhoneActivity;

import java.util.List;

public class PhoneListObserver implements Observer {
    public final PhoneActivity activity;

    public PhoneListObserver(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object vaultPolicies) {
        // Unchecked cast; a non-list value throws ClassCastException here.
        List<VaultPolicy> policies = (List<VaultPolicy>) vaultPolicies;
        if(policies == null || policies.isEmpty()){
            // Cleared explicitly because setPolicies ignores null or empty input and would keep
            // stale policies.
            VaultPolicyManager.getInstance().clearPolicies();
        }else{
            VaultPolicyManager.getInstance().setPolicies(policies);
        }
        // Runs after the policies are updated, in both branches, so the flag reflects the new
        // list.
        activity.applySecureFlag();
    }
}
