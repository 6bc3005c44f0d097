/*
 * Grid adapter for quick links that pairs each label with the icon resource at the same index. It
 * inflates or reuses a cell, then sets its text and image on every call.
 */
package app.vault.ui.adapter;

import app.core.LayoutIds;
import app.core.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class QuickLinkAdapter extends BaseAdapter {

    /**
     * Parallel to iconIds. The count comes from labels, so a shorter iconIds array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final String[] labels;
    public final int[] iconIds;
    public Context context;
    /**
     * Overwritten on every getView call, so it always refers to the last cell bound.
     */
    public ImageView iconView;
    public TextView titleView;

    public QuickLinkAdapter(Context context, String[] labels, int[] iconIds) {
        this.context = context;
        this.iconIds = iconIds;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    /**
     * No item object or stable id is offered: getItem always returns null and getItemId always
     * returns 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both branches bind label and icon, so reused cells always show the current position. New
        // cells are inflated with a null root.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.quicklink_layout, null);
            titleView = (TextView) convertView.findViewById(ViewIds.grid_text);
            iconView = (ImageView) convertView.findViewById(ViewIds.grid_image);
            titleView.setText(labels[position]);
            iconView.setImageResource(iconIds[position]);
        } else {
            titleView = (TextView) convertView.findViewById(ViewIds.grid_text);
            iconView = (ImageView) convertView.findViewById(ViewIds.grid_image);
            titleView.setText(labels[position]);
            iconView.setImageResource(iconIds[position]);
        }
        return convertView;

    }

}
