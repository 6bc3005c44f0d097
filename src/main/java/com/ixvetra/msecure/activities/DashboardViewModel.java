/*
 * Exposes the application and container policy tables as LiveData for the home screen. It also
 * turns application policies into the list of feature ids that ScrDashboardActivity can show.
 */
package com.ixvetra.msecure.activities;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.database.ApplicationPolicyDaoImpl;
import app.database.ContainerPolicyDaoImpl;

import com.ixvetra.msecure.policyconfiguration.ApplicationPolicyData;
import com.ixvetra.msecure.policyconfiguration.ContainerPolicyListData;
import com.ixvetra.msecure.qhdatabase.ApplicationPolicyListAddedDatabase;
import com.ixvetra.msecure.qhdatabase.ContainerPolicyListAddedDatabase;

import java.util.ArrayList;
import java.util.List;

/** The policies behind the home screen: which features are offered, and the container rules. */
public class DashboardViewModel extends AndroidViewModel {

    public DashboardViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<ApplicationPolicyData>> getApplicationPolicies() {
        // Casts the DAO to its implementation to reach getAll.
        return ((ApplicationPolicyDaoImpl) ApplicationPolicyListAddedDatabase.getInstance(getApplication()).applicationPolicyDao()).getAll();
    }

    public LiveData<List<ContainerPolicyListData>> getContainerPolicies() {
        return ((ContainerPolicyDaoImpl) ContainerPolicyListAddedDatabase.getInstance().containerPolicyDao()).getAll();
    }

    /** The feature of each application policy that is switched on (status 1), in the order pushed. */
    public List<Integer> mapFeatureIds(List policies) {
        // Each element must be an ApplicationPolicyData. A null list gives an empty result, an
        // entry whose status is null or not 1 is skipped, and a repeated mpid is kept once. For
        // example, mpid 3 with status 1, mpid 1 with status 0 and mpid 3 with status 1 give [3].
        List<Integer> featureIds = new ArrayList<>();
        if (policies != null) {
            for (Object item : policies) {
                ApplicationPolicyData policy = (ApplicationPolicyData) item;
                if (policy.getPstatus() != null && policy.getPstatus() == 1 && !featureIds.contains(policy.getMpid())) {
                    featureIds.add(policy.getMpid());
                }
            }
        }
        return featureIds;
    }
}
