/*
 * Click handler for an attachment row's cancel icon. It passes the view and its bound position to
 * the adapter's itemClickListener, the same callback that a row tap uses.
 */
package app.mail.adapter;

import android.view.View;

public class AttachmentRemoveListener implements View.OnClickListener {

    public final int position;
    public final AttachmentAdapter adapter;

    public AttachmentRemoveListener(AttachmentAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(view, position);
    }
}
