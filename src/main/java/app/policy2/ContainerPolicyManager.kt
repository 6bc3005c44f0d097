/*
 * Keeps the container's active policy ids and their parameters in one process-wide singleton and
 * applies them to the other policy managers. setPolicies replaces the stored ids and parameters
 * and records two workspace flags. enforcePolicies first resets every manager through
 * registerListeners, then re-applies only what the current ids ask for: lockout timeouts (10),
 * clipboard listener removal (14) and time-bomb tracking (13). The clipboard objects are created
 * later on the main thread, so clipboard calls made before then are skipped by the null-safe
 * calls. Until setPolicies runs, enforcement sees an empty id list.
 */
package app.policy2

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import app.broadcast.ClipboardWatcher
import app.common.util.AppUtils.isBlank
import app.common.util.AppUtils.saveBooleanPreference
import app.common.util.AppUtils.saveLongPreference
import app.lockout2.TextEditorPolicyManager
import app.camera.manager.CameraPolicyManager
import app.policy.PolicyManager
import app.policy3.BrowserPolicyManager
import app.util.timer.NotesPolicyManager
import app.vault.policy.VaultPolicyManager
import com.ixvetra.msecure.policyconfiguration.ContainerPolicyListData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

class ContainerPolicyManager private constructor(val context: Context) {
    private var timer: ScheduledFuture<*>? = null
    private var executor: ScheduledExecutorService? = null
    private var clipboardManager: ClipboardManager? = null
    private var clipboardListener: ClipboardWatcher? = null
    /**
     * Both stay null until setPolicies or a getter creates them. setPolicies assigns new
     * collections rather than clearing the old ones.
     */
    private var policyIds: MutableList<Int>? = null
    private var policyParams: MutableMap<Int, String>? = null

    /**
     * Returns the parameter that setPolicies stored for mpid. If none was stored, or isBlank
     * rejects it, the result is an empty string; an mpid whose par was blank is never stored.
     */
    fun getPolicyParam(mpid: Int): String {
        if (policyParams == null) {
            policyParams = HashMap()
        }

        val param = (policyParams as MutableMap<Int, String>)[mpid]
        if (!isBlank(param)) {
            return param!!
        }

        return ""
    }

    /**
     * Returns the live internal list, not a copy. Because setPolicies assigns a new list, a list
     * obtained earlier keeps the old ids.
     */
    fun getPolicyIds(): List<Int> {
        if (policyIds == null) {
            policyIds = ArrayList()
        }
        return policyIds as MutableList<Int>
    }

    /**
     * cancel(false) lets a running timer task finish. executor is nulled after shutdown, so a
     * second call only repeats the cancel.
     */
    fun removeTimer3() {
        Log.d("ContainerPolicyManager", "====== removeTimer()")
        timer?.cancel(false)
        executor?.let {
            it.shutdown()
            executor = null
        }
    }

    /**
     * Puts every policy manager back to disabled before enforcePolicies re-enables what the ids
     * ask for. The listener is removed before it is added, so repeated calls do not stack
     * registrations. Until the init coroutine sets clipboardManager, both calls do nothing.
     */
    fun registerListeners() {
        clipboardManager?.removePrimaryClipChangedListener(clipboardListener)
        clipboardManager?.addPrimaryClipChangedListener(clipboardListener)
        PolicyManager.getInstance().disableLockout()
        VaultPolicyManager.getInstance().disable()
        NotesPolicyManager.getInstance().disable()
        TextEditorPolicyManager.getInstance().clearEnabled()
        CameraPolicyManager.getInstance().disable()
        BrowserPolicyManager.getInstance().disableLockout(context)

        // no time bomb policy: reset its start time
        if (!getPolicyIds().contains(13)) {
            saveLongPreference(context, "TIME_BOMB_INITIATE_TIME", 0)
        }
    }

