package com.ixvetra.msecure.Settings.FeedBack;

import app.core.modules.settings.feedback.FeedbackDialogFragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Has no layout of its own and only hosts the feedback dialog, shown under the tag
 * "DlgFrgFeedback".
 */
public class FeedBackActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        FeedbackDialogFragment DlgFrgFeedback = new FeedbackDialogFragment();
        DlgFrgFeedback.show(fm, "DlgFrgFeedback");
    }
}
