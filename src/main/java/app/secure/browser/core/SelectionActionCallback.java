package app.secure.browser.core;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** Text selection in the browser's fields offers no share or assist entry, so text stays in the workspace. */
public class SelectionActionCallback implements ActionMode.Callback {
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        for (int id : new int[]{android.R.id.shareText, android.R.id.textAssist}) {
            if (menu.findItem(id) != null) {
                menu.findItem(id).setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
