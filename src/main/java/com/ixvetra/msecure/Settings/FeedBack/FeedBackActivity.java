/*
 * Acts as an empty host with no layout of its own and, on creation, shows a FeedbackDialog through
 * the support fragment manager.
 */
package com.ixvetra.msecure.Settings.FeedBack;

import app.feedback.FeedbackDialog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class FeedBackActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        FeedbackDialog DlgFrgFeedback = new FeedbackDialog();
        // The tag lets the fragment manager find this dialog again by name.
        DlgFrgFeedback.show(fm, "DlgFrgFeedback");
    }
}
