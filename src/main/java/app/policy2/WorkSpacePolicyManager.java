/*
 * Parses a workspace policy pushed as JSON in a Bundle, records its name and version, and rewrites
 * the app's per-feature policy tables from it. applyWorkSpacePolicy sorts the first policy set's
 * entries by their pgid into per-group lists held in the singleton's fields. It then clears every
 * group table, inserts the groups that were seen, restarts the policy enforcer and shows a
 * confirmation toast. Each delete and insert runs in its own Room transaction, so steps committed
 * before a failure stay committed. saveEncryptKey and saveProfileVersion write a preference and
 * the profile version table independently of that path.
 */
package app.policy2;

import app.core.vault.VaultPolicy;
import app.database.ApplicationPolicyDaoImpl;
import app.database.ContainerPolicyDaoImpl;
import app.database.PasswordPolicyDaoImpl;
import app.database.PolicyVersionDaoImpl;
import app.database.ProfileVersionDaoImpl;
import app.calendar.dao.CalendarPolicyDaoImpl;
import app.calendar.repository.CalendarEventRepository;
import app.common.util.AppUtils;
import app.common.util.UiHelper;
import app.context.AppContext;
import app.contacts.dao.ContactPolicyDaoImpl;
import app.contacts.repository.ContactRepository;
import app.mail.dao.MailPolicyListDaoImpl;
import app.mail.repo.MailInfoRepository;
import app.policy4.PolicyDaoImpl;
import app.policy4.PolicyData;
import app.policy4.SwProfileData;
import android.text.TextUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.ssoft.securebrowser.Database.BrowserPolicySettingDatabase;
import com.google.gson.Gson;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailPolicyListData;
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarPolicyListData;
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.ContactPolicyListData;
import com.ixvetra.msecure.R;
import com.ixvetra.msecure.mvault.database.VaultPolicySettingDatabase;
import com.ixvetra.msecure.policyconfiguration.AllPolicyListAddedData;
import com.ixvetra.msecure.policyconfiguration.AllPolicyListData;
import com.ixvetra.msecure.policyconfiguration.ApplicationPolicyData;
import com.ixvetra.msecure.policyconfiguration.ContainerPolicyListData;
import com.ixvetra.msecure.policyconfiguration.PasswordPolicyListAddedData;
import com.ixvetra.msecure.policyconfiguration.PolicyVersionRecordData;
import com.ixvetra.msecure.policyconfiguration.ProfileVersionRecordData;
import com.ixvetra.msecure.policyconfiguration.WorkSpacePolicy;
import com.ixvetra.msecure.qhdatabase.ApplicationPolicyListAddedDatabase;
import com.ixvetra.msecure.qhdatabase.ContainerPolicyListAddedDatabase;
import com.ixvetra.msecure.qhdatabase.PasswordPolicyListAddedDatabase;
import com.ixvetra.msecure.qhdatabase.PolicyVersionRecordDatabase;
import com.ixvetra.msecure.qhdatabase.ProfileVersionRecordDatabase;

import app.log.core.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the lists built by the latest applyWorkSpacePolicy call and the has* flags in public
 * fields, so other classes can read what was last applied.
 */
public class WorkSpacePolicyManager {

    /**
     * Set lazily by getInstance; being public, it can also be read or replaced directly.
     */
    public static WorkSpacePolicyManager instance;
    /**
     * Browser group entries from the last apply. This and the other list fields are reassigned to
     * new empty lists at the start of each sort, so a reference taken earlier keeps the old
     * contents.
     */
    public List<PolicyData> browserPolicyList;
    /**
     * Taken from AppContext when the singleton is first built; applyWorkSpacePolicy overwrites it,
     * and AppContext's context, with the context it is given.
     */
    public Context context = AppContext.instance.context;
    public List<ContainerPolicyListData> containerPolicyList;
    public ArrayList<PasswordPolicyListAddedData> passwordPolicyList;
    /**
     * Each has* flag starts false and is set true when an entry of its group is seen. Nothing in
     * this class sets one back to false, so it stays true for the singleton's lifetime and its
     * insert block runs on later calls with whatever that call's list holds.
     */
    public boolean hasPasswordPolicy = false;
    public boolean hasBrowserPolicy = false;
    public boolean hasApplicationPolicy = false;
    public boolean hasContainerPolicy = false;
    public boolean hasVaultPolicy = false;
    public boolean hasContactPolicy = false;
    public boolean hasCalendarPolicy = false;

