/*
 * Turns a broadcast event code into a lock-screen launch. Only code 10 does anything, and only
 * while the shared ContainerPolicyManager lists policy id 10. In that case AuthenticationActivity
 * starts as a new, history-free task that is hidden from recents.
 */
package app.broadcast

import android.content.Context
import android.content.Intent
import app.common.util.AppUtils.saveBooleanPreference
import app.policy2.ContainerPolicyManager
import com.ixvetra.msecure.activities.AuthenticationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BroadcastEventManager(context: Context) {

    private var context: Context? = context

    fun handleEvent(eventType: Int) {
        // show the lock screen when the lockout policy is active
        if (eventType == 10) {
            // The check and the launch run on an IO coroutine with its own Job, so handleEvent
            // returns at once. context!! throws inside that coroutine if context is null.
            CoroutineScope(Dispatchers.IO + Job()).launch {
                val policyManager = ContainerPolicyManager.getInstance(context!!)
                if (policyManager.getPolicyIds().contains(10)) {
                    val intent = Intent(context, AuthenticationActivity::class.java)
                    intent.putExtra("IS_APP_FROM_BACKGROUND", true)
                    // NEW_TASK lets the launch work when context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    saveBooleanPreference(context, "IS_EVENT_FROM_BROADCAST", true)
                    context?.startActivity(intent)
                }
            }
        }
    }
}
