package app.doc;

/**
 * Hears the end of a page render: 0 when it succeeded.
 */
public interface ProgressListener {
    void progress(int status);
}
