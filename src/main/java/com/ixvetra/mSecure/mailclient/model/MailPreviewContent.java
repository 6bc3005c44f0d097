package com.ixvetra.mSecure.mailclient.model;

import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;

import java.util.List;

/** What a mail preview shows: its body and its attachments. */
public class MailPreviewContent {
    public List<AttachmentContent> attachmentList;
    public String previewBodyContent;

    public List<AttachmentContent> getAttachmentList() {
        return attachmentList;
    }

    public String getPreviewBodyContent() {
        return previewBodyContent;
    }
}
