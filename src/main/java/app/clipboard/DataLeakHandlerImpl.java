package app.clipboard;

/**
 * The viewer's data-leak handlers; the viewer asks nothing of them here.
 */
public class DataLeakHandlerImpl {
}
