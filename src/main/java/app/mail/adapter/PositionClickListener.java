/*
 * Forwards a click on a message row to the adapter's item click listener, together with the
 * position captured when the row was bound.
 */
package app.mail.adapter;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {

    public final MailListAdapter2 adapter;
    public final int position;

    public PositionClickListener(MailListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(view, position);
    }
}
