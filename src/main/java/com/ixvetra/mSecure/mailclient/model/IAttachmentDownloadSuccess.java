package com.ixvetra.mSecure.mailclient.model;

import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;

/** Told when an attachment has been downloaded. */
public interface IAttachmentDownloadSuccess {
    void onAttachmentDownload(AttachmentContent attachment);
}
