/*
 * Static logging front. Each call writes to logcat and then, through store, appends a time-stamped
 * line to the LogDatabase held by the Store. Storing starts only after init builds the Store.
 * Lines below logLevel reach logcat only, so with the WARN default, log and info are not stored
 * but logError is.
 */
package app.log.core;

import android.content.Context;
import android.util.Log;

import app.log.core.util.LogTimestamp;

import java.util.List;

/**
 * The app's logger: writes to logcat and keeps each entry at or above {@link #logLevel} in a
 * SQLite store, which the device-management command 5013 writes out to a file.
 */
public final class AppLogger {

    /** Lowest android.util.Log priority that is stored. */
    public static int logLevel = Log.WARN;
    public static Store logStore;

    private AppLogger() {
    }

    /**
     * Being synchronized around the null check makes concurrent first calls build a single Store;
     * the application context is held rather than the caller's.
     */
    public static synchronized void init(Context context) {
        if (logStore == null) {
            logStore = new Store(new LogDatabase(context.getApplicationContext()));
        }
    }

    public static boolean isInitialized() {
        return logStore != null;
    }

    public static void log(String tag, String message, Throwable error) {
        // String.valueOf turns a null message into the text null for logcat.
        Log.d(tag, String.valueOf(message), error);
        store(Log.DEBUG, tag, message, error);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
        store(Log.INFO, tag, message, null);
    }

    public static void logError(String tag, String message) {
        logError(tag, message, null);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
        store(Log.ERROR, tag, message, error);
    }

    private static void store(int priority, String tag, String message, Throwable error) {
        // Before init, or for a priority under logLevel, nothing is stored; INFO (4) is below WARN
        // (5) and is dropped.
        if (logStore == null || priority < logLevel) {
            return;
        }
        // The line is stamp, space, tag, colon, message, then the stack trace text when an error
        // was given.
        String text = LogTimestamp.now() + " " + tag + ": " + message
                + (error == null ? "" : " " + Log.getStackTraceString(error));
        logStore.dataSource.insert(text);
    }

    /** The store behind the logger. */
    public static final class Store {
        public final LogDatabase dataSource;

        Store(LogDatabase dataSource) {
            this.dataSource = dataSource;
        }

        public void deleteLogs(List<LogEntry> logs) {
            if (logs != null) {
                dataSource.delete(logs);
            }
        }
    }
}
