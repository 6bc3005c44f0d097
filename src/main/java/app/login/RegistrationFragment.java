/*
 * Shows the screen where the user sets or changes a PIN or password, fits its fields to the
 * strength the password policy requires, checks the entry and stores it encrypted in a Room
 * database. onCreateView opens the database, binds the views and loads the stored registrations.
 * During a reset or change, and unless RESET_PASSWORD_CHECK is set, it also shows an old-password
 * field in the form the last saved strength calls for. It then calls applyPasswordStrength, which
 * sets visible fields, length filters, the shared AuthenticationConfig.instance values and
 * passwordRegex. onClick uses those values to check the input, replaces the stored registrations
 * and, on first enrollment, opens the dashboard.
 */
package app.login;

import app.common.util.AppUtils;
import app.common.util.UiHelper;
import app.config.AuthenticationConfig;
import app.database.Registration;
import app.database.RegistrationDaoImpl;
import app.policy2.PasswordPolicyManager;
import app.security.crypto.AesCipher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.poovam.pinedittextfield.LinePinField;
import com.ixvetra.msecure.R;
import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.ixvetra.msecure.main.Main;
import com.ixvetra.msecure.qhdatabase.AppDatabase;

import java.util.List;

/**
 * Registration Fragment
 *
 */
public class RegistrationFragment extends Fragment implements
		View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {
	/**
	 * Built in onCreateView with main-thread queries allowed and closed in onDestroyView.
	 */
	public AppDatabase database;
	public TextInputLayout passwordLayout;
	public Context context;
	public TextInputLayout confirmPasswordLayout;
	public EditText passwordInput;
	public EditText confirmPasswordInput;
	public String newPassword;
	public String confirmPassword;
	public Button launchButton;
	public LinePinField pinField;
	public LinePinField confirmPinField;
	public BottomNavigationView strengthNavigation;
	public Registration registration;
	/**
	 * Pattern a new password must match. Only applyPasswordStrength sets it, so for an unknown
	 * strength it stays null and onClick sends every entry to the regex-error branch.
	 */
	public String passwordRegex;
	public TextView passwordTitle;
	public TextView confirmPasswordTitle;
	public TextView newPasswordTitle;
	/**
	 * Old password typed by the user. It stays null until the old-password check in onClick runs,
	 * and the reuse test compares the new password against it.
	 */
	public String oldPassword;
	/**
	 * Loaded in onCreateView. The last element is read as the current registration, both for its
	 * saved strength and for its password.
	 */
	public List<Registration> records;
	public View rootView;
	public LinearLayout oldPasswordLayout;
	public LinearLayout oldPinLayout;
	public LinearLayout oldTextLayout;
	public LinePinField oldPinField;
	public EditText oldPasswordInput;
	/**
	 * When true, onCreateView shows the old-password field, onClick checks it, and the
	 * first-enrollment steps after saving are skipped.
	 */
	public boolean changingPassword = false;
	/**
	 * Upper cap for text passwords. The Medium and High layouts filter on this value, while the
	 * policy length len goes into AuthenticationConfig.
	 */
	public int maxPasswordLength =16;
	/**
	 * Copy of the RESET_PASSWORD_CHECK flag. When set, onCreateView skips the old-password field.
	 */
	public boolean resetPasswordCheck =false ;

	/**
	 * Password Policy Implementation with Strength Attributes
	 *
	 * @param len Length of Pin or Password
	 * @param strength Passed Mode
	 */
	public void applyPasswordStrength(int len, String strength) {
		// Only the exact strings Low, Medium and High change anything. Any other value leaves the
		// views as inflated and passwordRegex unchanged.
		switch (strength) {
		case "Low":
			pinField.setVisibility(View.VISIBLE);
			confirmPinField.setVisibility(View.VISIBLE);
			passwordTitle.setVisibility(View.VISIBLE);
			confirmPasswordTitle.setVisibility(View.VISIBLE);
			passwordInput.setVisibility(View.GONE);
			confirmPasswordLayout.setVisibility(View.GONE);
			confirmPasswordInput.setVisibility(View.GONE);
			newPasswordTitle.setText(getString(R.string.set_new_pin));
			// Low switches to the numeric PIN fields. It records input type, strength and len in
			// AuthenticationConfig.instance, which onClick and the PIN watcher read later.
			AuthenticationConfig.instance.passwordInputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
			AuthenticationConfig.instance.passwordStrength = "Low";
			InputFilter[] filters1 = new InputFilter[1];
			// For PINs, len is the hard cap. With len 6, the fields accept at most six digits, and
			// the watcher moves focus to the confirm field at the sixth.
			filters1[0] = new InputFilter.LengthFilter(len);
			AuthenticationConfig.instance.maxPasswordLength = len;
			pinField.setFilters(filters1);
			confirmPinField.setFilters(filters1);
			pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			confirmPinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			passwordRegex = AppUtils.passwordPatternFor("Low");
			break;
		case "Medium":
			pinField.setVisibility(View.GONE);
			confirmPinField.setVisibility(View.GONE);
			passwordTitle.setVisibility(View.GONE);
			confirmPasswordTitle.setVisibility(View.GONE);
			passwordInput.setVisibility(View.VISIBLE);
			confirmPasswordLayout.setVisibility(View.VISIBLE);
			confirmPasswordInput.setVisibility(View.VISIBLE);
			newPasswordTitle.setText(getString(R.string.set_new_password));
			AuthenticationConfig.instance.passwordInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			AuthenticationConfig.instance.passwordStrength = "Medium";
			// Clearing both text fields drops anything typed under the previous layout.
			passwordInput.setText("");
			confirmPasswordInput.setText("");
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			InputFilter[] filters = new InputFilter[1];
			// The filter uses maxPasswordLength (16), but the config stores len. With len 8, the
			// field accepts up to 16 characters, while onClick's length check uses 8.
			filters[0] = new InputFilter.LengthFilter(maxPasswordLength);
			AuthenticationConfig.instance.maxPasswordLength = len;
			passwordInput.setFilters(filters);
			confirmPasswordInput.setFilters(filters);
			passwordRegex = AppUtils.passwordPatternFor("Medium");
			break;
		// Same layout as Medium; only the recorded strength and the pattern differ.
		case "High":
			pinField.setVisibility(View.GONE);
			confirmPinField.setVisibility(View.GONE);
			passwordTitle.setVisibility(View.GONE);
			confirmPasswordTitle.setVisibility(View.GONE);
			passwordInput.setVisibility(View.VISIBLE);
			confirmPasswordLayout.setVisibility(View.VISIBLE);
			confirmPasswordInput.setVisibility(View.VISIBLE);
			newPasswordTitle.setText(getString(R.string.set_new_password));
			AuthenticationConfig.instance.passwordInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			AuthenticationConfig.instance.passwordStrength = "High";
			passwordInput.setText("");
			confirmPasswordInput.setText("");
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			InputFilter[] filters2 = new InputFilter[1];
			filters2[0] = new InputFilter.LengthFilter(maxPasswordLength);
			AuthenticationConfig.instance.maxPasswordLength = len;
			passwordInput.setFilters(filters2);
			confirmPasswordInput.setFilters(filters2);
			passwordRegex = AppUtils.passwordPatternFor("High");
			break;
		default:
			break;
		}
	}

	/**
	 *
	 * @param bottomNavigationMenuItem bottom Navigation Item
	 * @return bottom Navigation Menu Item Behaviour
	 */
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem bottomNavigationMenuItem) {
		// Returning true lets the tapped item show as selected. Nothing else happens, so the
		// required strength comes only from the policy.
		return true;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept for toasts and preferences in onClick, and cleared in onDetach.
		this.context = context;
	}

	/**
	 * Validates the entered password and saves it when the launch button is pressed.
	 * @param v clicked view
	 */
	@Override
	public void onClick(View v) {
		// Only the launch button is handled.
		if(v.getId() == R.id.btn_launch){
			String password = passwordInput.getText().toString().trim();
			String confirmPasswordTemp = confirmPasswordInput.getText()
					.toString().trim();
			String s_pin = pinField.getText().toString();
			String sc_pin = confirmPinField.getText().toString();
			// The PIN fields are used only when both trimmed text fields are empty. Otherwise the
			// text fields are used, even if only one of them has content.
			if (AppUtils.isNullOrEmpty(password) &&
					AppUtils.isNullOrEmpty(confirmPasswordTemp)){
				newPassword = s_pin;
				confirmPassword = sc_pin;
			}else{
				newPassword = password;
				confirmPassword = confirmPasswordTemp;
			}
			if (!AppUtils.isNullOrEmpty(newPassword) &&
					!AppUtils.isNullOrEmpty(confirmPassword)){
				// Rejects only when both entries are shorter than the configured length. With
				// length 6, entries of 5 and 5 stop here, while 5 and 6 pass on and fail later at
				// the equality test.
				if(newPassword.length()<AuthenticationConfig.instance
						.maxPasswordLength && confirmPassword.length()<AuthenticationConfig.instance
						.maxPasswordLength){
					registration.isEnrolled = false;
					UiHelper.showToastOnMainThread(context, getString(R.string.password_length_error)
							+" "+AuthenticationConfig.instance
							.maxPasswordLength +" character",2000);
					passwordInput.setText("");
					confirmPasswordInput.setText("");
					confirmPinField.setText("");
					pinField.setText("");
				}else{
					// Only the new entry is tested against the pattern; the confirm entry is
					// checked later by equality.
					if (passwordRegex != null && newPassword.matches(passwordRegex)) {
						boolean isPasswordResetCheck =AppUtils.isPasswordReset(getActivity());
						boolean canProceed = true;
						// the old password is only checked when one is shown and already stored
						if((isPasswordResetCheck || changingPassword)
								&& oldPasswordLayout.getVisibility() != View.GONE && records.size() > 0){
							// The text field's value replaces the PIN field's when it is not
							// empty, the same way new entries are chosen.
							oldPassword = oldPinField.getText().toString();
							String tempOldPassowrd = oldPasswordInput.getText().toString();
							if(!AppUtils.isNullOrEmpty(tempOldPassowrd)){
								oldPassword = tempOldPassowrd;
							}
							if(!AppUtils.isNullOrEmpty(oldPassword)){
								// Compares exactly against the decrypted password of the last
								// stored registration. An empty old entry fails without
								// decrypting.
								canProceed = oldPassword.equals(AesCipher.getInstance().decrypt(
										getActivity(),
										records.get(records.size()-1).password
								));
							}else{
								oldPinField.setText("");
								canProceed = false;
							}
						}
						if(canProceed){
							if(newPassword.equals(confirmPassword) ){
								// Java groups this as (expired and not changing) or (new differs
								// from old). When the old-password check did not run, oldPassword
								// is null, equals returns false, and the save goes ahead.
								if (PasswordPolicyManager.getInstance().isPasswordExpired2(getActivity()) && !changingPassword
										|| !newPassword.equals(oldPassword)) {
									//Save
									registration.setPassword(AesCipher.getInstance().encrypt(getActivity(),newPassword));
									registration.isEnrolled = true;
									registration.setPasswordStrength(AesCipher.getInstance().encrypt(getActivity(),AuthenticationConfig.instance.getPasswordStrength()));
									registration.setPasswordLength(AesCipher.getInstance().encrypt(getActivity(),String.valueOf(AuthenticationConfig.instance.maxPasswordLength)));
									// delete all stored registrations
									RegistrationDaoImpl deleteDao = (RegistrationDaoImpl) database.registrationDao();
									deleteDao.database.assertNotSuspendingTransaction();
									// The prepared delete statement is acquired and released
									// around its own transaction. endTransaction in finally rolls
									// back if the delete throws before setTransactionSuccessful.
									SupportSQLiteStatement statement = deleteDao.deleteAllStatement.acquire();
									deleteDao.database.beginTransaction();
									try {
										statement.executeUpdateDelete();
										deleteDao.database.setTransactionSuccessful();
									} finally {
										deleteDao.database.endTransaction();
										deleteDao.deleteAllStatement.release(statement);
									}
									// insert the new registration
									RegistrationDaoImpl insertDao = (RegistrationDaoImpl) database.registrationDao();
									insertDao.database.assertNotSuspendingTransaction();
									insertDao.database.beginTransaction();
									try {
										insertDao.insertAdapter.insert(registration);
										insertDao.database.setTransactionSuccessful();
									} finally {
										insertDao.database.endTransaction();
									}
									// These steps run only for enrollment or reset. A password
									// change skips them and just finishes the activity.
									if(!changingPassword){
										// commit writes the start date synchronously, before the
										// flags below reset the invalid-attempt block and the
										// password-reset state.
										context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE)
												.edit()
												.putString("start_date", AppUtils.todayDateString()).commit();
										AppUtils.saveBooleanPreference(context, "BLOCK_DUE_TO_INVALID_ATTEMPTS", false);
										AppUtils.savePasswordReset(context, false);
										if (getActivity() != null) {
											// If offline use is not allowed and there is no
											// network, the method returns before finish. The
											// screen then stays open although the password is
											// already saved.
											if (!AppUtils.readFlag(context, "IS_WORKSPACE_ALLOW_OFFLINE") &&
													!AppUtils.isNetworkConnected(getActivity())) {
												UiHelper.showToastOnMainThread(getActivity(), "Workspace Offline Access is blocked. Please check your internet connection and contact your admin", 2000);
												return;
											} else {
												Intent intent = new Intent(getActivity(), ScrDashboardActivity.class);
												// NEW_TASK with CLEAR_TASK replaces the whole task
												// with the dashboard.
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
												startActivity(intent);
												Main.isAppStarting = false;
											}
										}
									}
									// Closes the hosting activity after a change, or once the
									// dashboard has been started.
									getActivity().finish();
								} else {
									// Reached when the new password equals the old one and the
									// expiry exception does not apply.
									UiHelper.showToastOnMainThread(context, getString(R.string.current_password_old_password_can_nt_be_same), 2000);
								}
							}else{
								registration.isEnrolled = false;
								passwordInput.setText("");
								confirmPasswordInput.setText("");
								confirmPinField.setText("");
								pinField.setText("");
								UiHelper.showToastOnMainThread(context, getString(R.string.password_match_error), 2000);
							}
						}else{
							// A failed old-password check clears every field, old and new alike,
							// so everything must be typed again.
							oldPasswordInput.setText("");
							oldPinField.setText("");
							passwordInput.setText("");
							confirmPasswordInput.setText("");
							confirmPinField.setText("");
							pinField.setText("");
							UiHelper.showToastOnMainThread(context, getString(R.string.invalid_old_password), 2000);
						}
					}else{
						registration.isEnrolled = false;
						UiHelper.showToastOnMainThread(context, getString(R.string.regex_expression_error),2000);
						// Medium gets its own message, and every other strength, Low included,
						// gets the high-strength one. Both appear on passwordLayout.
						if(AuthenticationConfig.instance.getPasswordStrength().equalsIgnoreCase("Medium")) {
							passwordLayout.setError(getString(R.string.medium_char_strength_error));
						}
						else {
							passwordLayout.setError(getString(R.string.high_strength_error_msg));
						}
						// Only the PIN fields are cleared; typed text passwords stay for editing.
						confirmPinField.setText("");
						pinField.setText("");
					}
				}
			}else{
				// Reached when either chosen entry is empty.
				registration.isEnrolled = false;
				UiHelper.showToastOnMainThread(context, getString(R.string.password_field_empty_error_msg), 2000);
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_registration_new,container, false);
		// A new instance is built for each view. Main-thread queries are allowed because loadAll
		// below and the save in onClick run on the UI thread.
		database = Room.databaseBuilder(getActivity(), AppDatabase.class, "mSecure").allowMainThreadQueries().build();
		/* get Component */
		newPasswordTitle = rootView.findViewById(R.id.tvNewPwdTitle);
		passwordTitle = rootView.findViewById(R.id.tvPasswordTitle);
		confirmPasswordTitle = rootView.findViewById(R.id.tvCnfrmPasswordTitle);
		passwordInput = rootView.findViewById(R.id.etPasswordRegistration);
		confirmPasswordLayout =rootView.findViewById(R.id.input_layout_password);
		oldPasswordLayout = rootView.findViewById(R.id.ll_OldPwdLLRegistration);
		oldPinLayout =rootView.findViewById(R.id.ll_OldPinPwd);
		oldTextLayout =rootView.findViewById(R.id.ll_OldTextPwdLLRegistration);
		oldPinField = rootView.findViewById(R.id.old_pin_password);
		oldPasswordInput = rootView.findViewById(R.id.etOldPasswordRegistration);
		// Read before the layout decision below; when set, the old-password field is never shown.
		resetPasswordCheck =AppUtils.readFlagOrDefault(getContext(),"RESET_PASSWORD_CHECK",false);
		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}
			@Override
			public void afterTextChanged(Editable editable) {}
		});
		confirmPasswordInput = rootView.findViewById(R.id.etConfirm_password);
		confirmPasswordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void afterTextChanged(Editable editable) {}
		});
		pinField = rootView.findViewById(R.id.pin_password);
		confirmPinField =rootView.findViewById(R.id.pin_confirm_password);
		// passwordLayout and confirmPasswordLayout both refer to input_layout_password.
		passwordLayout = rootView.findViewById(R.id.input_layout_password);
		passwordLayout.setErrorEnabled(true);
		LinearLayout container2 = rootView.findViewById(R.id.linear_layout_registration);
		launchButton = rootView.findViewById(R.id.btn_launch);
		launchButton.setOnClickListener(this);
		launchButton.setVisibility(View.VISIBLE);
		strengthNavigation = rootView.findViewById(R.id.strength_navigation);
		strengthNavigation.setOnNavigationItemSelectedListener(this);
		// Filled in and inserted by onClick.
		registration = new Registration();
		// Only the tab shown as selected changes; the strength itself is applied below from the
		// policy.
		strengthNavigation.setSelectedItemId(R.id.navigation_low);
		// Loaded before the branch, because the reset or change path reads the last record's saved
		// strength.
		records = database.registrationDao().loadAll();
		if (resetPasswordCheck) {
			applyPasswordStrength(PasswordPolicyManager.getInstance()
							.getPasswordMinLength(getActivity()),
					PasswordPolicyManager.getInstance()
							.getPasswordStrengthRequired(getActivity()));
		}else {
			// This path reads the last stored registration, so it expects at least one to exist.
			if (AppUtils.isPasswordReset(getActivity()) || changingPassword) {
				AesCipher aesHelper = AesCipher.getInstance();
				String recentSavedValue = records.get(records.size() - 1).passwordStrength;
				recentSavedValue = aesHelper.decrypt(getContext(), recentSavedValue);
				oldPasswordLayout.setVisibility(View.VISIBLE);
				// The decrypted strength picks the widget for the old entry. Low shows the PIN
				// field with numeric input, while Medium and High show the text field.
				switch (recentSavedValue) {
					case "Low":
						oldPinLayout.setVisibility(View.VISIBLE);
						oldTextLayout.setVisibility(View.GONE);
						oldPinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
						break;
					case "Medium":
						oldPinLayout.setVisibility(View.GONE);
						oldTextLayout.setVisibility(View.VISIBLE);
						oldPasswordInput = rootView.findViewById(R.id.etOldPasswordRegistration);
						break;
					case "High":
						oldPinLayout.setVisibility(View.GONE);
						oldTextLayout.setVisibility(View.VISIBLE);
						oldPasswordInput = rootView.findViewById(R.id.etOldPasswordRegistration);
						break;
					default:
						break;
				}
			}
			// In both branches, the new-entry layout ends up following the policy's minimum length
			// and required strength.
			applyPasswordStrength(PasswordPolicyManager.getInstance()
							.getPasswordMinLength(getActivity()),
					PasswordPolicyManager.getInstance()
							.getPasswordStrengthRequired(getActivity()));
		}
		pinField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Focus jumps to the confirm field once the PIN reaches the length the policy sets.
				if(charSequence.length()==AuthenticationConfig.instance.maxPasswordLength){
					confirmPinField.requestFocus();
				}
			}
			@Override
			public void afterTextChanged(Editable editable) {}
		});
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (database != null) {
			// Pairs with the build in onCreateView, so each view closes the instance it opened.
			database.close();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detach, onClick no longer has a context for toasts or preferences.
		context = null;
	}
}
