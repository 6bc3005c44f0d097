/*
 * Receives table-of-contents entries one at a time, wraps each in a TocEntry, computes its depth
 * from entries already received, and appends it to the adapter's list.
 */
package app.editor.ui;

import app.doc.DocFactoryBase.TocCallback;

public class TocEntryListener implements TocCallback
{
    public TocEntryListener(final TableOfContentsPopup popup, final TableOfContentsPopup.TocAdapter tocAdapter)
    {
        this.popup = popup;
        this.tocAdapter = tocAdapter;
    }

    @Override
    public void onTocEntry(int id, int parentId, int page, String title, String dest, float x, float y)
    {
        TableOfContentsPopup.TocEntry entry=popup.new TocEntry(id, parentId, page, title, dest, x, y, null);

        // Registered before the depth walk; a repeated id replaces the map entry, while the list
        // keeps both.
        tocAdapter.entriesById.put(entry.id, entry);

        // the depth is the number of ancestors
        TableOfContentsPopup.TocEntry e = entry;
        int d = 0;
        // Parents must already be known: for 7 under 3 under 1 under 0, depth is 2; if parent 3 is
        // missing, get returns null and depth stops at 1.
        while (e != null && e.parentId != 0)
        {
            d++;
            e = tocAdapter.entriesById.get(e.parentId);
        }
        entry.depth = d;

        tocAdapter.entries.add(entry);
    }

    // instance vars
    final public TableOfContentsPopup popup;
    final public TableOfContentsPopup.TocAdapter tocAdapter;
}
