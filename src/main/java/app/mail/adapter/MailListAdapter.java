/*
 * Builds the mail list. Each non-null MailInformation becomes a row with sender or recipients,
 * subject, text preview, date, attachment mark and a round avatar, while a null entry becomes a
 * load-more row. getItemViewType returns 1 for null and 0 otherwise, and onCreateViewHolder
 * inflates the matching layout. Selection state is held by position in selectedItems and
 * flippedItems, and in the static selectedPosition, which marks the one row whose avatar animates
 * its flip on the next bind and is reset afterwards. Clicks go out through per-row listener
 * objects to the shared itemClickListener.
 */
package app.mail.adapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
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

import app.common.util.AppUtils;
import app.common.util.CardFlipHelper;
import app.common.util.CircleCropTransform;
import app.mail.util.MailAddressFormatter;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;

import com.google.gson.Gson;
import com.ixvetra.mSecure.mailclient.model.CustomItemClickListener;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

import java.util.List;

import org.jsoup.Jsoup;

public class MailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<MailInformation> mails;

    /**
     * Static, so it is shared by every instance of this adapter. A value of -1 means no row is
     * waiting for a flip animation.
     */
    public static int selectedPosition = -1;
    /**
     * While true, an unselected row whose position is set in flippedItems runs the flip animation
     * when it is bound.
     */
    public boolean expanded = false;
    public CustomItemClickListener itemClickListener;
    /**
     * Positions that have been selected. A selected row is drawn activated and shows its back icon
     * in place of the avatar.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();

    public SparseBooleanArray flippedItems = new SparseBooleanArray();

    public MailListAdapter(Context context, List<MailInformation> mailInformationList, CustomItemClickListener itemClickListener) {
        new Gson();
        this.context = context;
        this.mails = mailInformationList;
        this.itemClickListener = itemClickListener;
    }

    /**
     * A recycled row may still carry the Y rotation left by an earlier flip. This puts it back to
     * 0 before the icon is shown.
     */
    public final void resetRotation(View view) {
        if (view.getRotationY() != 0) {
            view.setRotationY(0);
        }
    }

    @Override
    public int getItemCount() {
        return (mails != null) ? mails.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the load-more row (type 1), and anything else is a mail row
        // (type 0), matching the branches of onCreateViewHolder.
        return mails.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {

        if (holder instanceof MailViewHolder) {

            MailViewHolder viewHolder = (MailViewHolder) holder;
            final MailInformation mailInformation = mails.get(position);

            String from = mailInformation.getFromName();
            StringBuilder to = MailAddressFormatter.getInstance().getToText(mailInformation);
            String subject = mailInformation.getSubject();
            String body = mailInformation.getBodyPreview();
            // Left empty when the mail has no date, so the date view is cleared on a recycled row.
            String timeStamp = "";
            if(mailInformation.getDate() != null){
                timeStamp = AppUtils.formatDayMonth(mailInformation.getDate());
            }
            // Quotes are removed only when the name starts with one, and then every quote in it
            // goes: a name of Ann wrapped in double quotes becomes Ann.
            if(from.startsWith("\"")){
                from = from.replace("\"","");
            }

            // An empty sender gets the default_name string as its initial. Otherwise the initial
            // is the first character, upper-cased, so "bob" gives "B".
            if (from.equals("")) {
                ((MailViewHolder) holder).initialText.setText(context.getResources().getString(StringRes.default_name));
            } else {
                ((MailViewHolder) holder).initialText.setText(from.substring(0, 1).toUpperCase());
            }

            // Sent and Draft folders, matched ignoring case, show the recipients from getToText in
            // the sender slot and never use bold.
            if(mailInformation.getFolderName().equalsIgnoreCase("Sent") || mailInformation.getFolderName().equalsIgnoreCase("Draft")){
                viewHolder.fromText.setTypeface(null, Typeface.NORMAL);
                viewHolder.subjectText.setTypeface(null, Typeface.NORMAL);
                viewHolder.dateText.setTypeface(null, Typeface.NORMAL);
                ((MailViewHolder) holder).fromText.setText(to);
                
                if (from.equals("")) {
                    ((MailViewHolder) holder).initialText.setText(context.getResources().getString(StringRes.default_name));
                } else {
                    // The initial comes from the first character of the recipient text. Empty
                    // recipient text falls back to default_name.
                    if (to.toString() != null && !to.toString().isEmpty()) {
                        ((MailViewHolder) holder).initialText.setText(to.toString().substring(0, 1).toUpperCase());
                    } else {
                        ((MailViewHolder) holder).initialText.setText(context.getResources().getString(StringRes.default_name));
                    }
                }
            } else {

                // In other folders, unread mail is bold in sender, subject and date, and read mail
                // is set back to normal. A recycled row needs this reset because it may still be
                // bold.
                if (!mailInformation.isRead()){
                    viewHolder.fromText.setTypeface(null, Typeface.BOLD);
                    viewHolder.subjectText.setTypeface(null, Typeface.BOLD);
                    viewHolder.dateText.setTypeface(null, Typeface.BOLD);
                    ((MailViewHolder) holder).fromText.setText(Jsoup.parse(from).body().text().replaceAll("^\\s+", ""));
                } else {
                    viewHolder.fromText.setTypeface(null, Typeface.NORMAL);
                    viewHolder.subjectText.setTypeface(null, Typeface.NORMAL);
                    viewHolder.dateText.setTypeface(null, Typeface.NORMAL);
                    ((MailViewHolder) holder).fromText.setText(Jsoup.parse(from).body().text().replaceAll("^\\s+", ""));
                }
            }

            if(mailInformation.isAttachment()){
                viewHolder.attachmentIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.attachmentIcon.setVisibility(View.GONE);
            }

            if (subject == null || subject.isEmpty()) {
                ((MailViewHolder) holder).subjectText.setText(context.getResources().getString(StringRes.no_subject));
            } else {
                ((MailViewHolder) holder).subjectText.setText(subject);
            }

            ((MailViewHolder) holder).bodyText.setText(Jsoup.parse(body).body().text().replaceAll("^\\s+", ""));
            ((MailViewHolder) holder).dateText.setText(timeStamp);

            ((MailViewHolder) holder).itemView.setActivated(selectedItems.get(position,false));

            // A selected row shows the back icon at full opacity with no rotation. Only when it is
            // the selectedPosition does it also run the flip animation. The static position is
            // then cleared, so later binds of this row show the back icon without animating.
            if (selectedItems.get(position,false)) {
                // make icon_front invisible
                viewHolder.iconFront.setVisibility(View.GONE);
                resetRotation(viewHolder.iconBack);
                viewHolder.iconBack.setVisibility(View.VISIBLE);
                viewHolder.iconBack.setAlpha(1);

                if(selectedPosition == position){
                    CardFlipHelper.flipCard(context, ((MailViewHolder) holder).iconBack,
                            ((MailViewHolder) holder).iconFront,
                            true);
                    clearSelectedPosition();
                }


            } else {
                // make icon_back invisible
                ((MailViewHolder) holder).iconBack.setVisibility(View.GONE);
                // An unselected row shows the front icon, reset to full opacity and no rotation.
                resetRotation(((MailViewHolder) holder).iconFront);
                ((MailViewHolder) holder).iconFront.setVisibility(View.VISIBLE);
                ((MailViewHolder) holder).iconFront.setAlpha(1);

                // Flips with false, back toward the front icon, in two cases: the list is expanded
                // and the row is marked in flippedItems, or this is the pending selectedPosition.
                // In either case selectedPosition is then cleared.
                if((expanded && flippedItems.get(position, false)) || selectedPosition == position){
                    CardFlipHelper.flipCard(context, ((MailViewHolder) holder).iconBack,
                            ((MailViewHolder) holder).iconFront,
                            false);
                    clearSelectedPosition();
                }
            }

            // sender picture if present, else a coloured circle with the initial
            if (!TextUtils.isEmpty(mailInformation.getPicture())) {
                // The load uses a 0.5 thumbnail, no animation, a circle crop and
                // DiskCacheStrategy.ALL. The colour filter is removed so the photo is not tinted,
                // and the initial is hidden.
                DrawableTypeRequest<String> glideRequestBuilder = Glide.with(context).load(mailInformation.getPicture());
                glideRequestBuilder.thumbnail(0.5f);
                glideRequestBuilder.dontAnimate();
                glideRequestBuilder.transform(new CircleCropTransform(context));
                glideRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                glideRequestBuilder.into(((MailViewHolder) holder).profileIcon);
                ((MailViewHolder) holder).profileIcon.setColorFilter(null);
                ((MailViewHolder) holder).initialText.setVisibility(View.GONE);
            } else {
                // Glide.clear cancels any load still bound to this recycled view, so a late photo
                // cannot replace the coloured circle. The circle is tinted with the mail's colour,
                // and the initial shows on top.
                Glide.clear(((MailViewHolder) holder).profileIcon);
                ((MailViewHolder) holder).profileIcon.setImageResource(DrawableRes.bg_circle);
                ((MailViewHolder) holder).profileIcon.setColorFilter(mailInformation.getColor());
                ((MailViewHolder) holder).initialText.setVisibility(View.VISIBLE);
            }

            ((MailViewHolder) holder).container.setOnClickListener(new MailItemClickListener(MailListAdapter.this, position));

        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).loadMoreText.setVisibility(View.VISIBLE);
            ((LoadingViewHolder) holder).progressBar.setVisibility(View.GONE);
            ((LoadingViewHolder) holder).messageContainer.setOnClickListener(new MailIconClickListener(MailListAdapter.this, ((LoadingViewHolder) holder), position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 gets the mail row layout, and any other value gets the loading layout,
        // matching getItemViewType.
        if (viewType == 0) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.message_list_row, parent, false);
            return new MailViewHolder(itemLayoutView);
        } else {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_loading, parent, false);
            return new LoadingViewHolder(itemLayoutView);
        }
    }

    /**
     * Resets the shared static selectedPosition, so that for every adapter instance no row is
     * pending a flip.
     */
    public final void clearSelectedPosition() {
        selectedPosition = -1;
    }

    /**
     * Holds the views of one mail row. The row click listener is set on container.
     */
    public class MailViewHolder extends RecyclerView.ViewHolder {

        public TextView fromText, subjectText, bodyText, dateText, initialText;
        public ImageView profileIcon;
        public RelativeLayout iconBack, iconFront, container;
        public ImageView attachmentIcon;

        public MailViewHolder(View view) {
            super(view);
            fromText = view.findViewById(IdRes.from);
            subjectText = view.findViewById(IdRes.txt_primary);
            bodyText = view.findViewById(IdRes.txt_secondary);
            initialText = view.findViewById(IdRes.icon_text);
            dateText = view.findViewById(IdRes.timestamp);
            iconBack = view.findViewById(IdRes.icon_back);
            iconFront = view.findViewById(IdRes.icon_front);
            profileIcon = view.findViewById(IdRes.icon_profile);
            container = view.findViewById(IdRes.message_container);
            RelativeLayout iconContainer = view.findViewById(IdRes.icon_container);
            attachmentIcon = itemView.findViewById(IdRes.id_attachment_symbol);
        }
    }

    /**
     * Holds the load-more row's text, spinner and the clickable container that
     * MailIconClickListener is set on. Each bind shows the text and hides the spinner, undoing the
     * swap that a tap makes.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public TextView loadMoreText;
        public ProgressBar progressBar;
        public LinearLayout messageContainer;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            loadMoreText = itemView.findViewById(IdRes.tv_load_more);
            progressBar = itemView.findViewById(IdRes.progressBar1);
            messageContainer = itemView.findViewById(IdRes.messageContainer);
        }
    }

}
