/*
 * Hosts a mail folder listing, choosing between two folder fragments based on the IS_OUTLOOK flag.
 * That flag is read directly from a private SharedPreferences file. The same "MENU_MODEL" intent
 * extra is cast to a MenuModel or a GMailLabel depending on the flag, then forwarded to the chosen
 * fragment under that key. The fragment is created only when none is current, so recreation keeps
 * the restored one. The menu hides two items, and Home restarts the dashboard as a fresh task.
 */
package com.ixvetra.mSecure.mailclient.view.activity;

import app.mail.compose.GmailFolderFragment;
import app.mail.compose.MailFolderFragment;
import app.resources.IdRes;
import app.resources.MenuRes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixvetra.mSecure.mailclient.model.GMailLabel;
import com.ixvetra.mSecure.mailclient.repositories.entities.MenuModel;

public class MailFolderActivity extends PhoneMailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences preferences = getSharedPreferences("Ixvetra", Context.MODE_PRIVATE);

        // A missing flag defaults to false and selects the second branch.
        if (preferences.getBoolean("IS_OUTLOOK", false)) {
            // The launching intent must carry a MenuModel here but a GMailLabel in the other
            // branch, matching the stored flag.
            MenuModel menuModel = (MenuModel) getIntent().getSerializableExtra("MENU_MODEL");
            try {
                Class clazz = MailFolderFragment.class;
                String name = clazz.getName();
                // Skips creation when a restored fragment already exists, so the list is not added
                // twice.
                if (!hasCurrentFragment()) {
                    Fragment f = Fragment.instantiate(this, name);
                    Bundle args = new Bundle();
                    args.putSerializable("MENU_MODEL", menuModel);
                    f.setArguments(args);
                    replaceFragment(f, "fragment");
                }
            } catch (Exception ex) {
            }
        } else {
            GMailLabel mailLabel = (GMailLabel) getIntent().getSerializableExtra("MENU_MODEL");
            try {
                Class clazz = GmailFolderFragment.class;
                String name = clazz.getName();
                if (!hasCurrentFragment()) {
                    Fragment f = Fragment.instantiate(this, name);
                    Bundle args = new Bundle();
                    args.putSerializable("MENU_MODEL", mailLabel);
                    f.setArguments(args);
                    replaceFragment(f, "fragment");
                }
            } catch (Exception ex) {
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The new-message menu is reused; onPrepareOptionsMenu hides its attachment and sent-mail
        // items.
        inflater.inflate(MenuRes.new_msg_info_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(IdRes.add_attachment);
        MenuItem sentMail = menu.findItem(IdRes.sent_mail);
        // Each lookup is null-checked, so a menu missing either item is left as it is.
        if (sentMail != null) {
            sentMail.setVisible(false);
        }
        if (item != null) {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == IdRes.id_home) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, "com.ixvetra.msecure.activities.ScrDashboardActivity"));
            // NEW_TASK together with CLEAR_TASK discards the current task, so the dashboard
            // becomes its only activity and Back cannot return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);


        }
        return super.onOptionsItemSelected(item);
    }
}
