/*
 * Turns a MailInformation's To, Cc and Bcc lists into comma-separated address strings, with or
 * without the signed-in account. It also builds the HTML header quoted above a forwarded or
 * replied message. The account address comes from GmailService's current account.
 * buildQuotedHeader composes the output of getToText and getCcText after HTML-escaping every
 * value.
 */
package app.mail.util;

import android.text.TextUtils;

import com.ixvetra.mSecure.mailclient.repositories.entities.EmailAddressDetails;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

import java.util.List;

import app.gmail.signin.GmailService;

public class MailAddressFormatter {

    public static MailAddressFormatter instance = null;
    public static MailAddressFormatter getInstance() {
        if (instance == null) {
            instance = new MailAddressFormatter();
        }
        return instance;
    }

    /**
     * Returns an empty builder for null mail or a null or empty Cc list. Otherwise it returns the
     * addresses in order joined by ", ", so [a, b] gives "a, b".
     */
    public StringBuilder getCcText(MailInformation mailInformation)
    {
        StringBuilder stringBuilder = new StringBuilder();
        if(mailInformation!=null)
        {
            List<EmailAddressDetails> ccAddresses = mailInformation.getCc();

            if(ccAddresses!=null && ccAddresses.size()>0)
            {
                for (int i = 0; i < ccAddresses.size(); i++)
                {
                    if (i == ccAddresses.size() - 1)
                    {
                        stringBuilder.append(ccAddresses.get(i).getEmail());
                    }
                    else
                    {
                        stringBuilder.append(ccAddresses.get(i).getEmail() + ", ");
                    }

                }
            }
        }
        return stringBuilder;
    }
    /**
     * Leaves out Cc entries equal to the account address, ignoring case. The separator goes only
     * before later kept items, so a removed entry leaves no dangling comma. Example: account b and
     * Cc [a, b, c] gives "a, c".
     */
    public StringBuilder getCcTextExcludingSelf(MailInformation mailInformation)
    {
        StringBuilder stringBuilder = new StringBuilder();
        if(mailInformation!=null)
        {
            List<EmailAddressDetails> ccAddresses = mailInformation.getCc();
            // This is read before the list is checked, so a signed-in GmailService account is
            // needed even when there is no Cc.
            String AccountEmail = GmailService.getInstance().getAccount().getEmail();
            if(ccAddresses!=null && ccAddresses.size()>0)
            {
                for (int i = 0; i < ccAddresses.size(); i++)
                {
                    if (!ccAddresses.get(i).getEmail().equalsIgnoreCase(AccountEmail))
                    {
                        if (stringBuilder.length() == 0)
                        {
                            stringBuilder.append(ccAddresses.get(i).getEmail());
                        }
                        else
                        {
                            stringBuilder.append(", " + ccAddresses.get(i).getEmail());
                        }
                    }

                }
            }
        }
        return stringBuilder;
    }

    /**
     * Unlike getCcText, mailInformation must be non-null here, because getTo is called before any
     * check.
     */
    public StringBuilder getToText(MailInformation mailInformation)
    {
        List<EmailAddressDetails> toAddresses = mailInformation.getTo();

        StringBuilder stringBuilder = new StringBuilder();
        if(toAddresses!=null && toAddresses.size()>0)
        {
            for (int i = 0; i < toAddresses.size(); i++)
            {
                if (i == toAddresses.size() - 1)
                {
                    stringBuilder.append(toAddresses.get(i).getEmail());
                }
                else
                {
                    stringBuilder.append(toAddresses.get(i).getEmail() + ", ");
                }

            }
        }
        return stringBuilder;

    }

    /**
     * Drops To entries that match the sender (getFromName as text) or the account address, both
     * ignoring case. Example: sender a, account u, To [a, u, b] gives "b". As in getToText,
     * mailInformation must be non-null.
     */
    public StringBuilder getToTextExcludingSelf(MailInformation mailInformation)
    {
        List<EmailAddressDetails> toAddresses = mailInformation.getTo();
        String AccountEmail = GmailService.getInstance().getAccount().getEmail();
        StringBuilder stringBuilder = new StringBuilder();
        if(toAddresses!=null && toAddresses.size()>0)
        {
            for (int i = 0; i < toAddresses.size(); i++)
            {
                if(!toAddresses.get(i).getEmail().equalsIgnoreCase(mailInformation.getFromName().toString()) && !toAddresses.get(i).getEmail().equalsIgnoreCase(AccountEmail)) {
                    if(stringBuilder.length() == 0)
                    {
                        stringBuilder.append(toAddresses.get(i).getEmail());
                    }
                    else
                    {
                        stringBuilder.append(", " + toAddresses.get(i).getEmail());
                    }

                }
            }
        }
        return stringBuilder;

    }

