/*
 * Supplies the vault policy list as LiveData, loading it lazily from the policy database's DAO on
 * first request. Later calls return the cached LiveData, which the DAO keeps up to date. The
 * nested factory lets ViewModelProvider build the model with a Context.
 */
package app.vault.policy.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.vault.VaultPolicy
import com.ixvetra.msecure.mvault.database.VaultPolicySettingDatabase

class VaultPolicyViewModel(context: Context) : ViewModel() {
    /**
     * Stays null until the first getPolicies call, then holds the single LiveData shared by every
     * observer.
     */
    private var policies: LiveData<List<VaultPolicy>>? = null

    class VaultPolicyViewModelFactory(private val mContext: Context) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return VaultPolicyViewModel(mContext) as T
        }

    }

    fun getPolicies(context: Context): LiveData<List<VaultPolicy>> {
        // Only the first call's context is used to open the database.
        if (policies == null) {
            policies = VaultPolicySettingDatabase.getInstance(context).vaultPolicyDao().allPolicies
        }
        return policies ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.LiveData<kotlin.collections.List<com.ixvetra.msecure.mvault.database.VaultPolicyData>>")
    }
}
