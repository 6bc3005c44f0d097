package com.ixvetra.mSecure.mailclient.model;

import android.view.View;

/** A tap on a row of a mail list. */
public interface CustomItemClickListener {
    void onItemClick(View v, int position);
}
