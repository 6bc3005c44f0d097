/*
 * Click listener that calls the static NUIDocViewXls.b with the spreadsheet view and a step of
 * -0.5 on each click.
 */
package app.editor.ui;

import android.view.View;

import com.artifex.sonui.editor.NUIDocViewXls;

public class XlsZoomOutClick implements View.OnClickListener {

    public final NUIDocViewXls xlsView;

    public XlsZoomOutClick(NUIDocViewXls xlsView) {
        this.xlsView = xlsView;
    }

    @Override
    public void onClick(View v) {
        NUIDocViewXls.b(this.xlsView, -0.5f);
    }
}
