/*
 * Decides which screen a user sees on entering the app: a block screen, a password-change or
 * new-user form, or the login form, each placed in one fragment container. onCreate reads stored
 * flags and intent extras and loads the registration list once from the Room database. It may wipe
 * the app's data once the day limit of container policy 13 has passed, and then picks a route.
 * onNewIntent repeats the routing for a reused instance, working from that cached list. Routing
 * runs in this order: the block check, a password-change request, a pending password reset, then
 * enrollment of the latest registration.
 */
package com.ixvetra.msecure.activities

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.room.Room
import app.login.LoginFragment
import app.login.RegistrationFragment as NewUserFragment
import app.common.util.AppUtils
import app.database.Registration
import app.log.core.AppLogger
import app.policy2.ContainerPolicyManager
import app.policy2.EventHub
import com.ixvetra.msecure.R
import com.ixvetra.msecure.qhdatabase.AppDatabase
import com.ixvetra.msecure.workspaceMDMCommunication.communicator.WorkSpaceMDMCommunicator
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AuthenticationActivity : AppCompatActivity() {

    /**
     * Kept so onNewIntent can update the fromBackground value of the login form already shown,
     * instead of replacing that form.
     */
    var loginFragment: LoginFragment? = null
    /**
     * Non-null once the new-user form has been shown; after that, onNewIntent leaves the screen as
     * it is.
     */
    var newUserFragment: NewUserFragment? = null
    /**
     * Filled only in onCreate, so onNewIntent routes on this cached list and does not see
     * registrations stored after the activity was created.
     */
    var registrationList: List<Registration?>? = null
    var isPasswordChangeRequested: Boolean = false
    var isScreenBlocked: Boolean = false
    var isScreenUnblock: Boolean = false
    var isBlockedDueToInvalidAttempts: Boolean = false
    /**
     * Stays null until a block screen is launched; onNewIntent launches one only while this is
     * still null.
     */
    var blockScreenIntent: Intent? = null
    /**
     * Passed to the login form as IS_APP_FROM_BACKGROUND, and used in onBackPressed to choose
     * between finishing the activity and going to the home screen.
     */
    var isFromBackground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_authentication)

        // The logger must be set up before the log calls that follow.
        AppLogger.init(this)
        AppLogger.logLevel = 3

        AppLogger.log("AuthenticationActivity", "============ onCreate()", null)

        val intent: Intent = intent
        // The request flag is read here; onNewIntent re-reads it from each new intent.
        isPasswordChangeRequested = intent.getBooleanExtra(
            "isPasswordChangeReq",
            false
        )
        AppLogger.log("AuthenticationActivity", "============ onCreate() isPasswordChangeReq $isPasswordChangeRequested", null)

        isFromBackground = intent.getBooleanExtra("IS_APP_FROM_BACKGROUND", false);
        AppLogger.log("AuthenticationActivity", "============ onCreate() isFromBackground $isFromBackground", null)
        // Each stored flag reads as false when it has never been written.
        isScreenBlocked =
            AppUtils.readFlagOrDefault(applicationContext, "BLOCK_COMMAND", false)
        isScreenUnblock =
            AppUtils.readFlagOrDefault(applicationContext, "UNBLOCK_COMMAND", false)
        isBlockedDueToInvalidAttempts =
            AppUtils.readFlagOrDefault(applicationContext, "BLOCK_DUE_TO_INVALID_ATTEMPTS", false)

        // Main-thread queries are enabled so the load below can finish synchronously, before the
        // routing reads the list; the database handle is closed right after the load.
        val db = Room.databaseBuilder(
            this,
            AppDatabase::class.java, "mSecure"
        ).allowMainThreadQueries().build()

        // The return value is ignored; the call fills registrationList as a side effect.
        getRegistrationList(db)
        db.close()

        EventHub.getInstance().register(this)


        val containerPolicyManager =
            ContainerPolicyManager.getInstance(applicationContext)

        val container_ids = containerPolicyManager.getPolicyIds()

        // Wipe the app data once the workspace time-bomb period has elapsed
        if (container_ids.contains(13)) {

            var interval: Int
            // The day count is stored as a string, so a non-numeric value makes Integer.valueOf
            // throw NumberFormatException and aborts onCreate.
            val workspaceTimeBombPolicyValue: String? = containerPolicyManager.context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getString("WORKSPACE_TIME_BOMB_POLICY_VALUE", "0")
            interval = Integer.valueOf(workspaceTimeBombPolicyValue)

            var startTime: Long = 0
            val timeBombStartTime: Long = containerPolicyManager.context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getLong("TIME_BOMB_INITIATE_TIME", 0)
            startTime = timeBombStartTime
            val endTime: Long = Calendar.getInstance().timeInMillis
            val diff = endTime - startTime
            // toDays truncates. With an interval of 30, an elapsed time of 30 days and 23 hours
            // gives 30, which is not greater than 30, so the wipe first happens on day 31.
            val difftime: Long = TimeUnit.MILLISECONDS.toDays(diff)

            // A zero or missing interval or start time, or a clock reading earlier than the start,
            // skips the wipe.
            if(interval > 0 && startTime>0 && endTime>startTime){
                if (difftime > interval){
                    Log.d("ContainerPolicyManager", "===== inside ContainerPolicyManager::clearAppData()")
                    // The status has to be sent before the wipe, because clearApplicationUserData
                    // also kills the app's process.
                    WorkSpaceMDMCommunicator.getInstance().sendStatusFor(5005, null)

                    try {
                        Thread.sleep(2000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    (containerPolicyManager.context.getSystemService(ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
                }
            }
        }

        // An invalid-attempts block is lifted once AppUtils.isPasswordReset returns true. For
        // example, with BLOCK_COMMAND false, invalid attempts true and reset true, this branch is
        // skipped and the reset form below is shown.
        if (isScreenBlocked || (isBlockedDueToInvalidAttempts && !AppUtils.isPasswordReset(this))) {
            // A pending unblock clears all three stored flags and the lock time, so the next start
            // no longer blocks; this launch still goes on to the block screen below.
            if (isScreenUnblock) {
                AppUtils.saveBooleanPreference(
                    applicationContext,
                    "BLOCK_COMMAND",
                    false
                )
                AppUtils.saveBooleanPreference(
                    applicationContext,
                    "UNBLOCK_COMMAND",
                    false
                )
                AppUtils.saveBooleanPreference(
                    applicationContext,
                    "BLOCK_DUE_TO_INVALID_ATTEMPTS",
                    false
                )
                AppUtils.saveLongPreference(
                    applicationContext,
                    "DEVICE_LOCK_TIME",
                    0
                )

                AppLogger.log("AuthenticationActivity", "============ onCreate() isScreenUnblock $isScreenUnblock", null)
            }
            blockScreenIntent = Intent(
                this,
                BlockScreenActivity::class.java
            )
            // NEW_TASK together with CLEAR_TASK removes this task's activities, and finish() ends
            // this one, so back cannot return to the authentication screens.
            blockScreenIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            blockScreenIntent!!.putExtra("BLOCK_REASON", 2)
            startActivity(blockScreenIntent)
            finish()
        } else {

            // A password-change request takes priority over the reset and enrollment checks, and
            // the return skips them.
            if (isPasswordChangeRequested) {
                val fragment = NewUserFragment().apply {
                    this.changingPassword = isPasswordChangeRequested
                }
                replaceFragment(fragment)
                AppLogger.log("AuthenticationActivity", "============ onCreate() isPasswordChangeReq $isPasswordChangeRequested", null)
                return
            }

            if (AppUtils.isPasswordReset(this)) {
                replaceFragment(NewUserFragment())
                return
            }



            // Only the last list element, the latest registration, decides the route: if it is
            // enrolled the login form is shown, and an empty list or a non-enrolled entry gives
            // the new-user form. The first isNotEmpty short-circuits, so size - 1 is never used as
            // an index on an empty list.
            if (registrationList!!.isNotEmpty() &&
                (registrationList!!.isNotEmpty()
                        && registrationList!![registrationList!!.size - 1]!!.isEnrolled)
            ) {

                // The background-launch state reaches the login form as a fragment argument.
                loginFragment = LoginFragment().apply {


                    val bundle = Bundle().apply {
                        this.putBoolean("IS_APP_FROM_BACKGROUND", isFromBackground)
                    }

                    this.arguments = bundle
                }
                replaceFragment(loginFragment)
                AppLogger.log("AuthenticationActivity", "============ onCreate() isPasswordChangeReq $isPasswordChangeRequested", null)
            } else {
                newUserFragment = NewUserFragment()
                replaceFragment(newUserFragment)
            }
        }
    }

    /**
     * The instance is reused here, so of the stored flags only BLOCK_COMMAND is re-read. The invalid-attempts and
     * unblock flags keep their onCreate values.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.log("AuthenticationActivity", "============ onNewIntent()  ", null)

        isScreenBlocked =
            AppUtils.readFlagOrDefault(applicationContext, "BLOCK_COMMAND", false)
        isPasswordChangeRequested = intent.getBooleanExtra(
            "isPasswordChangeReq",
            false
        )

        // Because of the null check, this path launches a block screen only if this instance has
        // not launched one before.
        if (isScreenBlocked && blockScreenIntent == null) {

            AppLogger.log("AuthenticationActivity", "============ onNewIntent()  isScreenBlock " + isScreenBlocked + "blockScreenIntent " + blockScreenIntent, null)
            blockScreenIntent = Intent(
                this,
                BlockScreenActivity::class.java
            )
            blockScreenIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            blockScreenIntent!!.putExtra("BLOCK_REASON", 2)
            blockScreenIntent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(blockScreenIntent)
            finish()
        } else {

            if (isPasswordChangeRequested) {
                val fragment = NewUserFragment()
                fragment.changingPassword = isPasswordChangeRequested
                replaceFragment(fragment)
                return
            }

            if (AppUtils.isPasswordReset(this)) {
                replaceFragment(NewUserFragment())
                return
            }

            if (registrationList!!.isNotEmpty() &&
                (registrationList!!.isNotEmpty()
                        && registrationList!![registrationList!!.size - 1]!!.isEnrolled)
            ) {
                // A login form that already exists is kept, so its state survives, and only its
                // fromBackground value is refreshed from the new intent.
                if (loginFragment == null) {
                    loginFragment = LoginFragment()
                    isFromBackground = intent.getBooleanExtra("IS_APP_FROM_BACKGROUND", false);

                    val bundle = Bundle()
                    bundle.putBoolean("IS_APP_FROM_BACKGROUND", isFromBackground);
                    loginFragment!!.arguments = bundle
                    replaceFragment(loginFragment)
                } else {
                    isFromBackground = intent.getBooleanExtra("IS_APP_FROM_BACKGROUND", false);
                    loginFragment!!.fromBackground = isFromBackground

                }

            } else {
                // A new-user form that already exists is left in place, so a repeated intent does
                // not replace it.
                if (newUserFragment == null) {
                    newUserFragment = NewUserFragment()
                    AppLogger.log("AuthenticationActivity", "============ onNewIntent()  new user ", null)
                    replaceFragment(newUserFragment)
                }
            }
        }
    }

    /**
     * super is never called, so the default back handling never runs; back either goes to the home
     * screen or finishes this activity.
     */
    override fun onBackPressed() {

        try {

            // When the app was opened from the launcher, back goes to the home screen without
            // finishing this activity, and a pending notification click is recorded as
            // OPEN_AUTH_ACTIVITY.
            if (AppUtils.readFlagOrDefault(applicationContext, "IS_FROM_LAUNCHER", false)) {
                val sharedPref = getSharedPreferences("Ixvetra", Context.MODE_PRIVATE);
                val isPushNotificationClicked = sharedPref.getBoolean("IS_NOTIFICATION_CLICK", false);
                if (isPushNotificationClicked)
                    AppUtils.storeFlag(applicationContext, "OPEN_AUTH_ACTIVITY", true);
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(startMain)

            } else {
                // When not opened from background, back finishes the activity and records
                // IS_FINiSH; when opened from background, it behaves like the launcher case.
                if (!isFromBackground) {
                    finish()
                    AppUtils.storeFlag(applicationContext, "IS_FINiSH", true);
                } else {
                    val sharedPref = getSharedPreferences("Ixvetra", Context.MODE_PRIVATE);
                    val isPushNotificationClicked = sharedPref.getBoolean("IS_NOTIFICATION_CLICK", false);
                    if (isPushNotificationClicked)
                        AppUtils.storeFlag(applicationContext, "OPEN_AUTH_ACTIVITY", true);
                    val startMain = Intent(Intent.ACTION_MAIN)
                    startMain.addCategory(Intent.CATEGORY_HOME)
                    startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(startMain)
                }
            }
        } catch (e: Exception) {
            // Any exception from reading preferences or starting the home activity is printed, and
            // back then does nothing more.
            e.printStackTrace()
        }
    }

    /**
     * Swaps the fragment in the single container without adding a back-stack entry, so back goes
     * to onBackPressed rather than to an earlier fragment. The commit is applied asynchronously,
     * and a null fragment throws at the !! before anything is committed.
     */
    fun replaceFragment(fragment: Fragment?) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_frame_layout, fragment!!)
        fragmentTransaction.commit()

        AppLogger.log("AuthenticationActivity", "============ replaceFragment()  ", null)
    }

    /**
     * Stores every row in registrationList and returns that same list, or null when there are no
     * rows, so callers must tell null apart from empty.
     */
    fun getRegistrationList(db: AppDatabase): List<Registration?>? {
        registrationList = db.registrationDao().loadAll()

        var list: List<Registration?>? = null

        if (registrationList!!.isNotEmpty()) {
            AppLogger.log("AuthenticationActivity", "============ getRegistrationList()  " + registrationList!!.size, null)

            list = registrationList;
        }
        return list
    }

}
