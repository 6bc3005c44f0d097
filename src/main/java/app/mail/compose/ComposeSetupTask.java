/*
 * Performs one of two UI setup steps for a ComposeMailFragment, chosen by an action code: 1
 * renders the formatted body into the preview WebView and refreshes the attachment list, and 2
 * wires domain autocomplete into the To, Cc and Bcc fields. Other codes do nothing. As a Runnable
 * it can be posted to the UI thread, as DraftCallback does with action 1.
 */
package app.mail.compose;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ComposeSetupTask implements Runnable {
    public final int action;
    public final ComposeMailFragment composeFragment;

    public ComposeSetupTask(ComposeMailFragment composeFragment, int action) {
        this.composeFragment = composeFragment;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 1:
                // Renders the HTML string held in bodyContentToBeSendFormatted with an empty base
                // URL and no history URL.
                composeFragment.wvSentMessage.loadDataWithBaseURL(
                        "",
                        composeFragment.bodyContentToBeSendFormatted,
                        "text/html",
                        "UTF-8",
                        null);

                composeFragment.refreshAttachmentList(-1);
                break;

            case 2:
                // One adapter over allowedMailDomains is shared by all three recipient fields, and
                // the anonymous subclass forces black text on every suggestion row.
                final ArrayAdapter<String> domainsAdapter = new ArrayAdapter<String>(
                        composeFragment.appContext,
                        android.R.layout.select_dialog_item,
                        composeFragment.allowedMailDomains) {
                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        // ArrayAdapter built with only a layout id requires that layout's root to
                        // be a TextView, so this cast matches what super returns.
                        TextView tv = (TextView) super.getView(position, convertView, parent);
                        tv.setTextColor(Color.BLACK);
                        return tv;
                    }
                };

                // Suggestions appear only after three characters of the current token have been
                // typed.
                composeFragment.toAddressEditText.setThreshold(3);
                composeFragment.ccAddressEditText.setThreshold(3);
                composeFragment.bccAddressEditText.setThreshold(3);

                composeFragment.toAddressEditText.setAdapter(domainsAdapter);
                composeFragment.ccAddressEditText.setAdapter(domainsAdapter);
                composeFragment.bccAddressEditText.setAdapter(domainsAdapter);

                // Each field gets its own CommaTokenizer, so completion applies to the address
                // after the last comma and a chosen suggestion is followed by ", ", letting
                // several recipients share one field.
                composeFragment.toAddressEditText.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                composeFragment.ccAddressEditText.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                composeFragment.bccAddressEditText.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                break;
        }
    }
}
