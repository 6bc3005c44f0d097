package app.clipboard;

import app.doc.ClipboardData;

/**
 * The documents' clipboard: keeps the data it is handed.
 */
public class ClipboardHandlerImpl {
    public ClipboardData data;

    public void handle(ClipboardData data) {
        this.data = data;
    }
}
