/*
 * Turns a parsed mailto link into an ACTION_SEND intent that carries its recipient, body, subject
 * and cc.
 */
package app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;

public class MailIntentFactory {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;


    public static Intent createMailIntent(MailTo mailTo) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The single To address is wrapped in an array because EXTRA_EMAIL expects String[].
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
        // EXTRA_CC expects a String array, like EXTRA_EMAIL
        String cc = mailTo.getCc();
        emailIntent.putExtra(Intent.EXTRA_CC, cc != null ? new String[]{cc} : null);
        // The message/rfc822 type narrows the chooser to apps that accept email messages.
        emailIntent.setType("message/rfc822");
        return emailIntent;
    }
}
