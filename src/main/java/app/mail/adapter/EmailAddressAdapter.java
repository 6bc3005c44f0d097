/*
 * Shows a list of EmailAddressDetails as rows of a name and an address, one row per list entry.
 * The address goes through an HTML parse before display, so any markup or entities in it are shown
 * as their plain text.
 */
package app.mail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdRes;
import app.resources.LayoutRes;

import com.ixvetra.mSecure.mailclient.repositories.entities.EmailAddressDetails;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

public class EmailAddressAdapter extends RecyclerView.Adapter {


    public List<EmailAddressDetails> addresses = new ArrayList<>();

    public EmailAddressAdapter(Context context, List<EmailAddressDetails> addresses) {
        this.addresses = addresses;
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor directly, so entries added to that list later
        // appear once the adapter is notified.
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EmailAddressViewHolder viewHolder = (EmailAddressViewHolder) holder;
        final EmailAddressDetails emailAddressDetails = addresses.get(position);

        viewHolder.name.setText(emailAddressDetails.getName());
        // Jsoup parses the address as an HTML fragment, and text() returns only its text content.
        // The regex then strips any whitespace left at the start.
        viewHolder.email.setText(Jsoup.parse(emailAddressDetails.getEmail()).body().text().replaceAll("^\\s+", ""));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.mail_address_list, parent, false);
        return new EmailAddressViewHolder(itemLayoutView);
    }

    public class EmailAddressViewHolder extends RecyclerView.ViewHolder {

        public TextView email, name;

        public EmailAddressViewHolder(View view) {
            super(view);
            email = view.findViewById(IdRes.tv_mail_address);
            name = view.findViewById(IdRes.tv_mail_name);
        }
    }
}
