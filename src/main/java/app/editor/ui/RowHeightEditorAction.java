/*
 * Handles the editor action on the row-height box. Centimetre text that parses and falls within
 * range is stored as the new last value and applied to the selected row in inches; otherwise the
 * box reverts to its stored text.
 */
package app.editor.ui;

import android.view.KeyEvent;

import com.artifex.solib.SODoc;
import com.artifex.sonui.editor.NUIDocViewXls;
import com.artifex.sonui.editor.R;
import com.artifex.sonui.editor.SOEditText;
import com.artifex.sonui.editor.SOEditTextOnEditorActionListener;

public class RowHeightEditorAction implements SOEditTextOnEditorActionListener {

    public final NUIDocViewXls xlsView;

    public RowHeightEditorAction(NUIDocViewXls xlsView) {
        this.xlsView = xlsView;
    }

    @Override
    public boolean onEditorAction(SOEditText v, int actionId,
                                  KeyEvent event) {
        String s = v.getText().toString();
        if (!s.isEmpty()) {
            float val;
            try {
                val = Float.parseFloat(s);
            } catch (NumberFormatException nfe) {
                // unparsable text is treated as out of range
                val = -1;
            }
            // Bounds are inclusive: "0.15" and "30" are accepted, and "2.54" sets 1.0 inch. Values
            // such as "0.1", "31", or unparsable text (which is mapped to -1) reset the box.
            if (val < 0.15f || val > 30.0f) {
                // invalid. reset.
                String lastval = (String) v.getTag(R.string.sodk_editor_cellbox_last_value);
                v.setText(lastval);
            } else {
                v.setTag(R.string.sodk_editor_cellbox_last_value, s);
                SODoc doc = this.xlsView.getDoc();
                // centimetres to inches
                doc.setSelectedRowHeight(val / 2.54f);
            }
        }
        NUIDocViewXls.a(this.xlsView);
        // The action is consumed even when the text was empty or rejected.
        return true;
    }
}
