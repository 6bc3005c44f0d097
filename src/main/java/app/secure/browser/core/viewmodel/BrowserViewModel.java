/*
 * Holds two LiveData streams for the browser activity. Each is created on its first request and
 * reused afterwards, so observers attached again after a configuration change share the same
 * query. tabsLiveData watches the secure-browser profiles and homeLiveData the browser policies.
 * The context is used only on the first call of each.
 */
package app.secure.browser.core.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.policy4.PolicyData;
import app.policy4.PolicyDaoImpl;
import app.policy4.SwProfileData;
import com.example.ssoft.securebrowser.Database.BrowserPolicySettingDatabase;
import com.example.ssoft.securebrowser.Database.SWProfileDatabase;

/** What the console pushes while the browser is open: its web profile (lists) and its browser policies. */
public class BrowserViewModel extends ViewModel {
    public LiveData<List<SwProfileData>> profiles;
    public LiveData<List<PolicyData>> policies;

    public LiveData<List<SwProfileData>> tabsLiveData(Context context) {
        if (profiles == null) {
            profiles = SWProfileDatabase.getInstance(context).swProfileDao().getAllProfiles();
        }
        return profiles;
    }

    public LiveData<List<PolicyData>> homeLiveData(Context context) {
        if (policies == null) {
            // The cast requires the database's policy DAO to be a PolicyDaoImpl, because
            // observePolicies is reached through that class.
            policies = ((PolicyDaoImpl) BrowserPolicySettingDatabase.getInstance(context).browserPolicyDao()).observePolicies();
        }
        return policies;
    }
}
