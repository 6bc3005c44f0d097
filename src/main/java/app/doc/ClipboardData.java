package app.doc;

/**
 * Text the documents put on, or take from, the clipboard.
 */
public class ClipboardData {
    public String text;
}
