package app.contacts.ui.observers;

import androidx.lifecycle.Observer;

import app.contacts.policy.ContactPolicyCache;

import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.ContactPolicyListData;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.PhoneContactActivity;

import java.util.List;

/**
 * Copies each change in the policy list into the shared policy cache, then has the phone contact
 * screen refresh its secure flag.
 */
public class PhoneContactPolicyObserver implements Observer {
    public final PhoneContactActivity activity;

    public PhoneContactPolicyObserver(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List<ContactPolicyListData> policies = (List<ContactPolicyListData>) o;
        // An empty list must clear the cache here, because setPolicies ignores empty input and
        // would keep stale policies.
        if(policies == null || policies.isEmpty()) {
            ContactPolicyCache.getInstance().clear();
        } else {
            ContactPolicyCache.getInstance().setPolicies(policies);
        }
        // Runs after the cache is updated, so the refresh reads the new policies.
        PhoneContactActivity.refreshSecureFlag(activity);
    }
}
