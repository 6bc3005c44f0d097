/*
 * Plain holder for one history or download row; fileSize is set only for downloads.
 */
package app.history;

public class HistoryItem {

    public String title = null;
    public String url = null;
    public long time = 0;
    public long fileSize;
}
