/*
 * Static helpers shared across the app, grouped by concern: text and e-mail checks, date parsing
 * and formatting, one private shared-preferences file, camera size and recording-profile
 * selection, direct writes through database DAO internals, web-browser address policy, and small
 * UI pieces such as toasts and bottom sheets. The date helpers chain together; for example,
 * formatYear passes text through normalizeIsoMillis and then parseDateTime. The camera profile
 * helpers step down through getCamcorderProfile's quality levels. Every preference helper reads
 * and writes the same file, and the helpers that take no Context go through
 * AppContext.instance.context, which must already be set. passwordPatternFor stores its last
 * result in the static passwordPattern field.
 */
package app.common.util;

import app.mail.dao.UserDaoImpl;
import app.context.AppContext;
import app.mail.repo.MailInfoRepository;
import app.database.ContainerPolicyDaoImpl;
import app.database.PasswordPolicyDaoImpl;
import app.database.ProfileVersionDaoImpl;
import app.camera.util.CompareSizesByArea;
import app.camera.util.Size;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;
import app.secure.browser.core.settings.BrowserSettings;
import app.support.SettingsButtonListener;
import app.support.SheetDismissCallback;
import app.support.StoragePermissionListener;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.CamcorderProfile;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.microsoft.graph.models.extensions.Attachment;
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;
import com.ixvetra.mSecure.mailclient.repositories.entities.User;
import com.ixvetra.msecure.policyconfiguration.ContainerPolicyListData;
import com.ixvetra.msecure.qhdatabase.ContainerPolicyListAddedDatabase;
import com.ixvetra.msecure.qhdatabase.PasswordPolicyListAddedDatabase;
import com.ixvetra.msecure.qhdatabase.ProfileVersionRecordDatabase;




