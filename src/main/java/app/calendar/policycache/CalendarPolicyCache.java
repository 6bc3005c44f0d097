package app.calendar.policycache;

import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarPolicyListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton in-memory cache of the calendar policy ids and their values.
 */
public class CalendarPolicyCache {
    /**
     * Both fields stay null until the first clear() or the first loadPolicies call with a
     * non-empty list.
     */
    public static CalendarPolicyCache instance;

    public List<Integer> policyIds;
    public Map<Integer, String> policyNames;

    public static CalendarPolicyCache getInstance() {
        if (instance == null) {
            instance = new CalendarPolicyCache();
        }
        return instance;
    }

    /**
     * Caches the ids and the non-empty values of the given policies;
     * a null or empty list leaves the cache unchanged.
     */
    public void loadPolicies(List<CalendarPolicyListData> policies) {
        if (policies == null || policies.isEmpty()) {
            return;
        }

        // Fresh collections replace the old ones, so ids missing from this load are dropped.
        policyIds = new ArrayList<>();
        policyNames = new HashMap<>();

        for (CalendarPolicyListData policy : policies) {
            // Every policy adds its id, so duplicate or null ids stay in the list. For a repeated
            // id the map keeps the last non-empty value.
            policyIds.add(policy.getMpid());
            if (policy.getPar() != null && !policy.getPar().isEmpty()) {
                policyNames.put(policy.getMpid(), policy.getPar());
            }
        }
    }

    /**
     * Clear the cache
     */
    public void clear() {
        policyIds = new ArrayList<>();
        policyNames = new HashMap<>();
    }
}
