/*
 * Click listener that passes the spreadsheet view and a negative step of 0.5 to the static
 * NUIDocViewXls.a on each click.
 */
package app.editor.ui;

import android.view.View;

import com.artifex.sonui.editor.NUIDocViewXls;

public class XlsZoomOutAltClick implements View.OnClickListener {

    public final NUIDocViewXls xlsView;

    public XlsZoomOutAltClick(NUIDocViewXls xlsView) {
        this.xlsView = xlsView;
    }

    @Override
    public void onClick(View v) {
        NUIDocViewXls.a(this.xlsView, -0.5f);
    }
}
