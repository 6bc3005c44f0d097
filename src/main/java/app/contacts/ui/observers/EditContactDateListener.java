package app.contacts.ui.observers;

import app.common.util.AppUtils;
import app.common.util.UiHelper;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.EditContactActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * Takes the birth date picked in the dialog, refuses one later than now, and otherwise writes it
 * to the edit screen in slash format.
 */
public class EditContactDateListener implements DatePickerDialog.OnDateSetListener {

    public final EditContactActivity activity;

    public EditContactDateListener(EditContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // The month is zero-based as the dialog gives it, and the hour and minute stay at the
        // current time.
        cal.set(year, month, day);
        Date date = cal.getTime();

        Date today = new Date();
        // A negative result means the chosen moment is later than now; today's date passes,
        // because the calendar was read just before this Date was made.
        int i = today.compareTo(date);
        if (i < 0) {
            UiHelper.showToast("Please select a valid date", 2000);
            return;
        }
        // Only a date that passed the check reaches the text field.
        activity.birthDateView.setText(AppUtils.formatDateSlash(date));
    }
}
