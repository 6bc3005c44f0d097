package app.doc;

/**
 * The session that hears a document's loading, errors and page changes.
 */
public interface SessionCallback {
}
