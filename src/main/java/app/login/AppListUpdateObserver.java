/*
 * Passes each change in the observed container-policy list to the shared ContainerPolicyManager
 * and then enforces the policies. A non-empty list replaces the stored policies. A null or empty
 * list clears them by passing null before enforcing.
 */
package app.login;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ixvetra.msecure.activities.ScrDashboardActivity;

import java.util.List;

import app.policy2.ContainerPolicyManager;

public class AppListUpdateObserver implements Observer<List> {

    public final ScrDashboardActivity activity;

    public AppListUpdateObserver(ScrDashboardActivity activity) {
        this.activity = activity;
    }

    /**
     * Both branches get the manager through the dashboard activity's context, so null and empty
     * lists end the same way.
     */
    public void onChanged(@Nullable List containerPolicyList) {
        if (containerPolicyList != null && !containerPolicyList.isEmpty()) {
            ContainerPolicyManager policyManager = ContainerPolicyManager.Companion.getInstance(ScrDashboardActivity.getContext(activity));
            policyManager.setPolicies(containerPolicyList);
            policyManager.enforcePolicies();
        }else{
            ContainerPolicyManager policyManager = ContainerPolicyManager.Companion.getInstance(ScrDashboardActivity.getContext(activity));
            policyManager.setPolicies(null);
            policyManager.enforcePolicies();
        }
    }

}
