/*
 * Button click handler that closes the given table-of-contents popup through the static hide,
 * which also clears the shared current popup.
 */
package app.editor.ui;

import android.view.View;

public class TocButtonClickListener implements View.OnClickListener
{
    public TocButtonClickListener(final TableOfContentsPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View view)
    {
        TableOfContentsPopup.hide(popup);
    }

    final public TableOfContentsPopup popup;
}