import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ServiceConfigurationError;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AppUtils {
    public static String lastMessage;
    public static int lastStatus;
    /**
     * Holds the pattern most recently chosen by passwordPatternFor; it keeps its old value when
     * that method gets an unknown policy name.
     */
    public static String passwordPattern;

    public static String unescapeJsonString(String inputString) {
        String outputString = inputString.
                replaceAll("\\\\u003C", "<").
                replaceAll("\\\\n", "")
                .replaceAll("\\\\", "");
        // A leading quote is taken to mean that the text is also quoted at the end, so the last
        // character is dropped whatever it is.
        if (outputString.startsWith("\"")) {
            return outputString.substring(1, outputString.length() - 1);
        } else {
            return outputString;
        }
    }

    public static boolean areAllValidEmails(String emailsStr) {
        if (emailsStr != null) {
            // Whitespace is removed before splitting, so a list with spaces after its commas still
            // splits cleanly. Empty input becomes one empty element, which fails isValidEmail, so
            // the result is false.
            String str = removeWhitespace(emailsStr);
            // String.split drops trailing empty pieces, so a trailing comma is accepted, but an
            // empty piece between two commas makes the whole list invalid.
            String[] emails = str.split(",");
            for (int i = 0; i < emails.length; i++) {
                String curEmail = removeWhitespace(emails[i]);
                if (!isValidEmail(curEmail))
                    return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNullOrEmpty(CharSequence input) {
        return input == null || TextUtils.isEmpty(input);
    }

    public static boolean isBlank(String value) {
        // trim removes every character at or below U+0020, so text made only of spaces, tabs or
        // newlines counts as blank.
        return (value == null) || (value.trim().length() == 0);
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static String removeWhitespace(String str) {
        return str.replaceAll("\\s", "");
    }

    public static List<String> splitLowercaseList(String str) {
        // The result comes from Arrays.asList and so has a fixed size; callers cannot add to it or
        // remove from it.
        return Arrays.asList(str.replaceAll("\\s", "").toLowerCase().split(","));
    }

    public static long normalizedTimeMillis(Date d) {
        // Formatting at one-second precision and parsing the text back drops the milliseconds; for
        // example, an instant ending in .750 s comes back ending in .000 s. Zero is returned when
        // the round trip fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return sdf.parse(sdf.format(d)).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static String normalizeIsoDateTime(String iso) {
        // The input is read as UTC but written back with the device's default time zone, because
        // the second formatter has no zone set. An empty string is returned on a parse failure.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String tobeNormalizedDateString = "";
        try {
            Date calc = sdf.parse(iso);
            tobeNormalizedDateString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(calc);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tobeNormalizedDateString;
    }

    public static String normalizeIsoMillis(String iso) {
        // The Z pattern reads a numeric offset such as +0000. The text is reprinted in the
        // device's default time zone with that zone's offset, and an empty string is returned on
        // failure.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String tobeNormalizedDateString = "";
        try {
            Date calc = sdf.parse(iso);
            tobeNormalizedDateString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(calc);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tobeNormalizedDateString;
    }

    public static String formatDateSlash(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    public static String formatTimeAmPm(Date date) {
        // The hh pattern gives a 12-hour clock, so 14:05 prints as 02:05 followed by the default
        // locale's PM marker.
        return new SimpleDateFormat("hh:mm aaa").format(date);
    }

    public static String formatIsoMinute(Date date) {

        // Setting a UTC zone on the Calendar keeps the same instant, and the formatter has no zone
        // set, so the text shows the device's default time zone, in English, to the minute.
        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        cal.setTimeZone(timeZone);
        cal.setTime(date);
        Date currentLocalTime = cal.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH);
        return sdf.format(currentLocalTime);
    }

    /** Today's midnight in UTC, in milliseconds: the day stamp of a browser violation. */
    public static long getUtcMidnight() {
        // Only the time fields are cleared, so the date is the current date in UTC, which can
        // differ by a day from the device's local date.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The picture in the file, or in the Base64 text that image notes store, or null when it can't be decoded. */
    public static Bitmap decodeBitmap(String path) {
        // The file check comes first, so a real path is never fed to the Base64 decoder.
        // BitmapFactory returns null when the bytes are not an image.
        if (new File(path).isFile()) {
            return BitmapFactory.decodeFile(path);
        }
        try {
            byte[] bytes = android.util.Base64.decode(path, android.util.Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
    }

    public static String todayDateString() {
        Date currentTime = Calendar.getInstance().getTime();
        // The current time is printed to standard output as a side effect; the returned date uses
        // the device's default time zone.
        System.out.println("Current time => " + currentTime);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(currentTime);
    }

    public static String formatUtcDate(Date date) {
        Date dateToBeNormalized = new Date(date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(dateToBeNormalized);
    }

    public static Date parseUtcDateTime(String iso) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The text is read as UTC wall time; null is returned when it does not match the
            // pattern.
            return sdf.parse(iso);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }


    }

    public static Date parseDateTime(String iso) {

        // Unlike parseUtcDateTime, this reads the text in the device's default time zone.
        // DateFormat.parse ignores text after the matched part, so fractional seconds and offsets
        // at the end are skipped.
        if (iso == null)
            return null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            return sdf.parse(iso);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date parseDate(String iso) {

        if (iso == null)
            return null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.parse(iso);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The Z pattern requires a numeric offset; text ending in a literal Z letter does not parse,
     * and null is returned.
     */
    public static Date parseIsoDateMillis(String iso) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            return sdf.parse(iso);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatYear(String iso) {
        // normalizeIsoMillis first re-expresses the instant in the device's time zone, and
        // parseDateTime then reads only the date and time fields, so year, month and day are
        // local. An instant late on the last day of a month in UTC can report the next month on a
        // device east of UTC.
        Date date = parseDateTime(normalizeIsoMillis(iso));
        return (String) android.text.format.DateFormat.format("yyyy", date);
    }

    public static String formatMonth(String iso) {
        Date date = parseDateTime(normalizeIsoMillis(iso));
        return (String) android.text.format.DateFormat.format("MM", date);
    }

    public static String formatDayOfMonth(String iso) {
        Date date = parseDateTime(normalizeIsoMillis(iso));
        return (String) android.text.format.DateFormat.format("dd", date);
    }

    public static String formatTimeFromIso(String iso) {
        // This gives the same result as formatShortTime, a 12-hour local time.
        return formatTimeAmPm(parseIsoDateMillis(iso));
    }

    public static String formatDayMonth(Date d) {
        String dateString = "";
        if (d != null) {

            String dayStr = (String) android.text.format.DateFormat.format("dd", d);
            // MMM gives the short month name in the default locale, so the result looks like 05
            // followed by that name; a null date gives an empty string.
            String monthStr = (String) android.text.format.DateFormat.format("MMM", d);
            dateString = dayStr + " " + monthStr;
        }
        return dateString;
    }

    public static String formatShortTime(String iso) {
        Date date = parseIsoDateMillis(iso);
        String time = formatTimeAmPm(date);
        return time;
    }

    public static long nowMillis() {
        Date now = new Date();
        return now.getTime();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static final boolean storeString(String prefName, String dataToStore) {
        // Every preference helper uses the same private file. commit writes synchronously and
        // returns whether the write succeeded. Methods without a Context parameter fail if
        // AppContext.instance.context has not been set yet.
        return AppContext.instance.context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).edit().putString(prefName, dataToStore).commit();
    }

    public static final boolean storeBoolean(String prefName, boolean dataToStore) {
        return AppContext.instance.context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).edit().putBoolean(prefName, dataToStore).commit();
    }

    public static final String readPreference(String prefName) {
        // A missing key reads as an empty string rather than null.
        return AppContext.instance.context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getString(prefName, "");
    }

    public static final boolean saveExpiryDate(Context context, String dataToStore) {
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).edit().putString("expiry_date", dataToStore).commit();
    }

    public static final boolean storeLong(String prefName, long dataToStore) {
        return AppContext.instance.context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).edit().putLong(prefName, dataToStore).commit();
    }


    public static final boolean savePasswordReset(Context context, boolean dataToStore) {
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).edit().putBoolean("is_password_reset", dataToStore).commit();
    }

    public static final boolean isPasswordReset(Context context) {
        // Defaults to false until savePasswordReset has stored a value under the same key.
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getBoolean("is_password_reset", false);
    }

    public static final boolean storeStringPreference(Context context, String prefName, String dataToStore) {
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).edit().putString(prefName, dataToStore).commit();
    }

    public static final String readStringPreference(Context context, String prefName) {
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getString(prefName, "");
    }

    /**
     * The High policy requires at least one lowercase letter, one uppercase letter, one digit and
     * one of @$!%#*?&, allows only those characters, and needs at least 8 of them.
     */
    private static final String passwordRegex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%#*?&])[A-Za-z\\d@$!%#*?&]{8,}$";

    // Quality levels: 14 is the highest, 13 high, 12 medium, 11 low and 15 the lowest
    public static CamcorderProfile getCamcorderProfile(int quality, int cameraId) {
        // Each level tries its preferred resolutions in order and falls back to a profile every
        // camera has (QUALITY_HIGH or QUALITY_LOW). Any level outside 11 to 15 is treated as
        // highest.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (quality == 14) {
            return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
        }
        if (quality == 13) {
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P))
                return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P))
                return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
            return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
        }
        if (quality == 12) {
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P))
                return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P))
                return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
            return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
        }
        if (quality == 11) {
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P))
                return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
            return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
        }
        if (quality == 15) {
            return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
        }
        return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
    }

    public static void saveUserProfile(Context context, MailInfoRepository mailRoomDatabase, Bitmap bitmap) {
        User user = new User();
        user.setUserName(readStringPreference(context, "USER_NAME"));

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 50 has no effect on the stored bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
        byte[] byteArray = stream.toByteArray();
        user.setProfilePic(byteArray);
        // The insert runs inside an explicit transaction on the DAO's own database. If insert
        // throws, endTransaction runs without setTransactionSuccessful and the insert is rolled
        // back.
        UserDaoImpl userDao = (UserDaoImpl) mailRoomDatabase.database.userDao();
        userDao.database.assertNotSuspendingTransaction();
        userDao.database.beginTransaction();
        try {
            userDao.insertionAdapter.insert(user);
            userDao.database.setTransactionSuccessful();
        } finally {
            userDao.database.endTransaction();
        }
    }

    public static AttachmentContent saveAttachmentWithFile(Context context, MailInfoRepository mailBoxRoomDatabase, Attachment attachment, String fileName) {
        AttachmentContent attachmentContent = new AttachmentContent();
        attachmentContent.setId(fileName);

        // Content bytes are copied only when the raw JSON carries them and the declared size is
        // under 1,500,000 bytes; larger attachments are stored without their bytes.
        if (attachment.getRawObject().get("contentBytes") != null && attachment.size < 1500000)
            attachmentContent.setContentBytes(attachment.getRawObject().get("contentBytes").getAsString());
        if (attachment.getRawObject().get("contentId") != null)
            attachmentContent.setContentId(attachment.getRawObject().get("contentId").getAsString());

        attachmentContent.setAttachmentId(attachment.id);
        attachmentContent.setContentType(attachment.contentType);
        attachmentContent.setODataType(attachment.oDataType);
        attachmentContent.setAttachmentName(attachment.name);

        if (attachment.isInline) {
            attachmentContent.setIsInlineAttachment(1);
        } else {
            // Only attachments that are not inline get a file path. attachmentFileName strips any
            // directories from the name, so a name such as files/report.pdf is saved as report.pdf
            // inside the attachment directory.
            attachmentContent.setFilePath(FileUtils.getAttachmentDirectory(context) + File.separator + attachmentFileName(attachment.name));
            attachmentContent.setIsInlineAttachment(0);
        }
        // The row is marked complete and saved before returning, so callers get back the same
        // object that was stored.
        attachmentContent.setLoadingComplete(true);
        attachmentContent.setFileSize(attachment.size);
        mailBoxRoomDatabase.saveAttachment(attachmentContent);
        return attachmentContent;
    }

    private static String attachmentFileName(String name) {
        // Keeping only the last path element stops a name containing directory parts from placing
        // the file outside the attachment directory.
        return name == null ? null : new File(name).getName();
    }

    /**
     * Builds the same row as saveAttachmentWithFile but records the message body and never sets a
     * file path, even for attachments that are not inline.
     */
    public static AttachmentContent saveAttachmentMessage(MailInfoRepository mailBoxRoomDatabase, Attachment attachment, String fileName, String message) {
        AttachmentContent attachmentContent = new AttachmentContent();
        attachmentContent.setId(fileName);

        if (attachment.getRawObject().get("contentBytes") != null && attachment.size < 1500000)
            attachmentContent.setContentBytes(attachment.getRawObject().get("contentBytes").getAsString());
        if (attachment.getRawObject().get("contentId") != null)
            attachmentContent.setContentId(attachment.getRawObject().get("contentId").getAsString());

        attachmentContent.setMsgBody(message);
        attachmentContent.setAttachmentId(attachment.id);
        attachmentContent.setContentType(attachment.contentType);
        attachmentContent.setODataType(attachment.oDataType);
        attachmentContent.setAttachmentName(attachment.name);

        if (attachment.isInline) {
            attachmentContent.setIsInlineAttachment(1);
        } else {
            attachmentContent.setIsInlineAttachment(0);
        }
        attachmentContent.setLoadingComplete(true);
        attachmentContent.setFileSize(attachment.size);
        mailBoxRoomDatabase.saveAttachment(attachmentContent);
        return attachmentContent;
    }

    public static void insertContainerPolicies(ContainerPolicyListAddedDatabase containerPolicyListAddedDatabase, List<ContainerPolicyListData> containerPolicyListData) {
        ContainerPolicyDaoImpl containerPolicyDao = (ContainerPolicyDaoImpl) containerPolicyListAddedDatabase.containerPolicyDao();
        // The whole list is inserted in one transaction, so either all policies are written or, if
        // insert throws, none are.
        containerPolicyDao.db.assertNotSuspendingTransaction();
        containerPolicyDao.db.beginTransaction();
        try {
            containerPolicyDao.insertionAdapter.insert(containerPolicyListData);
            containerPolicyDao.db.setTransactionSuccessful();
        } finally {
            containerPolicyDao.db.endTransaction();
        }
    }

    public static void clearProfileVersionRecords(ProfileVersionRecordDatabase profileVersionRecordDatabase) {
        ProfileVersionDaoImpl profileVersionDao = (ProfileVersionDaoImpl) profileVersionRecordDatabase.getProfileVersionRecordDao();
        profileVersionDao.database.assertNotSuspendingTransaction();
        // The shared delete statement is acquired before the transaction and released only after
        // the transaction has ended, in the finally block, so it is returned even when the delete
        // fails.
        SupportSQLiteStatement statement = profileVersionDao.deleteAllStatement.acquire();
        profileVersionDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            profileVersionDao.database.setTransactionSuccessful();
        } finally {
            profileVersionDao.database.endTransaction();
            profileVersionDao.deleteAllStatement.release(statement);
        }
    }

    public static String lookupPasswordPolicy(PasswordPolicyListAddedDatabase passwordPolicyListAddedDatabase, Integer passwordId) {
        return ((PasswordPolicyDaoImpl) passwordPolicyListAddedDatabase.passwordPolicyDao()).getValueByPolicyId(passwordId);
    }

    public static String passwordPatternFor(String policyValue) {
        // Switching on a null String throws NullPointerException. An unknown name returns null and
        // leaves passwordPattern unchanged.
        switch (policyValue) {
            case "High":
                passwordPattern = passwordRegex;
                break;
            case "Low":
                // The star allows an empty string as well as any run of digits.
                passwordPattern = "^[0-9]*$";
                break;
            case "Medium":
                // The Medium policy needs an uppercase letter, a lowercase letter and a digit,
                // with at least 6 characters of any kind.
                passwordPattern = "(?=.*[A-Z])(?=.*[a-z])(?=.*\\d).{6,}$";
                break;
            default:
                return null;
        }
        return passwordPattern;
    }

    public static final boolean readFlag(Context context, String prefName) {
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).
                getBoolean(prefName, false);
    }

    public static final boolean readFlagOrDefault(Context context, String prefName, boolean defaultValue) {
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getBoolean(prefName, defaultValue);
    }

    public static final boolean saveLongPreference(Context context, String prefName, long dataToStore) {
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).edit().putLong(prefName, dataToStore).commit();
    }

    public static final long readLongPreference(Context context, String prefName, long defaultValue) {
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getLong(prefName, defaultValue);
    }

    public static final boolean saveBooleanPreference(Context context, String prefName, boolean dataToStore) {
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).edit().putBoolean(prefName, dataToStore).commit();
    }

    public static final boolean readBooleanPreference(Context context, String prefName) {
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getBoolean(prefName, false);
    }

    public static final boolean readBooleanPreferenceOrDefault(Context context, String prefName, boolean defaultValue) {
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getBoolean(prefName, defaultValue);
    }

    public static final boolean storeFlag(Context context, String prefName, boolean dataToStore) {
        return context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).edit().putBoolean(prefName, dataToStore).commit();
    }


    @TargetApi(21)
    public static Size findClosestSize(Size[] sizes, int width, int height) {
        if (sizes == null) {
            return null;
        }
        Size bestSize = null;
        double minRatio = 100;
        double minHeight = Double.MAX_VALUE;
        // The target is expressed as height divided by width; for example, 1920 by 1080 gives
        // 0.5625.
        double targetRatio = (double) height / width;
        for (Size size : sizes) {
            double ratio = (double) size.height / size.width;
            // A candidate must have a strictly smaller ratio gap than every earlier candidate.
            // When two sizes have the same ratio, the first one seen is kept even if a later one
            // is closer in height; for example, with a 1080 target, 1280x720 listed before
            // 1920x1080 wins.
            if (Math.abs(ratio - targetRatio) < minRatio) {
                if (Math.abs(size.height - height) < minHeight) {
                    bestSize = size;
                    minHeight = Math.abs(size.height - height);
                    minRatio = Math.abs(ratio - targetRatio);
                } else {
                    // The ratio bound tightens even though the size is not taken, so later sizes
                    // must beat this closer ratio too.
                    minRatio = Math.abs(ratio - targetRatio);
                }
            }
        }

        // If no size passed the ratio test, the size closest in height alone is chosen.
        if (bestSize == null) {
            minHeight = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - height) < minHeight) {
                    bestSize = size;
                    minHeight = Math.abs(size.height - height);
                }
            }
        }
        return bestSize;
    }

    public static Size selectBestSize(List<Size> sizes, int quality) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // A one-element list is returned as is, before any sorting.
        if (sizes.size() == 1) {
            return sizes.get(0);
        }
        Size maxSize = Collections.max(sizes, new CompareSizesByArea());
        Size minSize = Collections.min(sizes, new CompareSizesByArea());
        // The caller's list is sorted in place by area, from smallest to largest, and the index
        // arithmetic below depends on that order.
        Collections.sort(sizes, new CompareSizesByArea());
        switch (quality) {
            case 14: {
                return maxSize;
            }
            case 13: {
                if (sizes.size() == 2) {
                    return maxSize;
                } else {
                    // For five sizes: chop is 5/2 = 2, then (5-2)/2 = 1, so the index is 5-1-1 =
                    // 3, the second largest.
                    int chop = sizes.size() / 2;
                    chop = (sizes.size() - chop) / 2;
                    return sizes.get(sizes.size() - chop - 1);
                }
            }
            case 12: {
                if (sizes.size() == 2) {
                    return minSize;
                } else {
                    // For five sizes this picks index 2, the middle one.
                    return sizes.get(sizes.size() / 2);
                }
            }
            case 11: {
                if (sizes.size() == 2) {
                    return minSize;
                } else {
                    int chop = sizes.size() / 2;
                    chop = (sizes.size() - chop) / 2;
                    // For five sizes, chop ends up at 1, so the index is 2. For three sizes, chop
                    // is also 1, so the index is 2, which is the largest size.
                    return sizes.get(chop + 1);
                }
            }
            case 15: {
                return minSize;
            }
        }
        // Quality levels outside 11 to 15 give null.
        return null;
    }

    public static Size findBestPreviewSize(List<Size> sizes, int w, int h) {
        if (sizes == null) {
            return null;
        }
        Size optimalSize = null;
        double minRatio = 100;
        double minHeight = Double.MAX_VALUE;
        double targetRatio = (double) h / w;
        for (Size size : sizes) {
            // An exact width and height match is returned at once, before any ratio comparison.
            if (size.width == w && size.height == h) {
                return size;
            }
            double ratio = (double) size.height / size.width;
            if (Math.abs(ratio - targetRatio) < minRatio) {
                if (Math.abs(size.height - h) < minHeight) {
                    optimalSize = size;
                    minHeight = Math.abs(size.height - h);
                }
                // The ratio bound tightens whenever the ratio is closer, even if the height did
                // not improve, so a later size with the same ratio and a better height is not
                // taken.
                minRatio = Math.abs(ratio - targetRatio);
            }
        }

        if (optimalSize == null) {
            minHeight = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - h) < minHeight) {
                    optimalSize = size;
                    minHeight = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }

    @TargetApi(21)
    public static Size getBestPreviewSizeArray(Size[] sizes, int w, int h) {
        if (sizes == null) {
            return null;
        }
        Size optimalSize = null;
        double minHeight = Double.MAX_VALUE;
        double targetRatio = (double) h / w;
        for (Size size : sizes) {
            // Here the candidate ratio is width over height, while the target is h over w; a size
            // is skipped when the two differ by more than 0.1.
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > 0.1) {
                continue;
            }
            if (Math.abs(size.height - h) < minHeight) {
                optimalSize = size;
                minHeight = Math.abs(size.height - h);
            }
        }

        if (optimalSize == null) {
            minHeight = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - h) < minHeight) {
                    optimalSize = size;
                    minHeight = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }

    public static final boolean isWhitespaceOrSpace(char ch) {
        boolean whitespace = Character.isWhitespace(ch);

        boolean result;
        if (whitespace) {
            result = true;
        } else {
            // isSpaceChar also accepts Unicode space separators that isWhitespace rejects, such as
            // the no-break space, so either test is enough to return true.
            result = Character.isSpaceChar(ch);
        }

        return result;
    }

    public static <T> T requireNonNull(T obj, Object text) {
        if (obj == null)
            throw new NullPointerException(String.valueOf(text));
        return obj;
    }

    public static <T> T newServiceInstance(Class<?> paramClass, Class<T> paramClass1) {
        try {
            // The class must be a subtype of the second class and have a public no-argument
            // constructor. Any failure, including the ClassCastException from asSubclass, is
            // wrapped in ServiceConfigurationError.
            return paramClass.asSubclass(paramClass1).getConstructor().newInstance();
        } catch (Exception exception) {
            throw new ServiceConfigurationError("Provider " + paramClass.getName() + " could not be instantiated.", exception);
        }
    }

    public static int dpToPx(Context context, int dp) {
        // The fractional result is truncated, not rounded; for example, 10 dp at a density of
        // 2.625 gives 26.25, which becomes 26.
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()
        ));
    }

    public static File createMediaFile(Context context, int mediaType) {
        File mediaFile = null;
        // getDir creates the private directory if it is missing and returns it under the app's
        // data folder, with the name prefixed by app_.
        File mediaDir = new ContextWrapper(context).getDir("mVault", Context.MODE_PRIVATE);

        if (!mediaDir.exists()) {
            if (!mediaDir.mkdirs()) {
                Log.d("CameraHelper", "Failed to create directory.");
                return null;
            }
        }

        // Create a media file name; 101 is an image, 100 a video
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        if (mediaType == 101) {
            mediaFile = new File(mediaDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else if (mediaType == 100) {
            mediaFile = new File(mediaDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        }

        // The file itself is not created here. Null is returned for any media type other than 100
        // or 101, or when the directory cannot be made.
        return mediaFile;
    }

    public static final int mod(int value, int divisor) {
        int remainder = value % divisor;
        // Java's % keeps the sign of the dividend, so this adds the divisor back; for example, -7
        // % 3 is -1, and -1 + 3 gives 2. A zero divisor throws ArithmeticException.
        return remainder < 0 ? remainder + divisor : remainder;
    }

    @NotNull
    public static final <T> Set<T> setOf(T element) {
        // The returned set is immutable.
        Set<T> set = Collections.singleton(element);
        return set;
    }

    @NotNull
    public static final <T> List<T> listOf(T element) {
        List<T> list = Collections.singletonList(element);
        return list;
    }

    public static double toMegabytes(int bytes) {
        // Integer division by 1024 runs first and drops the remainder, and the division by 1000.0
        // is done in floating point; for example, 3,145,728 bytes gives 3072 and then 3.072.
        return bytes / 1024 / 1000.0;
    }

    @NotNull
    public static final String hexAddress(@NotNull Object value) {
        // The identity hash ignores any overridden hashCode, but different objects are not
        // guaranteed to get different values.
        String address = Integer.toHexString(System.identityHashCode(value));
        return address;
    }

    public static final int differenceModulo(int first, int second, int modulus) {
        // For example, with 2, 5 and 7: 2 - 5 gives -3, and mod turns that into 4.
        return mod(mod(first, modulus) - mod(second, modulus), modulus);
    }

    @NotNull
    public static final <T> List<T> asList(@NotNull T[] array) {
        // The list is backed by the array: writes go through to the array in both directions, and
        // the size is fixed.
        List<T> list = Arrays.asList(array);
        return list;
    }

    @NotNull
    public static final String classSimpleName(@NotNull Object value) {
        String simpleName = value.getClass().getSimpleName();
        return simpleName;
    }

    public static final boolean charEquals(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // Both upper- and lowercase forms are compared because some characters share one case
        // mapping but not the other; for example, the dotless i and a plain i have the same
        // uppercase form.
        if (Character.toUpperCase(first) == Character.toUpperCase(second)) {
            return true;
        }
        return Character.toLowerCase(first) == Character.toLowerCase(second);
    }

    public static final <T> int collectionSizeOrDefault(@NotNull Iterable<? extends T> iterable, int defaultSize) {
        // Iterables that are not collections are never iterated; the caller's estimate is returned
        // for them instead.
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }

    public static final void requestMissingPermissions(Context context, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // A value of 0 means the permission is granted; only permissions that are not yet
            // granted are requested.
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The context must be an Activity here, or the cast fails, but only when at least one
            // permission is missing.
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    @TargetApi(21)
    public static Size selectBestSizeFromArray(Size[] sizeArray, int quality) {
        if (sizeArray == null || sizeArray.length == 0) {
            return null;
        }
        // Arrays.asList is backed by the caller's array, so the sort below also reorders that
        // array. The index arithmetic matches selectBestSize.
        List<Size> sizes = Arrays.asList(sizeArray);
        if (sizes.size() == 1) {
            return sizes.get(0);
        }
        Size maxSize = Collections.max(sizes, new CompareSizesByArea());
        Size minSize = Collections.min(sizes, new CompareSizesByArea());
        Collections.sort(sizes, new CompareSizesByArea());
        switch (quality) {
            case 14: {
                return maxSize;
            }
            case 13: {
                if (sizes.size() == 2) {
                    return maxSize;
                } else {
                    int chop = sizes.size() / 2;
                    chop = (sizes.size() - chop) / 2;
                    return sizes.get(sizes.size() - chop - 1);
                }
            }
            case 12: {
                if (sizes.size() == 2) {
                    return minSize;
                } else {
                    return sizes.get(sizes.size() / 2);
                }
            }
            case 11: {
                if (sizes.size() == 2) {
                    return minSize;
                } else {
                    int chop = sizes.size() / 2;
                    chop = (sizes.size() - chop) / 2;
                    return sizes.get(chop + 1);
                }
            }
            case 15: {
                return minSize;
            }
        }
        return null;
    }

    public static final int digitOf(char ch, int radix) {
        // Returns -1 when the character is not a digit in that radix; for example, g in radix 16.
        return Character.digit((int) ch, radix);
    }

    @TargetApi(21)
    public static Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        int ratioWidth = aspectRatio.width;
        int ratioHeight = aspectRatio.height;
        for (Size option : choices) {
            int optionHeight = option.height;
            int optionWidth = option.width;
            // Integer arithmetic requires an exact aspect match; for example, with a 16 by 9
            // ratio, 1920 wide gives 1920*9/16 = 1080, so 1920x1080 passes if it is at least the
            // requested size.
            if (optionHeight == optionWidth * ratioHeight / ratioWidth && optionWidth >= width && optionHeight >= height) {
                bigEnough.add(option);
            }
        }
        if (bigEnough.size() > 0) {
            // The smallest qualifying size by area is chosen, so the preview is not larger than it
            // needs to be.
            return Collections.min(bigEnough, new CompareSizesByArea());
        }
        Log.e("CameraHelper", "Couldn't find any suitable preview size");
        return null;
    }

    public static Calendar calendarFor(int month, int year) {
        Calendar calendar = new GregorianCalendar();
        // The month follows Calendar's zero-based numbering, and all other fields keep the current
        // date and time.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        return calendar;
    }

    public static double approximateVideoDuration(CamcorderProfile profile, long fileSize) {
        // The long division runs before conversion to double, so the result is whole seconds; for
        // example, 1,000,000 bytes at 2,000,000 bits per second gives 8,000,000 / 2,000,000 = 4.
        // Zero bit rates throw ArithmeticException.
        return fileSize * 8L / (profile.videoBitRate + profile.audioBitRate);
    }

    public static CamcorderProfile getCamcorderProfileForSize(int cameraId, long maximumFileSize, int minimumDurationInSeconds) {
        // A size limit of zero or less means no limit, so the highest level is used.
        if (maximumFileSize <= 0L) {
            return getCamcorderProfile(14, cameraId);
        }
        int[] qualities = {14, 13, 12, 11, 15};
        for (int index = 0; index < qualities.length; index++) {
            CamcorderProfile profile = getCamcorderProfile(qualities[index], cameraId);
            int videoBitRate = profile.videoBitRate;
            int audioBitRate = profile.audioBitRate;
            // This is the size needed at this profile's bit rates for the minimum duration. For
            // example, 12,128,000 bits per second for 60 s needs 90,960,000 bytes. A minimum
            // duration of 0 always fits, so the division below is not reached with 0.
            if (!((double) ((audioBitRate / 1.0F + videoBitRate / 1.0F) * minimumDurationInSeconds / 8.0F) > maximumFileSize)) {
                return profile;
            }
            // Lower the video bit rate to fit the size, but not below a quarter of it
            long adjustedVideoBitRate = 8L * maximumFileSize / minimumDurationInSeconds - audioBitRate;
            if (adjustedVideoBitRate >= videoBitRate / 4 && adjustedVideoBitRate <= videoBitRate) {
                // The profile object is changed in place before it is returned.
                profile.videoBitRate = (int) adjustedVideoBitRate;
                return profile;
            }
        }
        return getCamcorderProfile(15, cameraId);
    }

    @TargetApi(21)
    public static CamcorderProfile getCamcorderProfileForCamera(int quality, String cameraId) {
        if (TextUtils.isEmpty(cameraId)) {
            return null;
        }
        // A camera id that is not a decimal number throws NumberFormatException.
        return getCamcorderProfile(quality, Integer.parseInt(cameraId));
    }

    public static Object[] copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {
        // The mask bits restore defaults: bit 2 sets the destination offset to 0, bit 4 sets the
        // start to 0, and bit 8 sets the end to the source length. For example, a mask of 12
        // copies the whole source to destinationOffset.
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = source.length;
        }
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static final int coerceIn(int value, int minimumValue, int maximumValue) {
        // An empty range is rejected before the value is checked, even when the value would
        // otherwise pass.
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue
                    + " is less than minimum " + minimumValue + ".");
        }
        if (value < minimumValue) {
            return minimumValue;
        }
        if (value > maximumValue) {
            return maximumValue;
        }
        return value;
    }

    public static final long coerceAtMost(long value, long maximumValue) {
        return value > maximumValue ? maximumValue : value;
    }

    // 0 for 2xx and 4xx status codes, 1 for all others
    public static int classifyResponseCode(int statusCode) {
        if (statusCode >= 200 && statusCode <= 299) {
            return 0;
        }
        if (statusCode >= 300 && statusCode <= 399) {
            return 1;
        }
        if (statusCode >= 400 && statusCode <= 499) {
            return 0;
        }
        return 1;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original throwable propagates
        // unchanged. The return type lets callers write throw sneakyThrow(e) where the compiler
        // needs a throw.
        throw (T) thrown;
    }

    // ---- secure browser ----

    /** The browser's own home page, about:blank until the user or the console sets one. */
    public static String getDefaultHomePage(Context context) {
        String page = readStringPreference(context, "browser_home_page");
        return isNullOrEmpty(page) ? "about:blank" : page;
    }

    public static void setDefaultHomePage(Context context, String url) {
        // Storing null removes the key, and storing an empty string has the same effect on reads:
        // getDefaultHomePage then falls back to about:blank.
        storeStringPreference(context, "browser_home_page", url);
    }

    /** True when the web profile black-lists the address's host. */
    public static boolean isBlacklisted(Context context, String url) {
        return BrowserSettings.forContext(context).isBlacklisted(url);
    }

    /** True when the web profile lets only white-listed addresses open. */
    public static boolean isFeatureEnabled(Context context) {
        return BrowserSettings.forContext(context).isWhitelistOnly();
    }

    /** An address opens when it is not black-listed and, in white-list-only mode, is white-listed. */
    public static boolean isAllowedUrl(Context context, String url) {
        BrowserSettings settings = BrowserSettings.forContext(context);
        return !settings.isBlacklisted(url) && (!settings.isWhitelistOnly() || settings.isWhitelisted(url));
    }

    public static void showToast(Context context, int message) {
        // The int is a string resource id, not a duration or a number to display.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showBottomToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    /** A toast from any thread, long when duration is above two seconds. */
    public static void sendMessage2(final Activity activity, final String message, final int duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // The extension is lowercased with the root locale so the lookup does not depend on the
        // device's language.
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    /** A file name (without extension) for saving url: its last path segment, else its host. */
    public static String buildDownloadFileName(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        String name = uri.getLastPathSegment();
        if (isNullOrEmpty(name)) {
            name = isNullOrEmpty(uri.getHost()) ? "download" : uri.getHost();
        }
        // Only the last extension is removed, so report.final.pdf becomes report.final. A name
        // whose only dot is at the start is kept whole.
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static void showStoragePermissionDialog(Activity activity) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = View.inflate(activity, LayoutRes.dialog_action, null);
        ((TextView) view.findViewById(ViewIds.dialog_text)).setText("Storage permission is needed to save files");
        view.findViewById(ViewIds.action_ok).setOnClickListener(new StoragePermissionListener(activity, dialog));
        view.findViewById(ViewIds.action_cancel).setOnClickListener(new SettingsButtonListener(activity, dialog));
        dialog.setContentView(view);
        dialog.show();
        // The sheet is set up after setContentView, because the behavior is taken from the view's
        // parent, which the dialog supplies only once the view is placed in it.
        setupBottomSheet(dialog, view, BottomSheetBehavior.STATE_EXPANDED);
    }

    /** Opens the sheet in state; dragging it afterwards closes it. */
    public static void setupBottomSheet(BottomSheetDialog dialog, View view, int state) {
        // view must already sit inside the dialog's sheet container, which carries the
        // BottomSheetBehavior.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(state);
        behavior.setBottomSheetCallback(new SheetDismissCallback(dialog));
    }

    /** A picture of view scaled to width x height. */
    public static Bitmap captureView(View view, int width, int height, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // A view that has not been laid out has zero size and is drawn unscaled; measureAndLayout
        // can give it a size first.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            canvas.scale((float) width / view.getWidth(), (float) height / view.getHeight());
        }
        view.draw(canvas);
        return bitmap;
    }

    /** Gives a view that is not attached yet the size of the screen. */
    public static void measureAndLayout(Context context, View view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        // A fixed layout at the screen size lets captureView scale a view that is not shown
        // anywhere yet.
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
    }
}
