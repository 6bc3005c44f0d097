/*
 * Keeps CalendarPolicyCache in step with the observed policy list, then calls the activity's
 * refreshSecureFlag after every emission, whether the cache was loaded or cleared.
 */
package app.calendar.observers;

import androidx.lifecycle.Observer;

import app.calendar.policycache.CalendarPolicyCache;

import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarPolicyListData;
import com.ixvetra.mSecure.mailclient.utilities.calendar.views.CalendarActivity;

import java.util.List;

public class CalendarPolicyCacheObserver implements Observer {

    public final CalendarActivity activity;

    public CalendarPolicyCacheObserver(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List<CalendarPolicyListData> policies = (List<CalendarPolicyListData>) o;
        // Cleared explicitly because loadPolicies returns early on a null or empty list, which
        // would otherwise leave the previous policies cached after the table is emptied.
        if (policies == null || policies.isEmpty()) {
            CalendarPolicyCache.getInstance().clear();
        } else {
            CalendarPolicyCache.getInstance().loadPolicies(policies);
        }

        CalendarActivity.refreshSecureFlag(activity);
    }
}