    public List<ApplicationPolicyData> applicationPolicyList;
    public List<VaultPolicy> vaultPolicyList;
    public List<CalendarPolicyListData> calendarPolicyList;
    public List<ContactPolicyListData> contactPolicyList;


    /**
     * Creates the manager on the first call and returns the same object on every later call, so
     * state in its fields carries across applies.
     */
    public static WorkSpacePolicyManager getInstance() {
        if (instance == null) {
            instance = new WorkSpacePolicyManager();
        }
        return instance;
    }

    /**
     * Save encryption key locally
     */
    public void saveEncryptKey(Context context, Bundle dataBundle) {
        // The key is taken from the "hash" extra exactly as given; nothing here decodes or checks
        // it.
        String encryptKey = dataBundle.getString("hash");

        // A missing extra gives null, which TextUtils.isEmpty treats as empty, so nothing is
        // written and any previously stored key is kept.
        if (!TextUtils.isEmpty((CharSequence) encryptKey)) {
            SharedPreferences preferences = context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE);
            // commit() writes synchronously and blocks until the preference file is saved; its
            // boolean result is ignored.
            preferences.edit().putString("ENCRYPT_KEY", encryptKey).commit();
        }
    }

    /**
     * Handle push policy
     *
     * @param dataBundle
     */
    public void handlePolicyBundle(Context context, Bundle dataBundle) {
        Gson gson = new Gson();
        // Without a "data" string the bundle is ignored and nothing is logged.
        String data = dataBundle.getString("data");
        if (data != null) {
            // Gson maps the JSON onto WorkSpacePolicy; malformed JSON makes fromJson throw before
            // anything is applied, and a JSON null literal yields null, which applyWorkSpacePolicy
            // returns on.
            WorkSpacePolicy workSpacePolicy = gson.fromJson(data, WorkSpacePolicy.class);
            applyWorkSpacePolicy(context, workSpacePolicy);
            // Logged only after applying returns, so an exception during apply leaves no log entry
            // from here.
            AppLogger.log("WorkSpacePolicyManager", "in pushWorkSpacePolicy() : " + data, null);
        }
    }

    /**
     * Applying policies from response
     *
     * @param workSpacePolicy
     */
    public void applyWorkSpacePolicy(Context context, WorkSpacePolicy workSpacePolicy) {
        // The context is stored before the null check, so even a null or empty policy updates both
        // this field and the global AppContext context that the mail client branch later reads
        // preferences through.
        this.context = context;
        AppContext.instance.context = context;

        if (workSpacePolicy == null) {
            return;
        }

        List<AllPolicyListData> allPolicyListData = workSpacePolicy.getPlst();
        // An absent or empty plst returns before any table is touched, so the previously stored
        // policies stay as they are.
        if (allPolicyListData == null || allPolicyListData.isEmpty()) {
            return;
        }

        // The record is filled from the first entry, the one whose policies are applied below.
        PolicyVersionRecordData policyVersionRecordData = new PolicyVersionRecordData();

        policyVersionRecordData.setPolicyDesc(allPolicyListData.get(0).getDesc());
        policyVersionRecordData.setPolicyName(allPolicyListData.get(0).getPn());
        policyVersionRecordData.setPolicyVersion(allPolicyListData.get(0).getVer());
        policyVersionRecordData.setPolicyCreateDate(allPolicyListData.get(0).getCdt());

        // The old version record is deleted and the new one inserted in two separate transactions,
        // so the delete is committed before the insert starts and an insert that throws leaves the
        // table empty.
        PolicyVersionDaoImpl policyVersionDao = (PolicyVersionDaoImpl) PolicyVersionRecordDatabase.getInstance(context).getPolicyVersionRecordDao();
        // assertNotSuspendingTransaction is Room's check that this blocking call isn't made inside
        // a suspending coroutine transaction.
        policyVersionDao.db.assertNotSuspendingTransaction();
        // The shared delete statement is acquired for reuse and released in finally after the
        // transaction ends, so it is handed back even when the delete throws.
        SupportSQLiteStatement policyVersionDeleteStatement = policyVersionDao.deleteAllStatement.acquire();
        policyVersionDao.db.beginTransaction();
        try {
            policyVersionDeleteStatement.executeUpdateDelete();
            policyVersionDao.db.setTransactionSuccessful();
        } finally {
            policyVersionDao.db.endTransaction();
            policyVersionDao.deleteAllStatement.release(policyVersionDeleteStatement);
        }

        PolicyVersionDaoImpl policyVersionInsertDao = (PolicyVersionDaoImpl) PolicyVersionRecordDatabase.getInstance(context).getPolicyVersionRecordDao();
        policyVersionInsertDao.db.assertNotSuspendingTransaction();
        policyVersionInsertDao.db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only if the insert doesn't throw; otherwise
            // endTransaction rolls the transaction back.
            policyVersionInsertDao.insertionAdapter.insert(policyVersionRecordData);
            policyVersionInsertDao.db.setTransactionSuccessful();
        } finally {
            policyVersionInsertDao.db.endTransaction();
        }

        //clear all application policies and add new one
        ApplicationPolicyDaoImpl applicationPolicyDao = (ApplicationPolicyDaoImpl) ApplicationPolicyListAddedDatabase.getInstance(context).applicationPolicyDao();
        applicationPolicyDao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement applicationDeleteStatement = applicationPolicyDao.deleteAllStatement.acquire();
        applicationPolicyDao.db.beginTransaction();
        try {
            // Application policies are cleared here, ahead of the sort, while the other group
            // tables are cleared after it.
            applicationDeleteStatement.executeUpdateDelete();
            applicationPolicyDao.db.setTransactionSuccessful();
        } finally {
            applicationPolicyDao.db.endTransaction();
            applicationPolicyDao.deleteAllStatement.release(applicationDeleteStatement);
        }

        // Only the first plst entry is read. If its posa list is null or empty, every policy
        // table below is still cleared and enforcement is still restarted.
        List<AllPolicyListAddedData> allPolicyListAddedData = allPolicyListData.get(0).getPosa();
        if (allPolicyListAddedData == null) {
            allPolicyListAddedData = new ArrayList<>();
        }

        // Mail entries go to a local list rather than a field and are written later without any
        // flag check, unlike the other groups.
        List<MailPolicyListData> mailPolicyListData = new ArrayList<>();
        passwordPolicyList = new ArrayList<>();
        browserPolicyList = new ArrayList<>();
        applicationPolicyList = new ArrayList<>();
        containerPolicyList = new ArrayList<>();
        vaultPolicyList = new ArrayList<>();
        contactPolicyList = new ArrayList<>();
        calendarPolicyList = new ArrayList<>();

        // Example: posa entries with pgid 5, then pgid 4 with mpid 22, then pgid 9 leave
        // passwordPolicyList with one entry and hasPasswordPolicy true, mailPolicyListData empty
        // with only the client flag possibly stored, and the pgid 9 entry dropped because the
        // switch has no default.
        for (int i = 0; i < allPolicyListAddedData.size(); i++) {
            // pgid picks the target list: 1 application, 2 container, 3 browser, 4 mail, 5
            // password, 6 calendar, 7 contact, 8 vault; any other value is skipped.
            switch (allPolicyListAddedData.get(i).getPgid()) {
                case 5:
                    PasswordPolicyListAddedData passwordPolicyListAddedData = new PasswordPolicyListAddedData();
                    passwordPolicyListAddedData.setMpid(allPolicyListAddedData.get(i).getMpid());
                    passwordPolicyListAddedData.setPar(allPolicyListAddedData.get(i).getPar());
                    passwordPolicyListAddedData.setMpk(allPolicyListAddedData.get(i).getMpk());
                    passwordPolicyListAddedData.setPgid(allPolicyListAddedData.get(i).getPgid());
                    // Every group copies mpid, par, mpk and pgid unchanged and marks the row with
                    // status 1; duplicate entries within a group are all kept.
                    passwordPolicyListAddedData.setPstatus(1);
                    hasPasswordPolicy = true;
                    passwordPolicyList.add(passwordPolicyListAddedData);
                    Log.d("WorkSpacePolicyManager", "pushWorkSpacePolicy() :GRP_PASSWORD_POLICY_ID: " +
                            " )" + passwordPolicyListAddedData.toString());
                    break;

                case 4:
                    // A mail entry with mpid 22 sets the mail client choice instead of becoming a
                    // mail policy row, so it is never added to mailPolicyListData.
                    if (allPolicyListAddedData.get(i).getMpid() == 22) {

                        // Preferences are read through AppContext's context, which was set to the
                        // context argument at the top, so this read and storeFlag use the same
                        // context.
                        SharedPreferences preferences = AppContext.instance.context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE);
                        // Once isPreferenceSet is true, this entry's pushed value is ignored;
                        // while it is false or absent, each push overwrites the client flag.
                        boolean flag = preferences.getBoolean("isPreferenceSet", false);
                        if (!flag) {
                            String client = allPolicyListAddedData.get(i).getPar();
                            // par is compared with a fixed client name ignoring case; any other
                            // value stores false.
                            if (client.equalsIgnoreCase("Outlook")) {
                                AppUtils.storeFlag(context, "IS_OUTLOOK", true);
                            } else {
                                AppUtils.storeFlag(context, "IS_OUTLOOK", false);
                            }
                        }

                    } else {

                        MailPolicyListData mailAddedData = new MailPolicyListData();
                        mailAddedData.setMpid(allPolicyListAddedData.get(i).getMpid());
                        mailAddedData.setPar(allPolicyListAddedData.get(i).getPar());
                        mailAddedData.setMpk(allPolicyListAddedData.get(i).getMpk());
                        mailAddedData.setPgid(allPolicyListAddedData.get(i).getPgid());
                        mailAddedData.setPstatus(1);
                        mailPolicyListData.add(mailAddedData);
                    }
                    break;

                case 2:

                    ContainerPolicyListData containerPolicyListData = new ContainerPolicyListData();
                    containerPolicyListData.setMpid(allPolicyListAddedData.get(i).getMpid());
                    containerPolicyListData.setPar(allPolicyListAddedData.get(i).getPar());
                    containerPolicyListData.setMpk(allPolicyListAddedData.get(i).getMpk());
                    containerPolicyListData.setPgid(allPolicyListAddedData.get(i).getPgid());
                    containerPolicyListData.setPstatus(1);
                    hasContainerPolicy = true;
                    containerPolicyList.add(containerPolicyListData);
                    break;

                case 1:
                    ApplicationPolicyData applicationPolicyListData = new ApplicationPolicyData();
                    applicationPolicyListData.setMpid(allPolicyListAddedData.get(i).getMpid());
                    applicationPolicyListData.setPar(allPolicyListAddedData.get(i).getPar());
                    applicationPolicyListData.setMpk(allPolicyListAddedData.get(i).getMpk());
                    applicationPolicyListData.setPgid(allPolicyListAddedData.get(i).getPgid());
                    applicationPolicyListData.setPstatus(1);
                    hasApplicationPolicy = true;
                    applicationPolicyList.add(applicationPolicyListData);
                    break;

                // Browser and vault entries fill public fields of PolicyData and VaultPolicy
                // directly, carrying the same four values the other groups set through setters.
                case 3:
                    PolicyData browserPolicyListData = new PolicyData();
                    browserPolicyListData.policyId = allPolicyListAddedData.get(i).getMpid();
                    browserPolicyListData.value = allPolicyListAddedData.get(i).getPar();
                    browserPolicyListData.policyName = allPolicyListAddedData.get(i).getMpk();
                    browserPolicyListData.policyGroupId = allPolicyListAddedData.get(i).getPgid();
                    browserPolicyListData.status = 1;
                    hasBrowserPolicy = true;
                    browserPolicyList.add(browserPolicyListData);
                    break;

                case 6:
                    CalendarPolicyListData calendarPolicyListData = new CalendarPolicyListData();
                    calendarPolicyListData.setMpid(allPolicyListAddedData.get(i).getMpid());
                    calendarPolicyListData.setPar(allPolicyListAddedData.get(i).getPar());
                    calendarPolicyListData.setMpk(allPolicyListAddedData.get(i).getMpk());
                    calendarPolicyListData.setPgid(allPolicyListAddedData.get(i).getPgid());
                    calendarPolicyListData.setPstatus(1);
                    hasCalendarPolicy = true;
                    calendarPolicyList.add(calendarPolicyListData);
                    break;

                case 7:
                    ContactPolicyListData contactPolicyListData = new ContactPolicyListData();
                    contactPolicyListData.setMpid(allPolicyListAddedData.get(i).getMpid());
                    contactPolicyListData.setPar(allPolicyListAddedData.get(i).getPar());
                    contactPolicyListData.setMpk(allPolicyListAddedData.get(i).getMpk());
                    contactPolicyListData.setPgid(allPolicyListAddedData.get(i).getPgid());
                    contactPolicyListData.setPstatus(1);
                    hasContactPolicy = true;
                    contactPolicyList.add(contactPolicyListData);
                    break;

                case 8:
                    VaultPolicy vaultPolicyListData = new VaultPolicy();
                    vaultPolicyListData.policyId = allPolicyListAddedData.get(i).getMpid();
                    vaultPolicyListData.value = allPolicyListAddedData.get(i).getPar();
                    vaultPolicyListData.policyName = allPolicyListAddedData.get(i).getMpk();
                    vaultPolicyListData.policyGroupId = allPolicyListAddedData.get(i).getPgid();
                    vaultPolicyListData.status = 1;
                    hasVaultPolicy = true;
                    vaultPolicyList.add(vaultPolicyListData);
                    break;
            }
        }

        //Clear workspace policies
        PasswordPolicyDaoImpl passwordPolicyDao = (PasswordPolicyDaoImpl) PasswordPolicyListAddedDatabase.getInstance(context).passwordPolicyDao();
        // Each remaining group table is emptied whether or not its group appeared in this push, so
        // a group missing from the new policy ends with no rows.
        passwordPolicyDao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement passwordDeleteStatement = passwordPolicyDao.deleteAllStatement.acquire();
        passwordPolicyDao.db.beginTransaction();
        try {
            passwordDeleteStatement.executeUpdateDelete();
            passwordPolicyDao.db.setTransactionSuccessful();
        } finally {
            passwordPolicyDao.db.endTransaction();
            passwordPolicyDao.deleteAllStatement.release(passwordDeleteStatement);
        }

        PolicyDaoImpl policyDao = (PolicyDaoImpl) BrowserPolicySettingDatabase.getInstance(context).browserPolicyDao();
        SupportSQLiteStatement browserDeleteStatement = policyDao.deleteAllStatement.acquire();
        policyDao.db.beginTransaction();
        try {
            browserDeleteStatement.executeUpdateDelete();
            policyDao.db.setTransactionSuccessful();
        } finally {
            policyDao.db.endTransaction();
            policyDao.deleteAllStatement.release(browserDeleteStatement);
        }

        ContainerPolicyDaoImpl containerPolicyDao = (ContainerPolicyDaoImpl) ContainerPolicyListAddedDatabase.getInstance().containerPolicyDao();
        containerPolicyDao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement containerDeleteStatement = containerPolicyDao.deleteAllStatement.acquire();
        containerPolicyDao.db.beginTransaction();
        try {
            containerDeleteStatement.executeUpdateDelete();
            containerPolicyDao.db.setTransactionSuccessful();
        } finally {
            containerPolicyDao.db.endTransaction();
            containerPolicyDao.deleteAllStatement.release(containerDeleteStatement);
        }

        app.core.vault.PolicyDaoImpl vaultPolicyDao = (app.core.vault.PolicyDaoImpl) VaultPolicySettingDatabase.getInstance(context).vaultPolicyDao();
        vaultPolicyDao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement vaultDeleteStatement = vaultPolicyDao.deleteAllStatement.acquire();
        vaultPolicyDao.db.beginTransaction();
        try {
            vaultDeleteStatement.executeUpdateDelete();
            vaultPolicyDao.db.setTransactionSuccessful();
        } finally {
            vaultPolicyDao.db.endTransaction();
            vaultPolicyDao.deleteAllStatement.release(vaultDeleteStatement);
        }

        ContactPolicyDaoImpl contactPolicyDao = (ContactPolicyDaoImpl) ContactRepository.getInstance(context).database.contactPolicyDao();
        contactPolicyDao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement contactDeleteStatement = contactPolicyDao.deleteAllStatement.acquire();
        contactPolicyDao.db.beginTransaction();
        try {
            contactDeleteStatement.executeUpdateDelete();
            contactPolicyDao.db.setTransactionSuccessful();
        } finally {
            contactPolicyDao.db.endTransaction();
            contactPolicyDao.deleteAllStatement.release(contactDeleteStatement);
        }

        CalendarPolicyDaoImpl calendarPolicyDao = (CalendarPolicyDaoImpl) CalendarEventRepository.getInstance(context).database.calendarPolicyDao();
        calendarPolicyDao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement calendarDeleteStatement = calendarPolicyDao.deleteAllStatement.acquire();
        calendarPolicyDao.db.beginTransaction();
        try {
            calendarDeleteStatement.executeUpdateDelete();
            calendarPolicyDao.db.setTransactionSuccessful();
        } finally {
            calendarPolicyDao.db.endTransaction();
            calendarPolicyDao.deleteAllStatement.release(calendarDeleteStatement);
        }

        //remove workspace status
        AppUtils.saveBooleanPreference(context, "IS_WORKSPACE_ALLOW_OFFLINE", false);
        // Both workspace preferences are reset to false on every apply that gets this far; nothing
        // in this method sets them true again.
        AppUtils.saveBooleanPreference(context, "IS_WORKSPACE_BACKGROUND_LOCK", false);

        // Inserts run per group, each in its own transaction and only when the group's flag is
        // set; an exception in one propagates out and skips every later step.
        if (hasPasswordPolicy) {
            PasswordPolicyListAddedDatabase passwordDatabase = PasswordPolicyListAddedDatabase.getInstance(context);
            ArrayList<PasswordPolicyListAddedData> passwordPolicies = passwordPolicyList;
            PasswordPolicyDaoImpl passwordInsertDao = (PasswordPolicyDaoImpl) passwordDatabase.passwordPolicyDao();
            passwordInsertDao.db.assertNotSuspendingTransaction();
            passwordInsertDao.db.beginTransaction();
            try {
                passwordInsertDao.insertionAdapter.insert(passwordPolicies);
                passwordInsertDao.db.setTransactionSuccessful();
            } finally {
                passwordInsertDao.db.endTransaction();
            }
        }
        if (hasBrowserPolicy) {
            BrowserPolicySettingDatabase browserDatabase = BrowserPolicySettingDatabase.getInstance(context);
            List<PolicyData> browserPolicies = browserPolicyList;
            PolicyDaoImpl browserInsertDao = (PolicyDaoImpl) browserDatabase.browserPolicyDao();
            browserInsertDao.db.beginTransaction();
            try {
                browserInsertDao.insertionAdapter.insert(browserPolicies);
                browserInsertDao.db.setTransactionSuccessful();
            } finally {
                browserInsertDao.db.endTransaction();
            }
        }

        if (hasApplicationPolicy) {
            ApplicationPolicyListAddedDatabase applicationDatabase = ApplicationPolicyListAddedDatabase.getInstance(context);
            List<ApplicationPolicyData> applicationPolicies = applicationPolicyList;
            ApplicationPolicyDaoImpl applicationInsertDao = (ApplicationPolicyDaoImpl) applicationDatabase.applicationPolicyDao();
            applicationInsertDao.db.assertNotSuspendingTransaction();
            applicationInsertDao.db.beginTransaction();
            try {
                applicationInsertDao.insertionAdapter.insert(applicationPolicies);
                applicationInsertDao.db.setTransactionSuccessful();
            } finally {
                applicationInsertDao.db.endTransaction();
            }
        }

        if (hasContainerPolicy) {
            try {
                ContainerPolicyManager.Companion containerPolicyCompanion = ContainerPolicyManager.Companion;
                // Container policies are set on ContainerPolicyManager and enforced before they
                // are saved, so the rows are written only when enforcement returns without
                // throwing.
                ContainerPolicyManager containerPolicyManager = containerPolicyCompanion.getInstance(context);

                containerPolicyManager.setPolicies(containerPolicyList);

                //enforce policies
                containerPolicyManager.enforcePolicies();

                //save into database
                AppUtils.insertContainerPolicies(ContainerPolicyListAddedDatabase.getInstance(), containerPolicyList);

            } catch (Exception e) {
                // Any exception from setting, enforcing or saving container policies is printed
                // and swallowed, so the vault, calendar, contact and mail steps still run.
                e.printStackTrace();
            }
        }

        // Vault, calendar and contact rows are inserted with the same one-transaction pattern as
        // the password group.
        if (hasVaultPolicy) {
            VaultPolicySettingDatabase vaultDatabase = VaultPolicySettingDatabase.getInstance(context);
            List<VaultPolicy> vaultPolicies = vaultPolicyList;
            app.core.vault.PolicyDaoImpl vaultInsertDao = (app.core.vault.PolicyDaoImpl) vaultDatabase.vaultPolicyDao();
            vaultInsertDao.db.assertNotSuspendingTransaction();
            vaultInsertDao.db.beginTransaction();
            try {
                vaultInsertDao.insertionAdapter.insert(vaultPolicies);
                vaultInsertDao.db.setTransactionSuccessful();
            } finally {
                vaultInsertDao.db.endTransaction();
            }
        }

        if (hasCalendarPolicy) {
            CalendarEventRepository calendarRepository = CalendarEventRepository.getInstance(context);
            List<CalendarPolicyListData> calendarPolicies = calendarPolicyList;
            CalendarPolicyDaoImpl calendarInsertDao = (CalendarPolicyDaoImpl) calendarRepository.database.calendarPolicyDao();
            calendarInsertDao.db.assertNotSuspendingTransaction();
            calendarInsertDao.db.beginTransaction();
            try {
                calendarInsertDao.insertionAdapter.insert(calendarPolicies);
                calendarInsertDao.db.setTransactionSuccessful();
            } finally {
                calendarInsertDao.db.endTransaction();
            }
        }

        if (hasContactPolicy) {
            ContactRepository contactRepository = ContactRepository.getInstance(context);
            List<ContactPolicyListData> contactPolicies = contactPolicyList;
            ContactPolicyDaoImpl contactInsertDao = (ContactPolicyDaoImpl) contactRepository.database.contactPolicyDao();
            contactInsertDao.db.assertNotSuspendingTransaction();
            contactInsertDao.db.beginTransaction();
            try {
                contactInsertDao.insertionAdapter.insert(contactPolicies);
                contactInsertDao.db.setTransactionSuccessful();
            } finally {
                contactInsertDao.db.endTransaction();
            }
        }

        //replace mail policies
        MailPolicyListDaoImpl mailPolicyDao = (MailPolicyListDaoImpl) MailInfoRepository.getInstance(context).database.mailPolicyListDataDao();
        // Mail rows are replaced on every apply: the table is cleared and the local list is
        // inserted, and an empty list inserts nothing, leaving the table empty.
        mailPolicyDao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement mailDeleteStatement = mailPolicyDao.deleteAllStatement.acquire();
        mailPolicyDao.db.beginTransaction();
        try {
            mailDeleteStatement.executeUpdateDelete();
            mailPolicyDao.db.setTransactionSuccessful();
        } finally {
            mailPolicyDao.db.endTransaction();
            mailPolicyDao.deleteAllStatement.release(mailDeleteStatement);
        }

        MailPolicyListDaoImpl mailInsertDao = (MailPolicyListDaoImpl) MailInfoRepository.getInstance(context).database.mailPolicyListDataDao();
        mailInsertDao.db.assertNotSuspendingTransaction();
        mailInsertDao.db.beginTransaction();
        try {
            mailInsertDao.insertionAdapter.insert(mailPolicyListData);
            mailInsertDao.db.setTransactionSuccessful();
        } finally {
            mailInsertDao.db.endTransaction();
        }

        // Monitoring is started and then policies are refreshed only after every group table and
        // the mail table have been rewritten.
        PolicyEnforcer.getInstance().startMonitoring(context);

        PolicyEnforcer.getInstance().refreshPolicies(context);

        // The confirmation uses the policy_applied string resource and is posted to the main
        // thread with 2000 passed as its duration.
        UiHelper.showToastOnMainThread(context, context.getResources().getString(R.string.policy_applied), 2000);
    }

    /**
     * Replaces the profile version record with one built from swpn and ver: existing records are
     * cleared through AppUtils, then the new one is inserted.
     */
    public void saveProfileVersion(Context context, SwProfileData swProfileData) {
        ProfileVersionRecordData profileVersionRecordData = new ProfileVersionRecordData();
        profileVersionRecordData.setSwpn(swProfileData.swpn);
        profileVersionRecordData.setVer(swProfileData.ver);

        // Clearing happens outside the insert transaction, so it is already committed when the
        // insert starts and an insert that throws leaves no new record.
        AppUtils.clearProfileVersionRecords(ProfileVersionRecordDatabase.getInstance(context));
        ProfileVersionDaoImpl profileVersionDao = (ProfileVersionDaoImpl) ProfileVersionRecordDatabase.getInstance(context).getProfileVersionRecordDao();
        profileVersionDao.database.assertNotSuspendingTransaction();
        profileVersionDao.database.beginTransaction();
        try {
            // The insert is committed only when it returns normally; endTransaction in finally
            // rolls it back otherwise.
            profileVersionDao.insertAdapter.insert(profileVersionRecordData);
            profileVersionDao.database.setTransactionSuccessful();
        } finally {
            profileVersionDao.database.endTransaction();
        }
    }


}
