/*
 * Opens the feedback entry in settings, picks the Amazing rating in its dialog fragment and sends
 * it. It then checks that the newest Firebase analytics event carries that rating under
 * action_feedback.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvetra.client.ClientAppStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackInSettingsSendsTheChosenRating() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        // Setting index 3 opens the screen that shows the feedback dialog under the tag
        // DlgFrgFeedback.
        Activity feedback = SettingsTest.openSetting(EnrolmentTest.enrol("1234"), 3);

        DialogFragment dialog = (DialogFragment) ((FragmentActivity) feedback).getSupportFragmentManager().findFragmentByTag("DlgFrgFeedback");
        dialog.getDialog().findViewById(R.id.btnAmazing).performClick();
        dialog.getDialog().findViewById(R.id.btnFeedback).performClick();
        // Idling the main looper runs the work posted by the send, so the event is recorded before
        // it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Only the last event is read, so events logged earlier do not affect the check.
        List<android.os.Bundle> events = FirebaseAnalytics.getInstance(app).getEvents();
        assertEquals("Amazing", events.get(events.size() - 1).getString("action_feedback"));
    }
}
