package com.ixvetra.mSecure.mailclient.model;

/** Back key handed from the mail activity to its fragment. */
public interface IOnBackPress {
    void OnBack();
}
