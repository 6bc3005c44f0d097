/*
 * Handles the editor action on the column-width box. The text is read as centimetres and checked
 * against a range; a valid value is applied to the selected column in inches, and anything else
 * puts back the last accepted text.
 */
package app.editor.ui;

import android.view.KeyEvent;

import com.artifex.solib.SODoc;
import com.artifex.sonui.editor.NUIDocViewXls;
import com.artifex.sonui.editor.R;
import com.artifex.sonui.editor.SOEditText;
import com.artifex.sonui.editor.SOEditTextOnEditorActionListener;

public class ColumnWidthEditorAction implements SOEditTextOnEditorActionListener {

    public final NUIDocViewXls xlsView;

    public ColumnWidthEditorAction(NUIDocViewXls xlsView) {
        this.xlsView = xlsView;
    }

    @Override
    public boolean onEditorAction(SOEditText v, int actionId,
                                  KeyEvent event) {
        String s = v.getText().toString();
        // Empty text skips both parsing and the document update, but it still reaches the static
        // call at the end.
        if (!s.isEmpty()) {
            float val;
            boolean isFloat = false;
            try {
                val = Float.parseFloat(s);
                isFloat = true;
            } catch (NumberFormatException nfe) {
                val = 0;
            }
            // Bounds are inclusive, so 0.15 to 30 passes. For example, "5.08" sets the column to
            // 2.0 inches and becomes the new last value. Text such as "40" or "abc" restores the
            // tagged value instead.
            if (isFloat && !(val < 0.15f) && !(val > 30.0f)) {
                v.setTag(R.string.sodk_editor_cellbox_last_value, s);
                SODoc doc = this.xlsView.getDoc();
                // centimetres to inches
                doc.setSelectedColumnWidth(val / 2.54f);
            } else {
                // invalid. reset.
                String lastval = (String) v.getTag(R.string.sodk_editor_cellbox_last_value);
                v.setText(lastval);
            }
        }
        NUIDocViewXls.a(this.xlsView);
        // Returning true consumes the action in every case.
        return true;
    }

}
