/*
 * Shows the activity_main layout from LayoutIds when the activity is created; it has no other
 * setup or state.
 */
package com.ixvetra.msecure.encryption;

import app.core.modules.encryption.LayoutIds;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main);
    }
}
