package com.ixvetra.mSecure.mailclient.model;

import android.view.View;

/** A tap on an item of the mail navigation drawer. */
public interface CustomOnNavItemClickListener {
    void onNavItemClick(View v, int position);
}
