/*
 * Drives the unlock screen by loading stored registration records and showing either a
 * fixed-length PIN field or a text password field, chosen from the last record's decrypted
 * strength. Input is checked against decrypted stored passwords; success opens the dashboard and
 * finishes the host. Each failure bumps failedAttempts until the policy limit calls lockLogin,
 * which persists a block flag that onCreateView reads on later launches. onStart may show a
 * fingerprint dialog and start an authenticator, with the cancel path running through
 * CancelClickListener and DialogCancelListener. The context field is set in onAttach and cleared
 * in onDetach.
 */
package app.login;

import app.common.util.AppUtils;
import app.common.util.UiHelper;
import app.database.Registration;
import app.database.RegistrationDaoImpl;
import app.fingerprint.FingerprintAuthenticator;
import app.fingerprint.FingerprintCallback;
import app.log.core.AppLogger;
import app.policy2.PasswordPolicyManager;
import app.security.crypto.AesCipher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.room.Room;

import com.google.android.material.textfield.TextInputLayout;
import com.poovam.pinedittextfield.LinePinField;
import com.ixvetra.msecure.R;
import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.ixvetra.msecure.main.Main;
import com.ixvetra.msecure.qhdatabase.AppDatabase;
import com.ixvetra.msecure.workspaceMDMCommunication.communicator.WorkSpaceMDMCommunicator;

import java.util.Date;
import java.util.List;

public class LoginFragment extends Fragment implements View.OnClickListener, FingerprintCallback {

    private static final String TAG = "LoginFragment";
    /**
     * Last input taken from whichever field was non-empty, checking the text field first.
     */
    public String password;
    /**
     * The PIN watcher checks input as soon as the trimmed PIN reaches this length.
     */
    public int passwordLength = 4;
    public Context context;
    /**
     * Wrong entries since the last success or unlock; only unlockLogin and a successful login
     * reset it, and it is not persisted.
     */
    public int failedAttempts = 0;
    public FingerprintAuthenticator fingerprintAuthenticator;
    /**
     * Set in onCreateView together with fingerprintEnrolled; onStart reads both to decide on
     * fingerprint login.
     */
    public boolean fingerprintAvailable = false;
    public boolean fingerprintEnrolled = false;
    /**
     * Read from the IS_APP_FROM_BACKGROUND argument; when true, the PIN path skips the network
     * check and starts the dashboard only if IS_MAIN_ACTIVITY_FINISH was set.
     */
    public boolean fromBackground = false;
    /**
     * Loaded once in onCreateView; the button path compares against every entry, the PIN path only
     * against the last one.
     */
    public List<Registration> passwordEntries;
    /**
     * Length cap applied to the text password field only.
     */
    public int maxPasswordLength = 16;

    public EditText passwordField;
    public Button loginButton;
    public LinePinField pinField;
    public LinearLayout blockedErrorLayout, registrationLayout;

    /**
     * Non-null while a dialog built in onStart exists; onStart checks it to avoid building a
     * second one.
     */
    public Dialog fingerprintDialog = null;
    /**
     * Set by DialogCancelListener; once true, onStart neither shows the dialog nor starts
     * authentication again for this fragment instance.
     */
    public boolean dialogCancelled = false;

    public void resetState() {
    }

