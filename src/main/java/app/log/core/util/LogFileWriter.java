package app.log.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/** Appends log lines to a file in the app's files folder. */
public final class LogFileWriter {
    private LogFileWriter() {
    }

    /** Returns the file written, or null when it could not be written. */
    public static File writeLogs(Context context, List<String> lines, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        try (Writer writer = new FileWriter(file, true)) {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
