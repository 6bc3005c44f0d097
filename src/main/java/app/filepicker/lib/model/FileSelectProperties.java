package app.filepicker.lib.model;

import java.io.File;

/** Where a file selection dialog starts and what it may not leave. */
public class FileSelectProperties {
    public File rootDir = new File("/");
}
