/*
 * Represents one mail message as a Room row in the MailInformation table, keyed by conversationID,
 * with sender, subject, body, recipient lists, folder, read and draft flags, and a creation date.
 * DataTypeConverter stores the recipient lists and DateConverter stores the date; public fields
 * without @ColumnInfo are still stored under their field names. Instances sort by date through
 * compareTo. The copy constructor builds a display copy of another message: Jsoup strips HTML from
 * the name and the preview, the folder decides which name is shown, placeholders fill a missing
 * subject or name, and a one-letter icon is derived.
 */
package com.ixvetra.mSecure.mailclient.repositories.entities;

import app.common.util.AppUtils;
import app.mail.util.AttachmentManager;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.ixvetra.mSecure.mailclient.model.DataTypeConverter;
import com.ixvetra.mSecure.mailclient.model.DateConverter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * The unique index makes two rows with the same non-null draftID conflict on insert; SQLite treats
 * nulls in a unique index as distinct, so any number of rows may leave draftID null.
 */
@Entity(indices = {@Index(value = {"draftID"}, unique = true)}, tableName = "MailInformation")
public class MailInformation implements Comparable<MailInformation>, Serializable {
    // Primary key of the table: inserting another message with the same conversationID meets the
    // DAO's conflict handling instead of adding a row.
    @PrimaryKey
    @NonNull
    public String conversationID;
    @ColumnInfo(name = "draftID")
    public String draftID;
    // Starts as an empty string rather than null; the copy constructor keeps this default when it
    // finds no name to show.
    @ColumnInfo(name = "from_name")
    public String fromName = "";
    @ColumnInfo(name = "from_email_address")
    public String fromEmailAddress = "";
    @ColumnInfo(name = "subject")
    public String Subject = "";
    @ColumnInfo(name = "time")
    public String time;
    @ColumnInfo(name = "body_content")
    public String bodyContent = "";
    public String threadId;
    public String textBodyContent = "";
    @ColumnInfo(name = "web_link")
    public String webLink = "";
    public boolean isMeetingMessageType;
    @ColumnInfo(name = "to_recipient")
    @TypeConverters(DataTypeConverter.class)
    public List<EmailAddressDetails> to; // To
    @ColumnInfo(name = "cc_recipient")
    @TypeConverters(DataTypeConverter.class)
    public List<EmailAddressDetails> cc; // CC
    @ColumnInfo(name = "bcc_recipient")
    @TypeConverters(DataTypeConverter.class)
    public List<EmailAddressDetails> bcc; // BCC
    @ColumnInfo(name = "folder_name")
    public String folderName = "";
    // Defaults to true, so a new instance counts as read until set otherwise.
    @ColumnInfo(name = "isRead")
    public boolean isRead = true;
    public String bodyPreview = "";
    public String dateTime;
    public boolean isDraft = false;
    public boolean isDraftMessage = false;
    // Stored through DateConverter; compareTo reads this field, so every instance being sorted
    // needs it set.
    @ColumnInfo(name = "created_date")
    @TypeConverters(DateConverter.class)
    public Date date;
    public int attachmentType;
    public String timeStamp;
    public String iconText;
    public int color;
    public boolean isInLineImage = false;
    public boolean isAttachment = false;
    public String picture;
    public String mimeType;
    public long historyId;
    @ColumnInfo(name = "inboxLabel")
    public String inboxLabel;

    public String getInboxLabel() {
        return inboxLabel;
    }
    public void setInboxLabel(String label){
        this.inboxLabel= label;
    }

