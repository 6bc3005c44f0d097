/*
 * Handles the add button of a to-do dialog by appending the typed text to the activity's list,
 * even when it is empty. It then tells the adapter about the new row and closes the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.app.ssoft.seqritenotes.Views.AddTodoList;

public class AddTodoClickListener implements View.OnClickListener {
    private final AddTodoList activity;
    private final EditText input;
    private final Dialog dialog;

    public AddTodoClickListener(AddTodoList activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.items.add(input.getText().toString());
        // Must run after the add: with 3 items before, the new item sits at size 4 - 1 = 3.
        activity.adapter.notifyItemInserted(activity.items.size() - 1);
        dialog.dismiss();
    }
}