    /**
     * Same joining as getToText, applied to the Bcc list; mailInformation must be non-null.
     */
    public StringBuilder getBccText(MailInformation mailInformation)
    {
        List<EmailAddressDetails> bccAddresses = mailInformation.getBcc();

        StringBuilder stringBuilder = new StringBuilder();
        if(bccAddresses!=null && bccAddresses.size()>0)
        {
            for (int i = 0; i < bccAddresses.size(); i++)
            {
                if (i == bccAddresses.size() - 1)
                {
                    stringBuilder.append(bccAddresses.get(i).getEmail());
                }
                else
                {
                    stringBuilder.append(bccAddresses.get(i).getEmail() + ", ");
                }

            }
        }
        return stringBuilder;

    }

    // mailOpType 0 builds a forward header, anything else a reply header
    public String buildQuotedHeader(MailInformation mailInformation, int mailOpType)
    {
        // Returns an empty string for null mail. Every interpolated value goes through escapeHtml,
        // so characters such as < and & in the sender, date, subject or addresses appear as text
        // rather than markup.
        StringBuilder replyQuotedHeaderBuilder = new StringBuilder();
        String quotedHeader = "";

        if (mailInformation != null )
        {

            if (mailOpType == 0)
            {
                getCcText(mailInformation);
            }
            else
            {
                getCcText(mailInformation);
            }

            // The forward header lists From, Date, Subject and To, and adds a Cc line only when
            // getCcText is non-empty. The two forms also differ in the length of their closing
            // dash rule.
            if (mailOpType == 0)
            {
                if (!getCcText(mailInformation).toString().isEmpty())
                {
                     quotedHeader = replyQuotedHeaderBuilder.append("<div>" + "<br>" + "--- Forward message ---" + "</br>" + "<br>" + "From : " + escapeHtml(mailInformation.getFromName())
                             + "</br>" + "<br>" + " Date : " + escapeHtml(mailInformation.getDateTime()) + "</br>")
                             .append("<br>" + " Subject : " + escapeHtml(mailInformation.getSubject()) + "</br>" + " <br>" + " To : " + escapeHtml(getToText(mailInformation).toString()) + "</br>")
                             .append(" <br>" + " Cc : " + escapeHtml(getCcText(mailInformation).toString()) + "</br><br>------------------------------------------------</br></div>").toString();
                }
                else
                {
                    quotedHeader = replyQuotedHeaderBuilder.append("<div>" + "<br>" + "--- Forward message ---" + "</br>" + "<br>" + "From : " + escapeHtml(mailInformation.getFromName())
                            + "</br>" + "<br>" + " Date : " + escapeHtml(mailInformation.getDateTime()) + "</br>")
                            .append("<br>" + " Subject : " + escapeHtml(mailInformation.getSubject()) + "</br>" + " <br>" + " To : " + escapeHtml(getToText(mailInformation).toString())
                                    + "</br><br>----------------------------------------------------</br></div>").toString();
                }

            }
            else
            {

                // The reply header holds only the date and sender, as "On date,sender" followed by
                // "Wrote :". Both branches produce the same text, so Cc does not change it.
                if (!getCcText(mailInformation).toString().isEmpty())
                {
                    quotedHeader = replyQuotedHeaderBuilder.append("<div>" + "<br>" + "On ")
                            .append(escapeHtml(mailInformation.getDateTime()) + "," + escapeHtml(mailInformation.getFromName()))
                            .append("\nWrote :" + "</br>" + "</div>").toString();

                }
                else
                {
                  quotedHeader = replyQuotedHeaderBuilder.append("<div>" + "<br>" + "On ")
                            .append(escapeHtml(mailInformation.getDateTime()) + "," + escapeHtml(mailInformation.getFromName()))
                            .append("\nWrote :" + "</br>" + "</div>").toString();
                }

            }
        }

        return quotedHeader;
    }

    /**
     * String.valueOf turns null into "null" before encoding, so a missing field shows as that
     * word. htmlEncode then escapes <, >, &, and both quote characters.
     */
    private static String escapeHtml(Object value)
    {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    }
