/*
 * Binds a list of AttachmentContent items into rows that show a shortened name, a size in MB, a
 * progress bar while the item is still loading and an optional cancel icon. Taps on a row and taps
 * on its cancel icon both go, with the row position, to the one CustomItemClickListener given at
 * construction.
 */
package app.mail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdRes;
import app.resources.LayoutRes;

import com.ixvetra.mSecure.mailclient.model.CustomItemClickListener;
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;

import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter {

    public List<AttachmentContent> attachments;
    public CustomItemClickListener itemClickListener;
    /**
     * When true, every bound row shows its cancel icon. When false, the icon is gone and so cannot
     * be tapped.
     */
    public boolean deletable = false;

    public AttachmentAdapter(List<AttachmentContent> attachments, CustomItemClickListener itemClickListener, boolean deletable) {
        this.attachments = attachments;
        this.itemClickListener = itemClickListener;
        this.deletable = deletable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_attachment_view, parent, false);
        return new AttachmentViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;
        final AttachmentContent attachment = attachments.get(position);

        if (deletable) {
            viewHolder.cancelIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cancelIcon.setVisibility(View.GONE);
        }

        String name = "";
        // Names over 15 characters keep their first 4 and last 6 characters around an ellipsis, so
        // the extension stays visible: "quarterly_report.pdf" (20 characters) becomes
        // "quar...rt.pdf".
        if (attachment.getAttachmentName().length() > 15) {
            name = attachment.getAttachmentName().substring(0, 4) + "...";
            name += attachment.getAttachmentName().substring(attachment.getAttachmentName().length() - 6, attachment.getAttachmentName().length());
            viewHolder.name.setText(name);
        } else {
            viewHolder.name.setText(attachment.getAttachmentName());
        }
        // Divides by 1024 and then by 1000.0, so a size of 2,048,000 gives 2000 and then 2.0,
        // shown as "2.0 MB".
        double fileSize = attachment.getFileSize() / 1024 / 1000.0;
        viewHolder.size.setText(fileSize+" MB");

        // Both branches set the visibility so that a recycled row does not keep the spinner state
        // of an earlier attachment.
        if (attachment.isLoadingComplete()) {
            viewHolder.progress.setVisibility(View.GONE);
        } else {
            viewHolder.progress.setVisibility(View.VISIBLE);
        }

        // Each bind makes new listeners that carry this position. The row and the cancel icon
        // report to the same onItemClick, so the receiver can tell them apart only by the view it
        // is given.
        viewHolder.container.setOnClickListener(new AttachmentClickListener(AttachmentAdapter.this, position));
        viewHolder.cancelIcon.setOnClickListener(new AttachmentRemoveListener(AttachmentAdapter.this, position));
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public class AttachmentViewHolder extends RecyclerView.ViewHolder {

        public TextView name, size;
        public RelativeLayout cancelIcon;
        public RelativeLayout container;
        public ProgressBar progress;

        public AttachmentViewHolder(View view) {
            super(view);
            name = view.findViewById(IdRes.tv_attachment_name);
            size = view.findViewById(IdRes.tv_attachment_size);
            container = view.findViewById(IdRes.rl_item_attachment);
            progress = view.findViewById(IdRes.pb_attachment);
            cancelIcon = view.findViewById(IdRes.icon_cancel);
        }
    }
}
