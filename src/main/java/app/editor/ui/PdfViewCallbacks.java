package app.editor.ui;

/**
 * Callbacks of a PDF view.
 */
public class PdfViewCallbacks {
    public interface Callback {
    }
}
