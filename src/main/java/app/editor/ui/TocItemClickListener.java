/*
 * Item click handler for the table of contents: it turns the chosen entry into a one-pixel target,
 * closes the popup on phones, records navigation history, and scrolls the document view to bring
 * the target to the top.
 */
package app.editor.ui;

import android.graphics.RectF;
import android.view.View;
import android.widget.AdapterView;

import com.artifex.solib.SOLinkData;
import com.artifex.sonui.editor.DocView;
import com.artifex.sonui.editor.Utilities;

public class TocItemClickListener implements AdapterView.OnItemClickListener
{
    public TocItemClickListener(final TableOfContentsPopup popup, final TableOfContentsPopup.TocAdapter tocAdapter)
    {
        this.popup = popup;
        this.tocAdapter = tocAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        TableOfContentsPopup.TocEntry entry = (TableOfContentsPopup.TocEntry) tocAdapter.entries.get(position);
        // Entries with a negative page are ignored, and the popup stays open.
        if (entry.page < 0)
            return;
        // A 1 by 1 box at the entry's point: x 72, y 100 gives (72, 100, 73, 101).
        RectF box = new RectF(entry.x, entry.y, entry.x + 1.0F, entry.y + 1.0F);
        SOLinkData linkData = new SOLinkData(entry.page, box);

        if (Utilities.isPhoneDevice(popup.context))
            TableOfContentsPopup.hide(popup);
        // The popup's host must be a DocTocHost or this cast throws.
        DocTocHost host = (DocTocHost)popup.host;
        DocView view1 = host.hostView.getDocView();
        // Two entries are recorded: the current position, flagged true, and the target position,
        // flagged false.
        view1.addHistory(view1.getScrollX(), view1.getScrollY(), view1.getScale(), true);
        int yOff = view1.scrollBoxToTopAmount(linkData.a, linkData.b);
        // With scrollY 500 and an offset of 200, the target entry records scrollY 300; the offset
        // is measured before scrolling so both entries match.
        view1.addHistory(view1.getScrollX(), view1.getScrollY() - yOff, view1.getScale(), false);
        view1.scrollBoxToTop(linkData.a, linkData.b);
        // Called after scrolling so the UI reflects the new position.
        host.hostView.updateUIAppearance();

    }

    final public TableOfContentsPopup popup;
    final public TableOfContentsPopup.TocAdapter tocAdapter;
}