    public long getHistoryId() {
        return historyId;
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public boolean isAttachment() {
        return isAttachment;
    }

    public void setAttachment(boolean attachment) {
        isAttachment = attachment;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    public List<EmailAddressDetails> getAllRecipient() {
        return allRecipient;
    }

    // Declared after its getter but mapped like the other recipient lists; the copy constructor
    // does not copy it.
    @ColumnInfo(name = "all_recipient")
    @TypeConverters(DataTypeConverter.class)
    public List<EmailAddressDetails> allRecipient;

    public void setAllRecipient(List<EmailAddressDetails> allRecipient) {
        this.allRecipient = allRecipient;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromEmailAddress() {
        return fromEmailAddress;
    }

    public void setFromEmailAddress(String fromEmailAddress) {
        this.fromEmailAddress = fromEmailAddress;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        this.Subject = subject;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getTextBodyContent() {
        return textBodyContent;
    }

    public void setTextBodyContent(String textBodyContent) {
        this.textBodyContent = textBodyContent;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public boolean isMeetingMessageType() {
        return isMeetingMessageType;
    }

    public void setMeetingMessageType(boolean meetingMessageType) {
        isMeetingMessageType = meetingMessageType;
    }

    public List<EmailAddressDetails> getTo() {
        return to;
    }

    public void setTo(List<EmailAddressDetails> to) {
        this.to = to;
    }

    public List<EmailAddressDetails> getCc() {
        return cc;
    }

    public void setCc(List<EmailAddressDetails> cc) {
        this.cc = cc;
    }

    public List<EmailAddressDetails> getBcc() {
        return bcc;
    }

    public void setBcc(List<EmailAddressDetails> bcc) {
        this.bcc = bcc;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getBodyPreview() {
        return bodyPreview;
    }

    public void setBodyPreview(String bodyPreview) {
        this.bodyPreview = bodyPreview;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // Maps to the column MailInfoId; it is not the primary key, which is conversationID.
    @ColumnInfo(name = "MailInfoId")
    public int id;

    public boolean isDraftMessage() {
        return isDraftMessage;
    }

    public void setDraftMessage(boolean draftMessage) {
        isDraftMessage = draftMessage;
    }

    public boolean isInLineImage() {
        return isInLineImage;
    }

    public void setInLineImage(boolean inLineImage) {
        isInLineImage = inLineImage;
    }

    public String getDraftID() {
        return draftID;
    }

    public void setDraftID(String draftID) {
        this.draftID = draftID;
    }

    // Orders messages by date, oldest first, through Date.compareTo; both this message and the
    // argument need a non-null date, or a NullPointerException is thrown.
    @Override
    public int compareTo(@NonNull MailInformation compareDateTime) {
        Date compareDate = compareDateTime.getDate();
        return this.getDate().compareTo(compareDate);
    }

    // Leaves every field at its declared default.
    public MailInformation() {

    }

    // Sets only conversationID, subject, timeStamp, the three recipient lists, fromName, the read
    // and draft flags, iconText, date, bodyPreview, color and isAttachment; other fields such as
    // bodyContent, draftID, threadId and id keep their defaults. The source's folderName must be
    // non-null, because it is compared without a null check.
    public MailInformation(MailInformation mailInformation) {

        this.conversationID = mailInformation.getConversationID();

        // A blank subject becomes "(no subject)", so the copy always has a subject to show.
        if (!AppUtils.isBlank(mailInformation.getSubject()))
            Subject = mailInformation.getSubject();
        else
            Subject = "(no subject)";

        // timeStamp is a day-month string that AppUtils.formatDayMonth builds from the date, or
        // null when the source has no date.
        if (mailInformation.getDate() != null)
            this.timeStamp = AppUtils.formatDayMonth(mailInformation.getDate());
        else
            this.timeStamp = null;
        // Recipient lists are carried over only for the drafts folder, in any letter case; for
        // every other folder to, cc and bcc are set to null.
        if (mailInformation.folderName.equalsIgnoreCase("drafts")) {
            to = mailInformation.getTo();
            cc = mailInformation.getCc();
            bcc = mailInformation.getBcc();
        } else {
            to = null;
            cc = null;
            bcc = null;
        }

        // For sent items and drafts, the shown name comes from the recipients rather than the
        // sender: AttachmentManager joins the To names, Jsoup reduces them to plain text, and
        // leading whitespace is trimmed. If that is blank, the name falls back to the address of a
        // sole To recipient, then to that of a sole Cc recipient; with several recipients and no
        // names, fromName keeps its empty default.
        if (mailInformation.folderName.equalsIgnoreCase("sent items") || mailInformation.folderName.equalsIgnoreCase("drafts")) {
            this.fromName = Jsoup.parse(AttachmentManager.getInstance().joinNames(mailInformation.getTo()).toString()).body().text().replaceAll("^\\s+", "");
            if (!AppUtils.isBlank(this.fromName)) {
                // A name that starts with a quote loses every quote character, not only the outer
                // pair: "Sales" becomes Sales.
                if (this.fromName.startsWith("\"")) {
                    this.fromName = this.fromName.replace("\"", "");
                }
            } else if (mailInformation.getTo().size() == 1 && mailInformation.getTo().get(0).getEmail() != null) {
                this.fromName = Jsoup.parse(mailInformation.getTo().get(0).getEmail()).body().text().replaceAll("^\\s+", "");
                if (this.fromName.startsWith("\"")) {
                    this.fromName = this.fromName.replace("\"", "");
                }
            } else if (mailInformation.getCc().size() == 1 && mailInformation.getCc().get(0).getEmail() != null) {
                this.fromName = Jsoup.parse(mailInformation.getCc().get(0).getEmail()).body().text().replaceAll("^\\s+", "");
                if (this.fromName.startsWith("\"")) {
                    this.fromName = this.fromName.replace("\"", "");
                }
            }
        } else {
            // Other folders show the sender's own name, with HTML and leading whitespace stripped
            // and quotes removed in the same way; a null name becomes "(no name)".
            if (mailInformation.getFromName() != null) {
                this.fromName = Jsoup.parse(mailInformation.getFromName()).body().text().replaceAll("^\\s+", "");
                if (this.fromName.startsWith("\"")) {
                    this.fromName = this.fromName.replace("\"", "");
                }
            } else {
                this.fromName = "(no name)";
            }
        }
        this.isRead = mailInformation.isRead;
        this.isDraft = mailInformation.isDraft;
        // iconText is the upper-cased first character of the shown name, so "sales" gives "S", and
        // an empty name gives "D". The empty check is needed because substring(0, 1) throws on an
        // empty string.
        if (this.fromName.equals("")) {
            this.iconText = "D";
        } else {
            this.iconText = fromName.substring(0, 1).toUpperCase();
        }
        this.date = mailInformation.getDate();
        // A blank preview is not copied, so bodyPreview keeps its "" default; otherwise Jsoup
        // removes the HTML tags and leading whitespace is trimmed.
        if (!AppUtils.isBlank(mailInformation.getBodyPreview()))
            this.bodyPreview = Jsoup.parse(mailInformation.getBodyPreview()).body().text().replaceAll("^\\s+", "");

        this.color = mailInformation.getColor();

        this.isAttachment = mailInformation.isAttachment();
    }
}
