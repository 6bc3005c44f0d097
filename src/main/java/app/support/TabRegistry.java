package app.support;

import app.resources3.AlbumController;
import app.resources3.BrowserView;

import java.util.LinkedList;
import java.util.List;

/**
 * Process-wide ordered tab list. Add, remove, insert and clear lock on the class; indexOf and size
 * read without locking.
 */
public class TabRegistry {
    public static final List<AlbumController> tabs = new LinkedList<>();

    public static synchronized void add(AlbumController tab) {
        tabs.add(tab);
    }

    public static int indexOf(AlbumController tab) {
        return tabs.indexOf(tab);
    }

    /**
     * BrowserView tabs are destroyed before they leave the list; other controllers are only
     * dropped.
     */
    public static synchronized void remove(AlbumController tab) {
        if (tab instanceof BrowserView) {
            ((BrowserView) tab).destroy();
        }
        tabs.remove(tab);
    }

    public static int size() {
        return tabs.size();
    }

    public static synchronized void insert(AlbumController tab, int index) {
        tabs.add(index, tab);
    }

    public static synchronized void clear() {
        for (AlbumController tab : tabs) {
            if (tab instanceof BrowserView) {
                ((BrowserView) tab).destroy();
            }
        }
        tabs.clear();
    }
}