    /**
     * Toasts the message unless it matches either of the two operation-failed strings (ignoring
     * case), and toasts a generic invalid-fingerprint text when it is null. Exceptions are caught,
     * so the dialog is still dismissed afterwards.
     */
    public void showFingerprintError(int resultCode, String errorMessage) {
        try {
            if (errorMessage != null && !errorMessage.equalsIgnoreCase(context.getResources().getString(R.string.finger_print_operation_failed)) && !errorMessage.equalsIgnoreCase(getContext().getResources().getString(R.string.finger_print_operation_failed_2))) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            } else if (errorMessage == null) {
                Toast.makeText(context, context.getResources().getString(R.string.invalid_fingerprint), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (fingerprintDialog != null) {
            fingerprintDialog.dismiss();
            // Cleared so a later onStart may build a new dialog; dialogCancelled stays unchanged
            // because dismiss does not fire the cancel listener.
            fingerprintDialog = null;
        }
    }

    /**
     * Disables every input, swaps the registration layout for the blocked message, and stops
     * fingerprint scanning. It stores the block and its time, so a fresh onCreateView also starts
     * locked.
     */
    public void lockLogin() {
        passwordField.setEnabled(false);
        pinField.setEnabled(false);
        loginButton.setEnabled(false);
        registrationLayout.setVisibility(View.GONE);
        blockedErrorLayout.setVisibility(View.VISIBLE);

        if (fingerprintAuthenticator != null)
            fingerprintAuthenticator.stopAuthentication();
        AppUtils.saveBooleanPreference(context, "BLOCK_DUE_TO_INVALID_ATTEMPTS", true);
        AppUtils.saveLongPreference(context, "DEVICE_LOCK_TIME", new Date().getTime());
        // The status report goes out only after the block has been stored.
        WorkSpaceMDMCommunicator.getInstance().sendStatusFor(5017, 15);

    }

    /**
     * Reverses lockLogin: clears the stored block and its time, resets the counter, re-enables
     * input, and restarts fingerprint scanning if an authenticator exists. onCreateView calls it
     * whenever no block flag is set.
     */
    public void unlockLogin() {
        AppUtils.saveBooleanPreference(context, "BLOCK_DUE_TO_INVALID_ATTEMPTS", false);
        AppUtils.saveLongPreference(context, "DEVICE_LOCK_TIME", 0L);

        failedAttempts = 0;
        passwordField.setEnabled(true);
        pinField.setEnabled(true);
        loginButton.setEnabled(true);
        registrationLayout.setVisibility(View.VISIBLE);
        blockedErrorLayout.setVisibility(View.GONE);
        if (fingerprintAuthenticator != null)
            fingerprintAuthenticator.startAuthentication();
    }

    @Override
    public void onAttach(Context context1) {
        super.onAttach(context1);
        // Kept for toasts and preferences until onDetach clears it.
        this.context = context1;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tvUnblock: {
                unlockLogin();
                break;
            }
            case R.id.btn_launch: {
                // The text field wins when both fields hold input, and trimming makes
                // whitespace-only input count as empty.
                String passwordInp1 = passwordField.getText().toString().trim();
                String passwordInp2 = pinField.getText().toString().trim();

                if (!AppUtils.isNullOrEmpty(passwordInp1)) {
                    password = passwordInp1;
                } else if (!AppUtils.isNullOrEmpty(passwordInp2)) {
                    password = passwordInp2;
                } else {
                    Toast.makeText(context, "Password field can not be empty.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Decrypts each stored entry in turn and stops at the first match. Example: with
                // two entries where only the second decrypts to 1234, input 1234 still succeeds.
                boolean matched = false;
                for (Registration registration : passwordEntries) {
                    if (AesCipher.getInstance().decrypt(context, registration.password).equals(password)) {
                        matched = true;
                        break;
                    }
                }
                    if (matched) {
                        if (context != null) {

                            // Even with a correct password, the dashboard opens only if offline
                            // use is allowed or a network is connected; otherwise a toast shows
                            // and failedAttempts stays unchanged.
                            if (AppUtils.readFlag(context, "IS_WORKSPACE_ALLOW_OFFLINE")
                                    || AppUtils.isNetworkConnected(context)) {
                                startActivity(new Intent(context, ScrDashboardActivity.class));
                                getActivity().finish();
                                failedAttempts = 0;
                                Main.isAppStarting = false;
                            } else {
                                UiHelper.showToastOnMainThread(context,
                                        "Workspace Offline Access is blocked. Please check your internet connection and contact your admin", 2000);
                            }
                        }
                    } else {
                        passwordField.setText("");
                        pinField.setText("");

                        // Example: with a policy limit of 3, the third wrong entry calls lockLogin
                        // instead of toasting.
                        failedAttempts++;

                        if (failedAttempts >= PasswordPolicyManager.getInstance().getMaxFailAttemptCount(context)) {
                            lockLogin();
                        } else {
                            Toast.makeText(context, "Incorrect password, Please try again. ", Toast.LENGTH_SHORT).show();
                        }
                    }
            }
            break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Builds the database, reads fingerprint state and stored entries, then picks the locked
        // or unlocked layout and the input mode before wiring the PIN watcher.
        final View rootView = inflater.inflate(R.layout.fragment_login_new, container, false);

        // allowMainThreadQueries lets loadAll run here on the UI thread; the database is closed
        // right after loading.
        AppDatabase db = Room.databaseBuilder(getActivity(),
                AppDatabase.class, "mSecure").allowMainThreadQueries().build();

        passwordField = rootView.findViewById(R.id.etPassword);
        loginButton = rootView.findViewById(R.id.btn_launch);
        LinearLayout numPadContainer = rootView.findViewById(R.id.linearLayout);
        pinField = rootView.findViewById(R.id.pin_password);
        blockedErrorLayout = rootView.findViewById(R.id.llBlockedError);
        registrationLayout = rootView.findViewById(R.id.linear_layout_registration);

        TextView headerTitle = rootView.findViewById(R.id.tv_login_title);
        TextInputLayout passwordFieldLayout = rootView.findViewById(R.id.input_layout_name);


        loginButton.setOnClickListener(this);
        // Cleared so onStart builds a fresh dialog for this view.
        fingerprintDialog = null;
        // Check if fingerprint feature is available
        Context availabilityContext = getContext();
        FingerprintManager fingerprintManager;
        // True only on API 23 or later with a fingerprint service and detected hardware; the
        // assignment inside the condition runs only after the version check passes.
        fingerprintAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (fingerprintManager = (FingerprintManager) availabilityContext.getSystemService(Context.FINGERPRINT_SERVICE)) != null
                && fingerprintManager.isHardwareDetected();
        // If fingerprint is available, check whether fingerprint is enrolled
        if (fingerprintAvailable) {
            Context enrollmentContext = getContext();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FingerprintManager enrollmentManager = (FingerprintManager) enrollmentContext.getSystemService(Context.FINGERPRINT_SERVICE);
                    // A missing manager counts as enrolled, while an exception counts as not
                    // enrolled.
                    fingerprintEnrolled = enrollmentManager == null || enrollmentManager.hasEnrolledFingerprints();
                } else {
                    fingerprintEnrolled = true;
                }
            } catch (Exception e) {
                AppLogger.logError("AUTHENTICATION UTILS", e.getMessage(), null);
                fingerprintEnrolled = false;
            }
        }

        RegistrationDaoImpl daoObj = (RegistrationDaoImpl) db.registrationDao();
        passwordEntries = daoObj.loadAll();
        db.close();

        // getArguments must be non-null here; a missing key reads as false.
        fromBackground = getArguments().getBoolean("IS_APP_FROM_BACKGROUND");

        // Either a BLOCK_COMMAND flag or the stored invalid-attempt block keeps the screen locked.
        if (!AppUtils.readFlagOrDefault(getContext(), "BLOCK_COMMAND", false)
                && !AppUtils.readBooleanPreference(getContext(), "BLOCK_DUE_TO_INVALID_ATTEMPTS")) {
            unlockLogin();
            if (passwordEntries != null && passwordEntries.size() > 0) {
                Log.d(TAG, "Encrpyted Data:" + passwordEntries.toString());

                // Strength comes from the last entry only. Null or LOW selects the numeric PIN
                // field with no launch button; any other value selects the text field, capped at
                // maxPasswordLength, with the button.
                String decryptedPasswordStrength = AesCipher.getInstance().decrypt(getContext(), passwordEntries.get(passwordEntries.size() - 1).passwordStrength);
                if (decryptedPasswordStrength == null || decryptedPasswordStrength.equalsIgnoreCase("LOW")) {
                    loginButton.setVisibility(View.GONE);
                    pinField.setVisibility(View.VISIBLE);
                    pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    passwordField.setVisibility(View.GONE);
                } else {
                    InputFilter[] filters = new InputFilter[1];
                    filters[0] = new InputFilter.LengthFilter(maxPasswordLength);
                    pinField.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                    passwordField.setFilters(filters);
                    passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                Log.d(TAG, "decryptedPasswordStrength : " + decryptedPasswordStrength);
            }
        } else {
            lockLogin();

        }

        // Submits the PIN on its own once its trimmed length equals passwordLength, so the PIN
        // path needs no button.
        pinField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String passwordInp1 = passwordField.getText().toString().trim();
                String passwordInp2 = pinField.getText().toString().trim();

                if (passwordInp2.length() == passwordLength) {
                    if (!AppUtils.isNullOrEmpty(passwordInp1)) {
                        password = passwordInp1;
                    } else if (!AppUtils.isNullOrEmpty(passwordInp2)) {
                        password = passwordInp2;
                    } else {
                        Toast.makeText(context, "Password field can not be empty.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only the most recent entry is compared here; passwordEntries must be
                    // non-empty, or get throws.
                    if (AesCipher.getInstance().decrypt(getActivity(), passwordEntries.get(passwordEntries.size() - 1).password).equals(password)) {

                        Log.d(TAG, "decryptedPassword: matched");
                        if (getActivity() != null) {
                            // Outside a background return the network rule from onClick applies,
                            // but here a block also clears both fields and returns without
                            // counting a failure.
                            if (!fromBackground) {
                                if (AppUtils.readFlag(context, "IS_WORKSPACE_ALLOW_OFFLINE")
                                        || AppUtils.isNetworkConnected(context)) {
                                    startActivity(new Intent(getActivity(), ScrDashboardActivity.class));
                                } else {
                                    passwordField.setText("");
                                    pinField.setText("");
                                    UiHelper.showToastOnMainThread(context,
                                            "Workspace Offline Access is blocked. Please check your internet connection and contact your admin", 2000);
                                    return;
                                }
                            }
                            // IS_MAIN_ACTIVITY_FINISH is used once: it is cleared here, and for a
                            // background return it triggers the dashboard launch that the branch
                            // above skipped.
                            if (AppUtils.readBooleanPreference(getActivity().getApplicationContext(), "IS_MAIN_ACTIVITY_FINISH")) {
                                AppUtils.storeFlag(getActivity().getApplicationContext(), "IS_MAIN_ACTIVITY_FINISH", false);
                                if (fromBackground)
                                    startActivity(new Intent(getActivity(), ScrDashboardActivity.class));
                            }
                            // Hides the keyboard from the focused view before the host activity
                            // finishes.
                            if (getActivity().getCurrentFocus() != null) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            }
                            AppUtils.saveBooleanPreference(getActivity().getApplicationContext(), "IS_EVENT_FROM_BROADCAST", false);
                            getActivity().finish();
                            failedAttempts = 0;
                            Main.isAppStarting = false;
                        }
                    } else {
                        passwordField.setText("");
                        pinField.setText("");

                        failedAttempts++;
                        // Same lock rule as the button path, using the activity as the context.
                        if (failedAttempts >= PasswordPolicyManager.getInstance().getMaxFailAttemptCount(getActivity())) {
                            lockLogin();
                        } else {
                            Toast.makeText(context, "Incorrect password, Please try again. ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses the dialog, then stops and drops the authenticator, so no scan outlives the
        // fragment.
        if (fingerprintDialog != null) {
            fingerprintDialog.dismiss();
            fingerprintDialog = null;
        }

        if (fingerprintAuthenticator != null)
            fingerprintAuthenticator.stopAuthentication();
        fingerprintAuthenticator = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the context captured in onAttach.
        context = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        /*
         * Display fingerprint authentication dialog only
         * if 'fingerprint authentication dialog' is not displayed and user did not
         * choose to cancel the dialog earlier
         */

        if (fingerprintDialog == null && !dialogCancelled) {

            /*
             * Display fingerprint authentication dialog only if
             * a password policy applies and fingerprint hardware is available
             */
            if (PasswordPolicyManager.getInstance().hasPasswordPolicy(context) && fingerprintAvailable) {
                // A new authenticator is created whenever these conditions hold, and scanning
                // starts even when the enrollment check below skips the dialog.
                fingerprintAuthenticator = FingerprintAuthenticator.create(getActivity(), this);

                if (fingerprintEnrolled && fingerprintDialog == null) {

                    fingerprintDialog = new Dialog(getActivity());
                    fingerprintDialog.setContentView(R.layout.fingerprint_dialog);

                    // The cancel button is found by an id from the androidx legacy library.
                    Button cancelButton = fingerprintDialog.findViewById(androidx.legacy.v4.R.id.cancel_action);
                    cancelButton.setOnClickListener(new CancelClickListener(this));

                    // The button calls cancel, so both the button and the back key end in
                    // DialogCancelListener, while touches outside the dialog are ignored.
                    fingerprintDialog.setOnCancelListener(new DialogCancelListener(this));
                    fingerprintDialog.setCanceledOnTouchOutside(false);

                    if (!fingerprintDialog.isShowing()) {
                        fingerprintDialog.show();
                    }
                }

                // Start authenticating with fingerprint
                fingerprintAuthenticator.startAuthentication();
            }
        }
    }
}
