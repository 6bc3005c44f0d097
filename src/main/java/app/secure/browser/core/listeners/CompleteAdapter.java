/*
 * Backs an address-bar suggestion list. The shown items are a copy of the given list, while all
 * keeps the full list for filtering. The Filter matches typed text against each item's url and
 * title, ignoring case, and publishResults replaces the shown items with the matches.
 * convertResultToString makes a picked suggestion fill the bar with its url. getView binds title
 * and url into the given row layout and reuses recycled rows.
 */
package app.secure.browser.core.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.history.HistoryItem;
import app.resources3.ViewIds;

/** Visited pages (title and address) for the address bar's suggestions, filtered by what is typed. */
public class CompleteAdapter extends ArrayAdapter<HistoryItem> {
    public final int layout;
    public final List<HistoryItem> all;

    public CompleteAdapter(Context context, int layout, List<HistoryItem> items) {
        // The superclass gets its own copy because publishResults clears and refills it. Passing
        // items directly would empty all on the first filter.
        super(context, layout, new ArrayList<>(items));
        this.layout = layout;
        this.all = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        // getItem reads the filtered copy, so positions follow the current filter.
        HistoryItem item = getItem(position);
        ((TextView) view.findViewById(ViewIds.complete_item_title)).setText(item.title);
        ((TextView) view.findViewById(ViewIds.complete_item_url)).setText(item.url);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence typed) {
                List<HistoryItem> found = new ArrayList<>();
                // Null input becomes the empty string, which every string contains, so a cleared
                // bar lists every item. For example, typing "Mail" is lowered to "mail" and
                // matches "gmail.com".
                String text = typed == null ? "" : typed.toString().toLowerCase(Locale.ROOT);
                for (HistoryItem item : all) {
                    // String.valueOf turns a null url or title into the text "null" instead of
                    // throwing, so such items are still compared.
                    if (String.valueOf(item.url).toLowerCase(Locale.ROOT).contains(text)
                            || String.valueOf(item.title).toLowerCase(Locale.ROOT).contains(text)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void publishResults(CharSequence typed, FilterResults results) {
                clear();
                addAll((List<HistoryItem>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object result) {
                return ((HistoryItem) result).url;
            }
        };
    }
}
