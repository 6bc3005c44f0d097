/*
 * Keeps the latest policy ids, plus the names of those with a non-empty value, in one shared
 * process-wide instance that observers fill from the database list.
 */
package app.contacts.policy;

import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.ContactPolicyListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactPolicyCache {

    public static ContactPolicyCache instance;
    public List<Integer> policyIds;
    public Map<Integer, String> policyNames;

    /**
     * Created lazily on first call with no locking, so it relies on being called from one thread.
     */
    public static ContactPolicyCache getInstance() {
        if(instance == null) {
            instance = new ContactPolicyCache();
        }
        return instance;
    }

    public void setPolicies(List<ContactPolicyListData> policies) {
        // A null or empty list leaves the earlier lists as they were, and both fields stay null
        // until a first real load or clear.
        if(policies == null || policies.isEmpty()) {
            return;
        }
        policyIds = new ArrayList<>();
        policyNames = new HashMap<>();
        for (ContactPolicyListData policy : policies) {
            policyIds.add(policy.getMpid());
            // Only ids with a non-empty value get a name, so for three policies where one has an
            // empty value, policyIds holds 3 entries and policyNames 2.
            if (policy.getPar() != null && !policy.getPar().isEmpty()) {
                policyNames.put(policy.getMpid(),policy.getPar());
            }
        }
    }

    public void clear() {
        policyIds = new ArrayList<>();
        policyNames = new HashMap<>();
    }
}
