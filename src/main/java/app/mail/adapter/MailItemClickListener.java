/*
 * Click handler for a mail row that hands the view, and the position captured at bind time, to
 * MailListAdapter's itemClickListener.
 */
package app.mail.adapter;

import android.view.View;

public class MailItemClickListener implements View.OnClickListener {

    public final int position;
    public final MailListAdapter adapter;


    public MailItemClickListener(MailListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(view, position);
    }
}
