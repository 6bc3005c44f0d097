/*
 * Click handler for the load-more row of MailListAdapter. When UiHelper reports a network, it
 * swaps the row's load-more text for its progress bar. The click is forwarded to the adapter's
 * itemClickListener in every case, so offline taps still reach the listener with the text left
 * showing.
 */
package app.mail.adapter;

import android.view.View;

import app.common.util.UiHelper;

public class MailIconClickListener implements View.OnClickListener {


    public final int position;
    public final MailListAdapter adapter;
    public final MailListAdapter.LoadingViewHolder holder;


    public MailIconClickListener(MailListAdapter adapter, final MailListAdapter.LoadingViewHolder holder,final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if (UiHelper.isNetworkAvailable(adapter.context)) {
            holder.loadMoreText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        adapter.itemClickListener.onItemClick(view, position);
    }
}
