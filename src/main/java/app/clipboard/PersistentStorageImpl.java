package app.clipboard;

/**
 * The viewer's persistent storage; the viewer asks nothing of it here.
 */
public class PersistentStorageImpl {
}
