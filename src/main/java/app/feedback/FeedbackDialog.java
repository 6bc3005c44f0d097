/*
 * Shows a five-level rating dialog with reason choices and a free-text comment, and reports the
 * choices to Firebase Analytics on submit. onViewCreated binds the views, tags each rating icon
 * with its level 1 to 5, and sets level 4 as the starting selection. onClick then either swaps
 * icon drawables as the rating changes or, for the submit button, logs events and finishes the
 * host activity. onCheckedChanged keeps the comment field enabled only while the others option is
 * checked. Cancelling the dialog also finishes the host activity.
 */
package app.feedback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvetra.msecure.R;

public class FeedbackDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /* save current selected star */
    public int selectedRating;

    /**
     * Obtained in onCreate; while it is null, a submit click skips logging, dismissing and
     * finishing alike.
     */
    public FirebaseAnalytics analytics;

    /* control */
    public Button submitButton;
    public ScrollView commentsContainer;
    public EditText comments;
    /**
     * Reason choices; only othersOption gets a listener, and that listener gates the comment
     * field.
     */
    public RadioButton easyOption, slowOption, usefulOption, batteryOption, othersOption;
    /**
     * Rating icons tagged 1 to 5 in onViewCreated, each switched between an active and an inactive
     * drawable.
     */
    public ImageView terribleIcon, badIcon, okayIcon, goodIcon, amazingIcon;

    @Override
    public void onCancel(DialogInterface dialog) {
        // After the normal cancel handling, the host activity is finished as well; the null check
        // covers a dialog no longer attached to an activity.
        super.onCancel(dialog);

        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads othersOption's own state rather than isChecked, so the outcome is the same
        // whichever button fired; the null guard skips calls made before both fields are bound.
        if (othersOption != null && comments != null) {
            if (othersOption.isChecked()) {
                comments.setEnabled(true);
                comments.requestFocus();
            } else {
                // Unchecking clears the text as well as disabling the field, so an old comment is
                // not kept for a later submit.
                comments.setText("");
                comments.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Handles both the submit button and the five rating icons; icons are told apart by the
        // Integer tag set in onViewCreated.
        if (view == submitButton) {
            if (analytics != null) {

                // One bundle is reused for every event below, so each later event also carries
                // action_feedback and the latest action_navigation. Example: rating 2 with easy
                // and battery checked logs three events: {Bad}, then {Bad, easy label}, then {Bad,
                // battery label}.
                Bundle bundle = new Bundle();
                // A rating outside 1 to 5 logs no rating event, and the action_feedback key is
                // then absent from the events that follow.
                if (selectedRating == 1) {
                    bundle.putString("action_feedback", "Terrible");
                    analytics.logEvent("feedback", bundle);
                } else if (selectedRating == 2) {
                    bundle.putString("action_feedback", "Bad");
                    analytics.logEvent("feedback", bundle);
                } else if (selectedRating == 3) {
                    bundle.putString("action_feedback", "Okay");
                    analytics.logEvent("feedback", bundle);
                } else if (selectedRating == 4) {
                    bundle.putString("action_feedback", "Good");
                    analytics.logEvent("feedback", bundle);
                } else if (selectedRating == 5) {
                    bundle.putString("action_feedback", "Amazing");
                    analytics.logEvent("feedback", bundle);
                }

                if (easyOption.isChecked()) {
                    bundle.putString("action_navigation", easyOption.getText().toString());
                    analytics.logEvent("feedback", bundle);
                }

                if (batteryOption.isChecked()) {
                    bundle.putString("action_navigation", batteryOption.getText().toString());
                    analytics.logEvent("feedback", bundle);
                }

                if (slowOption.isChecked()) {
                    bundle.putString("action_navigation", slowOption.getText().toString());
                    analytics.logEvent("feedback", bundle);
                }

                if (usefulOption.isChecked()) {
                    bundle.putString("action_navigation", usefulOption.getText().toString());
                    analytics.logEvent("feedback", bundle);
                }

                if (othersOption.isChecked()) {
                    // For the others choice the typed comment, not the button label, is sent under
                    // action_navigation.
                    bundle.putString("action_navigation", comments.getText().toString());
                    analytics.logEvent("feedback", bundle);
                }

                dismiss();
                getActivity().finish();
            }

            // Returns so the submit view never reaches the tag cast below.
            return;
        }

        // Every other view reaching here must carry an Integer tag, or the unboxing cast throws; a
        // tag of 0 or the level already selected changes nothing.
        int tag = (int) view.getTag();
        if (tag == 0 || selectedRating == tag) {
            return;
        }

        // Tags 1 and 2 show the comments container; tags 3 to 5 hide it.
        if (tag == 1) {
            terribleIcon.setImageResource(R.drawable.ic_terrible_active);
            commentsContainer.setVisibility(View.VISIBLE);
        } else if (tag == 2) {
            badIcon.setImageResource(R.drawable.ic_bad_active);
            commentsContainer.setVisibility(View.VISIBLE);
        } else if (tag == 3) {
            okayIcon.setImageResource(R.drawable.ic_ok_active);
            commentsContainer.setVisibility(View.GONE);
        } else if (tag == 4) {
            goodIcon.setImageResource(R.drawable.ic_good_active);
            commentsContainer.setVisibility(View.GONE);
        } else if (tag == 5) {
            amazingIcon.setImageResource(R.drawable.ic_amazing_active);
            commentsContainer.setVisibility(View.GONE);
        }

        // The previous selection turns inactive only after the new icon is set active; since tag
        // differs from selectedRating here, both never name the same icon. Example: going from 4
        // to 1 activates the terrible icon, shows the container, deactivates the good icon, and
        // stores 1.
        if (selectedRating == 1) {
            terribleIcon.setImageResource(R.drawable.ic_terrible_inactive);
        } else if (selectedRating == 2) {
            badIcon.setImageResource(R.drawable.ic_bad_inactive);
        } else if (selectedRating == 3) {
            okayIcon.setImageResource(R.drawable.ic_ok_inactive);
        } else if (selectedRating == 4) {
            goodIcon.setImageResource(R.drawable.ic_good_inactive);
        } else if (selectedRating == 5) {
            amazingIcon.setImageResource(R.drawable.ic_amazing_inactive);
        }

        selectedRating = tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature throws if the host window's content has already been set, so this only
        // works before that happens.
        analytics = FirebaseAnalytics.getInstance(getActivity());
        /* remove top title of action*/
        getActivity().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle args) {
        // Inflates with a null parent, so no parent applies layout parameters to the root.
        return inflater.inflate(R.layout.frg_feedback_screen, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds every control and listener; onClick and onCheckedChanged dereference these fields,
        // so they rely on this running first.
        super.onViewCreated(view, savedInstanceState);

        /* init feedback control */
        submitButton = view.findViewById(R.id.btnFeedback);
        submitButton.setOnClickListener(this);
        commentsContainer = view.findViewById(R.id.list_img2);
        easyOption = view.findViewById(R.id.txtEasy);
        slowOption = view.findViewById(R.id.txtSlow);
        usefulOption = view.findViewById(R.id.txtUseful);
        batteryOption = view.findViewById(R.id.txtBattery);
        comments = view.findViewById(R.id.edtComments);
        othersOption = view.findViewById(R.id.txtOthers);
        othersOption.setOnCheckedChangeListener(this);

        terribleIcon = view.findViewById(R.id.btnTerrible);
        // Tags 1 to 5 map icons to rating levels; onClick relies on these exact values.
        terribleIcon.setTag(1);
        terribleIcon.setOnClickListener(this);

        badIcon = view.findViewById(R.id.btnBad);
        badIcon.setTag(2);
        badIcon.setOnClickListener(this);

        okayIcon = view.findViewById(R.id.btnOkay);
        okayIcon.setTag(3);
        okayIcon.setOnClickListener(this);

        goodIcon = view.findViewById(R.id.btnGood);
        goodIcon.setTag(4);
        goodIcon.setOnClickListener(this);

        amazingIcon = view.findViewById(R.id.btnAmazing);
        amazingIcon.setTag(5);
        amazingIcon.setOnClickListener(this);

        view.findViewById(R.id.btnGood);

        /* set default icon is Good */
        selectedRating = 4;
    }
}
