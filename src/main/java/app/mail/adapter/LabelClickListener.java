/*
 * Click handler for a "load more" row. When the network is available it shows the row's progress
 * bar in place of its label. In either case it then passes the click and the row position to the
 * adapter's item click listener.
 */
package app.mail.adapter;

import android.view.View;

import app.common.util.UiHelper;

public class LabelClickListener implements View.OnClickListener {

    public final MailListAdapter2 adapter;
    public final MailListAdapter2.LoadingViewHolder holder;
    public final int position;

    public LabelClickListener(MailListAdapter2 adapter, MailListAdapter2.LoadingViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (UiHelper.isNetworkAvailable(adapter.context)) {
            // Swap the "load more" label for the progress bar
            holder.loadMoreText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        // This runs offline as well, leaving the listener to decide what to do without a
        // connection.
        adapter.itemClickListener.onItemClick(view, position);
    }
}
