package com.ixvetra.mSecure.mailclient.model;

/** Told when an inline image attachment has been fetched. */
public interface IImageRefresh {
    void onImageAttachmentRefresh();
}
