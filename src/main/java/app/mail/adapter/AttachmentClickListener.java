/*
 * Click handler for an attachment row that forwards the clicked view, and the position fixed when
 * the row was bound, to the adapter's itemClickListener.
 */
package app.mail.adapter;

import android.view.View;

public class AttachmentClickListener implements View.OnClickListener {

    public final int position;
    public final AttachmentAdapter adapter;


    public AttachmentClickListener(AttachmentAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(view, position);
    }
}
