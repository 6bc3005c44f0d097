/*
 * Builds and positions a table-of-contents popup over an anchor view. A TocAdapter holds TocEntry
 * rows in arrival order and indents each by its depth. show sizes the popup for phone or tablet
 * and either updates it in place or opens it. hide and onDismiss close it and set the static
 * currentPopup to null. The button and popup window fields are not set here and must be assigned
 * before show is called.
 */
package app.editor.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.artifex.solib.SODoc;
import com.artifex.sonui.editor.NUIPopupWindow;
import com.artifex.sonui.editor.R;
import com.artifex.sonui.editor.SOTextView;
import com.artifex.sonui.editor.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TableOfContentsPopup implements PopupWindow.OnDismissListener
{
    // nested classes
    public interface TocHost
    {
    }

    /**
     * Serves entries as list rows; TocEntryListener fills both collections, and entriesById lets
     * it find each parent by id when it computes depth.
     */
    public class TocAdapter extends BaseAdapter
    {
        public TocAdapter(Context ctx)
        {
            super();
            context = ctx;
        }

        @Override
        public int getCount()
        {
            // Counts the list, not the map, so a repeated id still yields a row for each copy.
            return entries.size();
        }

        @Override
        public Object getItem(int pos)
        {
            return entries.get(pos);
        }

        @Override
        public long getItemId(int pos)
        {
            // Every row reports id 0, so row ids do not tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TocEntry entry = entries.get(position);
            // The adapter's context is cast to Activity, so any other Context throws
            // ClassCastException here.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            View view = inflater.inflate(R.layout.sodk_editor_toc_list_item, parent, false);
            SOTextView tv = ((SOTextView)view.findViewById(R.id.toc_item));
            tv.setText(entry.title);
            // Indent is 40 dp per level on top of the layout's own left padding: if 40 dp converts
            // to 120 pixels, depth 2 adds 240 pixels and a top-level row adds none.
            int extraIndent = Utilities.convertDpToPixel(40.0F);
            int evenIndent =  extraIndent * entry.depth;
            tv.setPadding(tv.getPaddingLeft() + evenIndent, tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
            return view;
        }

        public Context context;
        public ArrayList<TocEntry> entries = new ArrayList();
        public Map<Integer, TocEntry> entriesById = new HashMap();
    }

    public class TocEntry
    {
        /**
         * Only id, parent id, page, title and x, y are kept; depth stays 0 until TocEntryListener
         * sets it.
         */
        public TocEntry(int id, int parentId, int page, String title, String dest, float x, float y, TocEntryListener callback)
        {
            this.id = id;
            this.parentId = parentId;
            this.title = title;
            this.x = x;
            this.y = y;
            this.page = page;
        }

        public int id;
        /**
         * 0 means top level; the depth walk stops there.
         */
        public int parentId;
        /**
         * Number of ancestors, set after construction.
         */
        public int depth;
        public String title;
        public float x;
        public float y;
        /**
         * A negative page makes the item click handler ignore the entry.
         */
        public int page;
    }

    // static vars
    public static TableOfContentsPopup currentPopup;

    // instance vars
    final public Context context;
    /**
     * Held for the popup; show does not read it.
     */
    final public SODoc doc;
    /**
     * showAtLocation uses this view's window as the parent for the popup.
     */
    final public View anchorView;
    final public TocHost host;
    /**
     * Not set by the constructor, yet show dereferences it; visible on phones, gone on tablets.
     */
    public Button tocButton;
    /**
     * Must be assigned before show, hide or onDismiss run, since each calls into it.
     */
    public NUIPopupWindow popupWindow;

    public TableOfContentsPopup(Context ctx, SODoc doc, View anchorView, TocHost host)
    {
        this.context = ctx;
        this.anchorView = anchorView;
        this.doc = doc;
        this.host = host;
    }

    public void show()
    {
        // use these dimensions for the toc.  these are the full screen size when running on a phone.
        int w;
        int h;
        Point sz = Utilities.getScreenSize(context);

        // on a tablet, the dimensions and offsets are set below.
        int tableOfContentsOffsetX = 0;
        int tableOfContentsOffsetY = 0;
        // On a phone the offsets stay 0, so the popup covers the screen from its top left.
        if (Utilities.isPhoneDevice(context))
        {
            // fill the screen, show the button and remove the background drawable
            w = sz.x;
            h = sz.y;
            tocButton.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(null);
        }
        else
        {
            // floating popup
            tableOfContentsOffsetX = (int) context.getResources().getDimension(R.dimen.sodk_editor_toc_offsetx);
            tableOfContentsOffsetY = (int) context.getResources().getDimension(R.dimen.sodk_editor_toc_offsety);
            // Tablet sizing: on a 1600 by 2560 screen with an x offset of 40 pixels the popup is
            // 760 by 1280.
            w = sz.x / 2 - tableOfContentsOffsetX;
            h = sz.y / 2;
            tocButton.setVisibility(View.GONE);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.sodk_editor_table_of_contents));
        }
        // An open popup is moved and resized in place; a closed one gets its size first and is
        // then shown at the offsets measured from the top left, since no gravity is applied.
        if (popupWindow.isShowing())
        {
            popupWindow.update(tableOfContentsOffsetX, tableOfContentsOffsetY, w, h);
        }
        else
        {
            popupWindow.setWidth(w);
            popupWindow.setHeight(h);
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, tableOfContentsOffsetX, tableOfContentsOffsetY);
        }
    }

    /**
     * Sets currentPopup to null whichever popup it held, not just when it is toc.
     */
    public static void hide(TableOfContentsPopup toc)
    {
        toc.popupWindow.dismiss();
        currentPopup = null;
    }

    @Override
    public void onDismiss()
    {
        // Does the same as hide, on this instance.
        popupWindow.dismiss();
        currentPopup = null;
    }
}
