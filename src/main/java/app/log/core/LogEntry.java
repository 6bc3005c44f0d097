/*
 * Holds one stored row: its table id, which deletion matches on, and its text.
 */
package app.log.core;

/** One stored log line. */
public class LogEntry {
    public final long id;
    public final String message;

    public LogEntry(long id, String message) {
        this.id = id;
        this.message = message;
    }
}
