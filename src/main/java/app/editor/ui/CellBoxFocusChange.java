package app.editor.ui;

import android.view.View;

import com.artifex.sonui.editor.NUIDocViewXls;
import com.artifex.sonui.editor.R;
import com.artifex.sonui.editor.SOEditText;

public class CellBoxFocusChange implements View.OnFocusChangeListener {
    public CellBoxFocusChange(NUIDocViewXls xlsView) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Leaving the box discards unconfirmed edits. If no value was stored, the tag is null and
        // the box becomes empty.
        if (hasFocus) {
            // gaining focus is handled like a click on the cell box
            view.callOnClick();
        } else {
            // on focus loss, reset to the last stored value.
            String s = (String) view.getTag(R.string.sodk_editor_cellbox_last_value);
            ((SOEditText) view).setText(s);
        }
    }
}