    init {
        // The clipboard service is fetched on the main thread after the constructor returns.
        // clipboardManager and clipboardListener stay null until the main looper runs this
        // coroutine.
        CoroutineScope(Dispatchers.Main).launch {

            // clipboard (only Main thread)
            withContext(Dispatchers.Main) {
                clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardListener = ClipboardWatcher(context, clipboardManager)
            }
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: ContainerPolicyManager? = null

        // Get the singleton instance of the ContainerPolicyManager
        @JvmStatic
        fun getInstance(context: Context): ContainerPolicyManager {
            // If instance is null, initialize the instance
            if (instance == null) {
                // Only the first caller's context is kept; contexts passed to later calls are
                // ignored.
                instance = ContainerPolicyManager(context)
            }
            return instance as ContainerPolicyManager
        }
    }

    /**
     * Builds fresh ids and params from the list. Both workspace flags are first saved false, then
     * set true by mpid 9 or 11. Example: mpids [9, 10] with par "" and "5" give ids [9, 10],
     * params {10: "5"}, offline true and background lock false. A duplicated mpid appears twice in
     * ids, and a later non-blank par overwrites an earlier one.
     */
    fun setPolicies(policyListData: List<ContainerPolicyListData>?) {
        // Null or empty input clears ids, params and the two workspace flags.
        if (policyListData != null && policyListData.isNotEmpty()) {
            policyIds = ArrayList()
            policyParams = HashMap()
            saveBooleanPreference(context, "IS_WORKSPACE_ALLOW_OFFLINE", false)
            saveBooleanPreference(context, "IS_WORKSPACE_BACKGROUND_LOCK", false)
            for (policyListData1 in policyListData) {
                policyIds!!.add(policyListData1.mpid)
                when (policyListData1.mpid) {
                    9 -> saveBooleanPreference(
                        context, "IS_WORKSPACE_ALLOW_OFFLINE", true
                    )

                    11 -> {
                        saveBooleanPreference(context, "IS_WORKSPACE_BACKGROUND_LOCK", true)
                    }
                }
                if (!policyListData1.par.isBlank()) {
                    policyParams!![policyListData1.mpid!!] = policyListData1.par
                }
            }
        } else {
            policyIds = ArrayList()
            policyParams = HashMap()
            saveBooleanPreference(context, "IS_WORKSPACE_ALLOW_OFFLINE", false)
            saveBooleanPreference(context, "IS_WORKSPACE_BACKGROUND_LOCK", false)
        }
    }

    //enforcement
    fun enforcePolicies() {
        registerListeners()
        // Ids are handled in list order. Unknown ids are ignored, and a duplicated id is applied
        // again.
        val mpidList = getPolicyIds()

        for (mpid in mpidList) {
            when (mpid) {
                // lockout time
                10 -> {
                    // The same lockout parameter, possibly empty, goes to every manager, and each
                    // is then flagged enabled.
                    val policyValue = getPolicyParam(10)
                    PolicyManager.getInstance().enableLockout(context, policyValue)
                    with(VaultPolicyManager.getInstance()) {
                        intervalMinutes = policyValue
                        enabled = true
                    }
                    with(NotesPolicyManager.getInstance()) {
                        idleTimeStr = policyValue
                        enabled = true
                    }
                    with(TextEditorPolicyManager.getInstance()) {
                        timeoutMinutes = policyValue
                        enabled = true
                    }
                    with(CameraPolicyManager.getInstance()) {
                        intervalMinutes = policyValue
                        enabled = true
                    }
                    BrowserPolicyManager.getInstance().enableLockout(context, policyValue)
                }

                // clipboard
                14 -> {
                    // Detaches the listener that registerListeners attached just before, so the
                    // clipboard listener stays attached only when 14 is absent.
                    clipboardManager?.removePrimaryClipChangedListener(clipboardListener)
                }

                // time bomb
                13 -> {
                    val policyValue = getPolicyParam(13)

                    val preferences = context.getSharedPreferences(
                        "Ixvetra", Context.MODE_PRIVATE
                    )
                    val timeBombPolicyValue = preferences.getString("WORKSPACE_TIME_BOMB_POLICY_VALUE", "") ?: ""

                    // If the policy value is not empty and is different from the stored value, update the preference
                    if (policyValue.isNotEmpty() && !policyValue.equals(
                            timeBombPolicyValue,
                            ignoreCase = true
                        )
                    ) {
                        // commit writes synchronously. Example: stored "30" with policy "30" keeps
                        // the old start time, while policy "60" stores "60" and records now as the
                        // start. An empty policy value changes nothing.
                        context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE)
                            .edit()
                            .putString("WORKSPACE_TIME_BOMB_POLICY_VALUE", policyValue)
                            .commit()

                        // Store the time bomb initiate time
                        saveLongPreference(
                            context, "TIME_BOMB_INITIATE_TIME", Calendar.getInstance().getTimeInMillis()
                        )
                    }
                }
            }
        }
    }
}
