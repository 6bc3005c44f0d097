package com.ixvetra.mSecure.mailclient.model;

/** Receives the errors of a mail or contacts request. */
public interface IMailError {
    void onException(Exception ex);
}
