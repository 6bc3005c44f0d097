/*
 * Reads password policy values from the policy database through AppUtils.lookupPasswordPolicy,
 * each under its own key, and falls back to the defaults held in fields when a value is empty.
 * isPasswordExpired2 compares the saved start date with today against the expiry period and flags
 * a password reset once it has passed. checkPasswordStrengthPolicy compares the strength and
 * length saved, encrypted, with the last registration against the current policy and passes the
 * result to handlePolicyChanged. That method either restarts AuthenticationActivity with a reset
 * flagged or clears the reset flag. One shared instance is created on the first getInstance call.
 */
package app.policy2;

import app.common.util.AppUtils;
import app.database.Registration;
import app.database.RegistrationDaoImpl;
import app.security.crypto.AesCipher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.room.Room;

import com.ixvetra.msecure.activities.AuthenticationActivity;
import com.ixvetra.msecure.qhdatabase.AppDatabase;
import com.ixvetra.msecure.qhdatabase.PasswordPolicyListAddedDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PasswordPolicyManager {

    private static final String TAG = "PasswordPolicyManager";
    /**
     * Shared instance, created on the first getInstance call; it is public, so it can also be read
     * directly.
     */
    public static PasswordPolicyManager instance;
    /**
     * Returned by getMaxFailAttemptCount when the policy has no value for the limit.
     */
    public int defaultMaxFailAttempts = 1000;
    /**
     * Written by isPasswordExpired2 each time it parses a saved start date; they stay null until
     * then and otherwise hold the last dates compared.
     */
    public Date currentDate, startDate;
    /**
     * Fallback for getPasswordStrengthRequired; checkPasswordStrengthPolicy compares it, ignoring
     * case, with the saved strength.
     */
    public String defaultStrength = "Low";
    /**
     * Fallback for getPasswordMinLength when the policy has no value.
     */
    public int defaultMinLength = 4;

    public static PasswordPolicyManager getInstance() {
        if (instance == null) {
            instance = new PasswordPolicyManager();
        }
        return instance;
    }


    /**
     * Parses the policy's expiry period in days from its stored text, or returns 0 when there is
     * none; 0 makes isPasswordExpired2 skip the check. Text that is not a number makes
     * Integer.valueOf throw NumberFormatException.
     */
    public int getPasswordExpiryDays(Context context) {
        String days = AppUtils.lookupPasswordPolicy(PasswordPolicyListAddedDatabase.getInstance(context), Integer.valueOf(32));
        if (!AppUtils.isNullOrEmpty(days)) {
            return Integer.valueOf(days);
        } else {
            Log.d(TAG, "getPasswordExpiryDate() :: )" + days);
            return 0;
        }
    }

    /**
     * Returns true only when an expiry period is set, a start date is saved, and more whole days
     * than that period have passed since it. In that case it also flags a password reset through
     * AppUtils.
     */
    public boolean isPasswordExpired2(Context context) {
        if (getPasswordExpiryDays(context) != 0) {
            // Keeps the saved expiry value in step with the policy by writing it when it is
            // missing or differs from the current value.
            if (context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getString("expiry_date", null) != null) {
                if (!context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getString("expiry_date", null).equals(String.valueOf(getPasswordExpiryDays(context)))) {
                    AppUtils.saveExpiryDate(context, String.valueOf(getPasswordExpiryDays(context)));
                }
            } else {
                AppUtils.saveExpiryDate(context, String.valueOf(getPasswordExpiryDays(context)));
            }
            try {
                String string = context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getString("start_date", null);
                // With no saved start date, the password's age is unknown, so it counts as not
                // expired.
                if (string != null) {
                    // Both dates are parsed with the same day-level pattern, so time of day drops
                    // out and the difference is a whole number of days.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    startDate = simpleDateFormat.parse(string);
                    currentDate = simpleDateFormat.parse(AppUtils.todayDateString());
                    // The comparison is strict: with an expiry of 7, a gap of 10 days returns
                    // true, and a gap of exactly 7 returns false.
                    if (TimeUnit.MILLISECONDS.toDays(currentDate.getTime() - startDate.getTime()) > getPasswordExpiryDays(context)) {
                        AppUtils.savePasswordReset(context,true);
                        Log.d(TAG, "isPasswordExpired() :: true)");
                        return true;
                    } else {
                        Log.d(TAG, "isPasswordExpired() :: false)");
                        return false;
                    }
                } else {
                    Log.d(TAG, "isPasswordExpired() :: false)");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Log.d(TAG, "isPasswordExpired() :: false)");
                return false;
            }
        } else {
            Log.d(TAG, "isPasswordExpired() :: false)");
            return false;
        }
    }


    /**
     * Takes the last registration as the current one and decrypts its saved strength and length.
     * It reports a change unless both match the current policy, and it calls handlePolicyChanged
     * exactly once on every path.
     */
    public void checkPasswordStrengthPolicy(Context context) {
        // allowMainThreadQueries lets this load run on the calling thread, including the UI
        // thread; the database is closed as soon as the rows are loaded.
        AppDatabase appDatabase = Room.databaseBuilder(context, AppDatabase.class, "mSecure").allowMainThreadQueries().build();
        RegistrationDaoImpl registrationDao = (RegistrationDaoImpl) appDatabase.registrationDao();
        List<Registration> registrations = registrationDao.loadAll();
        appDatabase.close();

        // With no registration there is nothing to compare, so it counts as unchanged and the
        // reset flag is cleared.
        if (registrations.size() > 0) {
            AesCipher.getInstance();
            String password=AesCipher.decrypt(context,registrations.get(registrations.size() - 1).passwordStrength);
            if (password.equalsIgnoreCase(getPasswordStrengthRequired(context))) {
                AesCipher.getInstance();
                // The length is also saved encrypted, and its decrypted text must parse as an
                // integer or Integer.valueOf throws.
                Integer length=Integer.valueOf(AesCipher.decrypt(context,String.valueOf(registrations.get(registrations.size() - 1).passwordLength)));
                if (length==Integer.valueOf(getPasswordMinLength(context))) {
                    Log.d(TAG, "isPasswordStrengthPolicyChanged() :: false)");
                    handlePolicyChanged(context,false);
                    return;
                }
            }
            // Reached when the strength or the length differs from the policy.
            handlePolicyChanged(context,true);

            Log.d(TAG, "isPasswordStrengthPolicyChanged() :: true)");
        } else {
            Log.d(TAG, "isPasswordStrengthPolicyChanged() :: false)");
            handlePolicyChanged(context,false);
        }
    }

    /**
     * True when the policy has a non-empty value under its key.
     */
    public boolean hasPasswordPolicy(Context context) {
        return !AppUtils.isNullOrEmpty(AppUtils.lookupPasswordPolicy(PasswordPolicyListAddedDatabase.getInstance(context), Integer.valueOf(33)));
    }

    /**
     * Returns the policy's minimum length parsed from its text, or defaultMinLength when there is
     * none; text that is not a number makes Integer.valueOf throw.
     */
    public int getPasswordMinLength(Context context) {
        String min_password_length = AppUtils.lookupPasswordPolicy(PasswordPolicyListAddedDatabase.getInstance(context), Integer.valueOf(31));
        if (!AppUtils.isNullOrEmpty(min_password_length)) {
            Log.d(TAG, "passwordMinLength() :: )" + min_password_length);
            return Integer.valueOf(min_password_length);
        } else {
            return defaultMinLength;
        }
    }

    /**
     * Returns the policy's strength text as it is stored, or defaultStrength when it is empty.
     */
    public String getPasswordStrengthRequired(Context context) {
        String strength_policy = AppUtils.lookupPasswordPolicy(PasswordPolicyListAddedDatabase.getInstance(context), Integer.valueOf(30));
        if (!AppUtils.isNullOrEmpty(strength_policy)) {
            return strength_policy;
        } else {
            Log.d(TAG, "passwordStrengthRequired() :: )" + strength_policy);
            return defaultStrength;
        }
    }

    /**
     * With true, it clears the invalid-attempt block flag, flags a password reset, and starts
     * AuthenticationActivity in a new task with the existing task cleared. With false, it only
     * clears the reset flag.
     */
    public void handlePolicyChanged(Context context, boolean b) {
        if (b) {
            AppUtils.saveBooleanPreference(context, "BLOCK_DUE_TO_INVALID_ATTEMPTS", false);
            AppUtils.savePasswordReset(context,true);
            Intent intent = new Intent(context, AuthenticationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            Log.d(TAG, "isPasswordPolicyChanged() ::  true)");
        } else {
            Log.d(TAG, "isPasswordPolicyChanged() ::  false)");
            AppUtils.savePasswordReset(context,false);
        }
    }

    /**
     * Returns the policy's limit on failed attempts, or defaultMaxFailAttempts when there is none;
     * text that is not a number makes Integer.valueOf throw.
     */
    public int getMaxFailAttemptCount(Context context) {
        String maxFailAttemptCount = AppUtils.lookupPasswordPolicy(PasswordPolicyListAddedDatabase.getInstance(context), Integer.valueOf(34));
        if (!AppUtils.isNullOrEmpty(maxFailAttemptCount)) {
            Log.d(TAG, "getMaxFailAttemptCountFromPolicy() :: )" + maxFailAttemptCount);
            return Integer.valueOf(maxFailAttemptCount);
        } else {
            return defaultMaxFailAttempts;
        }

    }
}
