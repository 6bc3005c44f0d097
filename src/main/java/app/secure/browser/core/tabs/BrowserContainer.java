/*
 * Holds the open tabs in one static list shared across the app. Adding, removing and clearing are
 * synchronized on the class, and removing or clearing destroys any BrowserView tab before dropping
 * it. indexOf and size read the list without locking.
 */
package app.secure.browser.core.tabs;

import app.resources3.AlbumController;
import app.resources3.BrowserView;

import java.util.LinkedList;
import java.util.List;

public class BrowserContainer {
    public static final List<AlbumController> list = new LinkedList<>();

    public static synchronized void add(AlbumController tab) {
        list.add(tab);
    }

    public static int indexOf(AlbumController tab) {
        return list.indexOf(tab);
    }

    public static synchronized void remove(AlbumController tab) {
        if (tab instanceof BrowserView) {
            ((BrowserView) tab).destroy();
        }
        list.remove(tab);
    }

    public static int size() {
        return list.size();
    }

    /**
     * The index must lie between 0 and size(), or LinkedList throws IndexOutOfBoundsException.
     */
    public static synchronized void add(AlbumController tab, int index) {
        list.add(index, tab);
    }

    public static synchronized void clear() {
        for (AlbumController tab : list) {
            if (tab instanceof BrowserView) {
                ((BrowserView) tab).destroy();
            }
        }
        list.clear();
    }
}
