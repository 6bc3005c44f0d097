package app.doc;

/**
 * Hears how a search over the document ends.
 */
public interface ProgressCallback {
}
