package app.editor.ui;

import android.view.View;

import com.artifex.sonui.editor.NUIDocViewXls;
import com.artifex.sonui.editor.R;
import com.artifex.sonui.editor.SOEditText;

public class CellBoxSelectClick implements View.OnClickListener {

    public CellBoxSelectClick(NUIDocViewXls xlsView) {
    }

    @Override
    public void onClick(View view) {
        // Assumes the clicked view is an SOEditText; any other view type throws
        // ClassCastException.
        SOEditText soEditText = (SOEditText) view;
        soEditText.selectAll();
        // save the original value so we can refresh on back if text is invalid

        String cellBoxText = soEditText.getText().toString();
        // The focus and width/height listeners read this same tag key.
        view.setTag(R.string.sodk_editor_cellbox_last_value, cellBoxText);
    }

}
