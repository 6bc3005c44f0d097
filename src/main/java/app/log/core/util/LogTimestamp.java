/*
 * Formats the current time, to milliseconds, in a fixed US-locale pattern that prefixes stored log
 * lines.
 */
package app.log.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time stamps of log entries. */
public final class LogTimestamp {
    private LogTimestamp() {
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
