package com.ixvetra.mSecure.mailclient.model;

/** A mail screen that handles the back key itself; true when it did. */
public interface OnBackPressedListener {
    boolean onBackPressed();
}
