/*
 * Base activity for these screens: it sets a default layout that subclasses replace with their own
 * setContentView, and on any user interaction it resets the NotesPolicyManager timer when the
 * policy is enabled.
 */
package com.app.ssoft.seqritenotes.Views;

import app.notes.core.main.LayoutIds;
import app.util.timer.NotesPolicyManager;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PhoneActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_phone);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Whenever the user interacts with the app, the policy timer is reset.
        NotesPolicyManager notesPolicyManager = NotesPolicyManager.getInstance();
        // A null enabled value is stored as false so that the unboxing on the next line cannot
        // throw.
        if(notesPolicyManager.enabled == null){
            notesPolicyManager.enabled = false;
        }
        if(notesPolicyManager.enabled && getApplicationContext() != null) {
            NotesPolicyManager.getInstance().resetTimer(getApplicationContext());
        }
    }
}
