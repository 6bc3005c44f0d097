/*
 * Binds a list of mail entries to a RecyclerView with two row kinds: message rows, and "load more"
 * rows marked by null entries. getItemViewType maps each entry to type 0 or 1, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the recycled holder. Message rows show
 * sender, subject, preview, time, an attachment icon and bold text when unread, plus either a
 * Glide-loaded circular picture or a tinted circle with icon text. Clicks go through
 * PositionClickListener or LabelClickListener to the shared item click listener. selectedItems
 * drives each row's activated state.
 */
package app.mail.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CircleCropTransform;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvetra.mSecure.mailclient.model.CustomItemClickListener;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

import java.util.List;

public class MailListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selected positions, keyed by adapter position rather than by mail; a position absent from it
     * reads as not selected when bound.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    public Context context;
    /**
     * May be null, which getItemCount reports as zero rows.
     */
    public List<MailInformation> mails;
    public CustomItemClickListener itemClickListener;

    public MailListAdapter2(Context context, List<MailInformation> mails, CustomItemClickListener listener) {
        new SparseBooleanArray();
        this.context = context;
        this.mails = mails;
        itemClickListener = listener;
    }

    /**
     * Only the list reference is replaced; the RecyclerView is not notified here, so the caller
     * has to trigger a refresh for the new list to show.
     */
    public void setMails(List<MailInformation> mails) {
        this.mails = mails;
    }

    @Override
    public int getItemCount() {
        return mails != null ? mails.size() : 0;
    }

    // A null entry stands for the "load more" row
    @Override
    public int getItemViewType(int position) {
        // Type 1 leads onCreateViewHolder to build a LoadingViewHolder, and type 0 leads it to
        // build a MessageViewHolder.
        return mails.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Dispatch is by holder class, which follows from the view type getItemViewType gave this
        // position.
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            MailInformation information = mails.get(position);
            String fromName = information.getFromName();
            String subject = information.getSubject();
            String message = information.getBodyPreview();
            // Visibility is set in both branches because holders are recycled; setting only one
            // would leave an earlier row's icon state behind.
            if (information.isAttachment()) {
                messageViewHolder.attachmentIcon.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.attachmentIcon.setVisibility(View.GONE);
            }

            messageViewHolder.fromView.setText(fromName);
            messageViewHolder.subjectView.setText(subject);
            messageViewHolder.previewView.setText(message);
            messageViewHolder.timeView.setText(information.getTimeStamp());
            messageViewHolder.iconTextView.setText(information.getIconText());

            messageViewHolder.itemView.setActivated(selectedItems.get(position, false));

            // With no picture, any Glide request on the recycled ImageView is cleared first, so a
            // late load for an earlier row cannot replace the placeholder. The circle is then
            // tinted with the mail's color and the icon text is shown over it.
            if (TextUtils.isEmpty(information.getPicture())) {
                Glide.clear(messageViewHolder.profileIcon);
                messageViewHolder.profileIcon.setImageResource(DrawableRes.bg_circle);
                messageViewHolder.profileIcon.setColorFilter(information.getColor());
                messageViewHolder.iconTextView.setVisibility(View.VISIBLE);
            } else {

                // With a picture, Glide shows a half-size thumbnail first, skips animation,
                // applies the circular crop and caches on disk. The tint is then removed and the
                // icon text hidden so the photo shows unaltered.
                DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(information.getPicture());
                requestBuilder.thumbnail(0.5f);
                requestBuilder.dontAnimate();
                requestBuilder.transform(new CircleCropTransform(context));
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.into(messageViewHolder.profileIcon);
                messageViewHolder.profileIcon.setColorFilter(null);
                messageViewHolder.iconTextView.setVisibility(View.GONE);
            }

            // Unread mail gets a bold sender, subject and time, while the preview keeps its
            // typeface. Both branches set the typeface because a recycled view may still be bold
            // from an earlier row.
            if (!information.isRead()) {
                messageViewHolder.fromView.setTypeface(null, Typeface.BOLD);
                messageViewHolder.subjectView.setTypeface(null, Typeface.BOLD);
                messageViewHolder.timeView.setTypeface(null, Typeface.BOLD);
            } else {
                messageViewHolder.fromView.setTypeface(null, Typeface.NORMAL);
                messageViewHolder.subjectView.setTypeface(null, Typeface.NORMAL);
                messageViewHolder.timeView.setTypeface(null, Typeface.NORMAL);
            }

            // A new listener is made on each bind and captures the position the row has at that
            // moment.
            messageViewHolder.messageContainer.setOnClickListener(new PositionClickListener(this, position));
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // This resets the row to label shown and progress hidden, undoing the swap
            // LabelClickListener makes before the holder is rebound.
            loadingViewHolder.loadMoreText.setVisibility(View.VISIBLE);
            loadingViewHolder.progressBar.setVisibility(View.GONE);
            loadingViewHolder.container.setOnClickListener(new LabelClickListener(this, loadingViewHolder, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any viewType other than 0 gets the loading layout.
        if (viewType == 0) {
            View itemView = inflater.inflate(LayoutRes.message_list_row, parent, false);
            return new MessageViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(LayoutRes.item_loading, parent, false);
            return new LoadingViewHolder(itemView);
        }
    }

    /**
     * The views of one message row are looked up once when its layout is inflated and reused on
     * every bind of that holder.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView fromView, subjectView, previewView, iconTextView, timeView;
        public RelativeLayout messageContainer;
        public ImageView profileIcon;
        public ImageView attachmentIcon;

        public MessageViewHolder(View view) {
            super(view);
            fromView = view.findViewById(IdRes.from);
            subjectView = view.findViewById(IdRes.txt_primary);
            previewView = view.findViewById(IdRes.txt_secondary);
            iconTextView = view.findViewById(IdRes.icon_text);
            timeView = view.findViewById(IdRes.timestamp);
            RelativeLayout iconBack = view.findViewById(IdRes.icon_back);
            RelativeLayout iconFront = view.findViewById(IdRes.icon_front);
            profileIcon = view.findViewById(IdRes.icon_profile);
            RelativeLayout iconContainer = view.findViewById(IdRes.icon_container);
            messageContainer = view.findViewById(IdRes.message_container);
            attachmentIcon = itemView.findViewById(IdRes.id_attachment_symbol);
        }
    }

    /**
     * Holds the "load more" label, the progress bar and the container that receives
     * LabelClickListener.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public TextView loadMoreText;
        public ProgressBar progressBar;
        public LinearLayout container;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            loadMoreText = itemView.findViewById(IdRes.tv_load_more);
            progressBar = itemView.findViewById(IdRes.progressBar1);
            container = itemView.findViewById(IdRes.messageContainer);
        }
    }
}
