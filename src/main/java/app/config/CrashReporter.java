/*
 * Installs itself as the process-wide uncaught exception handler and, on a crash, builds a text
 * report of app, device, storage and stack details, plus memory figures and a heap dump for
 * out-of-memory style errors. The constructor captures package info and cache directories up front
 * so the handler only reads fields. The report is logged and appended to a per-day file in the
 * external or internal cache. A crash flag is then written to default preferences, and the process
 * exits.
 */
package app.config;

import app.log.core.AppLogger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.Surface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Custom implementation for dumping application crashed details
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler{

    /**
     * Package summary built once in the constructor; empty when the package lookup fails.
     */
    public String appInfo;
    public File cacheDir;
    /**
     * Static so the handler can reach preferences at crash time; set by the most recent
     * constructor call.
     */
    public static Context appContext;
    public File externalCacheDir;

    /**
     * Must be given a live Context; the last instance constructed wins, since each one replaces
     * the default handler at the end of construction.
     */
    public CrashReporter(Context appContext) {

        Thread.getDefaultUncaughtExceptionHandler();

        PackageManager manager;
        PackageInfo info;
        String appInfo = "";
        try {
            manager = appContext.getPackageManager();
            info = manager.getPackageInfo(appContext.getPackageName(), 0);
            appInfo = "Application Info:\n========";
            appInfo += "\nVersion Code: " + info.versionCode;
            appInfo += "\nVersion Name: " + info.versionName;
            appInfo += "\nPackage Name: " + info.packageName;
            appInfo += "\nApplication Dir: " + appContext.getFilesDir().getParent();
        } catch (PackageManager.NameNotFoundException e) {
        }
        this.appInfo = appInfo;
        this.cacheDir = appContext.getCacheDir();
        this.externalCacheDir = appContext.getExternalCacheDir();
        CrashReporter.appContext = appContext;
        // Registration happens last so that, by the time this handler can run, every field above
        // is already filled.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringBuilder logMessage = new StringBuilder();
        long now = System.currentTimeMillis();
        // The name uses a two-digit year, month and day, so every crash on the same day goes to
        // the same file, which is opened in append mode below.
        String crashTime = (String) DateFormat.format("yy_MM_dd", now);
        String crashFileName = "crash_" + crashTime;
        logMessage.append("****************\n");
        logMessage.append("Error report collected: ").append(new Date(now)).append("\n\n");
        logMessage.append(appInfo).append("\n\n");
        int sdk = Build.VERSION.SDK_INT;
        String release = Build.VERSION.RELEASE;
        String codename = Build.VERSION.CODENAME;
        String board = Build.BOARD;
        String brand = Build.BRAND;
        String cpuAbi = Build.CPU_ABI;
        String cpuAbi2 = Build.CPU_ABI2;
        String device = Build.DEVICE;
        String display = Build.DISPLAY;
        String fingerprint = Build.FINGERPRINT;
        String hardware = Build.HARDWARE;
        String host = Build.HOST;
        String id = Build.ID;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String serial = Build.SERIAL;
        String tags = Build.TAGS;
        long time = Build.TIME;
        String type = Build.TYPE;
        String user = Build.USER;
        // Total size is block count times block size, e.g. 1,000,000 blocks of 4,096 bytes give
        // 4,096,000,000 bytes; the second StatFs gives the free share the same way from available
        // blocks.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalInternalMemory = stat.getBlockCountLong() * blockSize;
        StatFs availableMemoryStat = new StatFs(Environment.getDataDirectory().getPath());
        long availableBlockSize = availableMemoryStat.getBlockSizeLong();
        long availableInternalMemory = availableMemoryStat.getAvailableBlocksLong() * availableBlockSize;

        //build device info
        logMessage.append("Device Info:\n========");
        logMessage.append("\nVersion SDK: " + sdk
                + "\nVersion Release: " + release
                + "\nVersion Codename: " + codename
                + "\nBoard: " + board
                + "\nBrand: " + brand
                + "\nCPU ABI: " + cpuAbi
                + "\nCPU ABI2: " + cpuAbi2
                + "\nDevice: " + device
                + "\nDisplay: " + display
                + "\nFinger Print: " + fingerprint
                + "\nHardware: " + hardware
                + "\nHost: " + host
                + "\nID: " + id
                + "\nManufacturer: " + manufacturer
                + "\nModel: " + model
                + "\nProduct: " + product
                + "\nSerial: " + serial
                + "\nTags: " + tags
                + "\nBuild Time: " + time
                + "\nType: " + type
                + "\nUser: " + user
                + "\nTotal Internal memory: " + totalInternalMemory + ""
                + "\nAvailable Internal memory: " + availableInternalMemory + "");
        logMessage.append("\n\n");

        logMessage.append("Stack:\n========\n");
        final StringWriter stackTraceWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stackTraceWriter);
        // The full trace, including causes, is rendered into a string through a PrintWriter;
        // closing it flushes before the text is read.
        exception.printStackTrace(printWriter);
        printWriter.close();
        logMessage.append(stackTraceWriter.toString());
        logMessage.append("\n\n");

        // Memory details and a heap dump are added only for out-of-memory errors and the two
        // surface out-of-resources exceptions.
        boolean includeMemory = false;
        if (exception instanceof OutOfMemoryError) {
            includeMemory = true;
        } else if (exception instanceof Surface.OutOfResourcesException) {
            includeMemory = true;
        } else if (exception instanceof SurfaceTexture.OutOfResourcesException) {
            includeMemory = true;
        }

        if (includeMemory) {
            Debug.MemoryInfo info1 = new Debug.MemoryInfo();
            Debug.getMemoryInfo(info1);

            logMessage.append("Memory Info:\n========\n");
            logMessage.append("Dalvik Pss: " + info1.dalvikPss
                    + "\nDalvik Private Dirty: " + info1.dalvikPrivateDirty
                    + "\nDalvik Shared Dirty: " + info1.dalvikSharedDirty
                    + "\nNative Pss: " + info1.nativePss
                    + "\nNative Private Dirty: " + info1.nativePrivateDirty
                    + "\nNative Shared Dirty: " + info1.nativeSharedDirty
                    + "\nOther Pss: " + info1.otherPss
                    + "\nOther Private Dirty: " + info1.otherPrivateDirty
                    + "\nOther Shared Dirty: " + info1.otherSharedDirty);
            logMessage.append("\n\n");

            StringBuilder hprofBuilder = new StringBuilder();
            try {
                // The dump always targets the same name in the external cache, so each one
                // overwrites the last; any failure is written into the report instead of escaping
                // the handler.
                String hprofPath = new File(externalCacheDir, "dump.hprof").getPath();
                hprofBuilder.append("HPROF:\n========\n");
                hprofBuilder.append(hprofPath);
                Debug.dumpHprofData(hprofPath);
                hprofBuilder.append("\nDump complete");
            } catch (Exception ex) {
                hprofBuilder.append(ex.toString());
                hprofBuilder.append("\nDump failed");
            }
            logMessage.append(hprofBuilder.toString());
            logMessage.append("\n\n");
        }
        logMessage.append("\nEnd of report\n****************\n");
        logMessage.append("\n\n");

        String finalLog = logMessage.toString();

        // Logged before the file write so the report survives even when the file cannot be
        // written.
        AppLogger.log("ErrorReporter", finalLog, null);

        crashFileName += ".txt";

        // Write failures are swallowed so the handler still reaches the flag and exit steps.
        try {
            File file;
            // Uses the external cache only while external storage is mounted, otherwise the
            // internal cache.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                file = new File(externalCacheDir, crashFileName);
            } else {
                file = new File(cacheDir, crashFileName);
            }
            // Bytes use the platform default charset.
            InputStream inputStream = new ByteArrayInputStream(finalLog.getBytes());
            OutputStream outputStream = new FileOutputStream(file, true);
            // Buffer sizing: available() here is the whole report length, capped at 256 KiB and
            // replaced by the cap when zero; e.g. 600,000 bytes uses a 262,144-byte buffer and
            // three reads (262,144, 262,144, 75,712), while 10,000 bytes takes one read.
            int limit = 1024 * 256;

            int size = inputStream.available();
            if ((size == 0) || (size > limit)) {
                size = limit;
            }

            // Transfer bytes from in to out
            byte[] buf = new byte[size];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            inputStream.close();
            outputStream.close();
        } catch (IOException ex) {
        }

        // Crashes whose report contains this TabWidget frame do not set the crash flag.
        final String ANDROID_ISSUE = "void android.widget.TabWidget$OnTabSelectionChanged.onTabSelectionChanged";
        if (!(finalLog.contains(ANDROID_ISSUE))) {
            SharedPreferences.Editor editor =
                    PreferenceManager.getDefaultSharedPreferences(appContext).edit();
            // commit is synchronous, so the flag is on disk before the process exits below.
            editor.putBoolean("isApplicationCrashed", true);
            editor.commit();
        }
        // Ends the process with status 2; the previous default handler is not called.
        System.exit(2);
    }
}
