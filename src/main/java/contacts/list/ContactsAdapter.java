/*
 * Shows a list of contacts in a RecyclerView, one row for each list entry. Each row shows a name
 * built from the first and last names. The avatar is either a circle-cropped image that Glide
 * loads from the profile URL or a tinted circle with an initial. Taps on the row or on the name
 * open the contact's detail screen through the two click listeners.
 */
package contacts.list;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import app.common.util.AppUtils;
import app.common.util.CircleCropTransform;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so changes show
     * only after the adapter is notified.
     */
    public List<Contacts> contacts;
    /**
     * Used for Glide loads and by the click listeners to start the detail screen.
     */
    public Context context;

    public ContactsAdapter(Context context, List<Contacts> contacts) {
        this.contacts = contacts;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates ContactViewHolder.
        ContactViewHolder contactHolder = (ContactViewHolder) viewHolder;
        Contacts contactInfo = contacts.get(position);

        // A null entry is skipped, so the recycled row keeps what it showed before.
        if (contactInfo != null) {
            // Both names give "First Last", one name gives that name alone, and neither gives "(no
            // name)"; for example, first "Ann" with a blank last name shows "Ann".
            if (!AppUtils.isBlank(contactInfo.getFirstName()) && !AppUtils.isBlank(contactInfo.getLastName())) {
                contactHolder.nameText.setText(contactInfo.getFirstName() + " " + contactInfo.getLastName());
            } else if (!AppUtils.isBlank(contactInfo.getFirstName())) {
                contactHolder.nameText.setText(contactInfo.getFirstName());
            } else if (!AppUtils.isBlank(contactInfo.getLastName())) {
                contactHolder.nameText.setText(contactInfo.getLastName());
            } else {
                contactHolder.nameText.setText("(no name)");
            }

            // Glide first shows a half-size thumbnail, then the circle-cropped image, and caches
            // it on disk. The tint is cleared because a recycled row may still have it from the
            // fallback branch.
            if (!TextUtils.isEmpty(contactInfo.getProfileUrl())) {
                DrawableTypeRequest<String> url = Glide.with(context).load(contactInfo.getProfileUrl());
                url.thumbnail(0.5f);
                url.dontAnimate();
                url.transform(new CircleCropTransform(context));
                url.diskCacheStrategy(DiskCacheStrategy.ALL);
                url.into(contactHolder.profileIcon);
                contactHolder.profileIcon.setColorFilter(null);

                contactHolder.iconText.setVisibility(View.GONE);
            } else {
                // Clearing cancels any pending load for this recycled view, so an older image
                // can't land over the placeholder.
                Glide.clear(contactHolder.profileIcon);
                contactHolder.iconText.setVisibility(View.VISIBLE);
                contactHolder.profileIcon.setImageResource(DrawableRes.bg_circle);
                // Tints the placeholder circle with the contact's own color.
                contactHolder.profileIcon.setColorFilter(contactInfo.getProfileColor());

                // The initial comes from the first name, else from the last name, else it is "N".
                // Its case is kept, so "ann" gives "a" and "Ann" gives "A".
                if (!AppUtils.isBlank(contactInfo.getFirstName())) {
                    if (Character.isUpperCase(contactInfo.getFirstName().charAt(0))) {
                        contactHolder.iconText.setText(contactInfo.getFirstName().substring(0, 1).toUpperCase());
                    } else {
                        contactHolder.iconText.setText(contactInfo.getFirstName().substring(0, 1).toLowerCase());
                    }
                } else if (!AppUtils.isBlank(contactInfo.getLastName())) {
                    if (Character.isUpperCase(contactInfo.getLastName().charAt(0))) {
                        contactHolder.iconText.setText(contactInfo.getLastName().substring(0, 1).toUpperCase());
                    } else {
                        contactHolder.iconText.setText(contactInfo.getLastName().substring(0, 1).toLowerCase());
                    }
                } else {
                    contactHolder.iconText.setText("N");
                }
            }

            // Both listeners open the same detail screen; the name text gets its own, so taps on
            // it open the contact as well.
            contactHolder.contactView.setOnClickListener(new ContactInfoClickListener(this, contactInfo));
            contactHolder.nameText.setOnClickListener(new ContactRowClickListener(this, contactInfo));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        View v = inflater.inflate(LayoutRes.layout_contact, viewGroup, false);
        return new ContactViewHolder(v);
    }

    /**
     * Holds the four row views looked up once, so each bind reuses them without searching again.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final RelativeLayout contactView;
        public final ImageView profileIcon;
        public final TextView iconText;

        /**
         * Looks up the views of a contact row.
         *
         * @param view View for display.
         */
        public ContactViewHolder(View view) {
            super(view);
            nameText = view.findViewById(IdRes.text_name);
            contactView = view.findViewById(IdRes.rl_contact_view);
            profileIcon = view.findViewById(IdRes.icon_profile);
            iconText = view.findViewById(IdRes.icon_text);
        }
    }
}
