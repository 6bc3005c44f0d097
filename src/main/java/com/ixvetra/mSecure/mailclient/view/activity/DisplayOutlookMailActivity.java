/*
 * Shows a single message by hosting one of two display fragments. The choice depends on the
 * IS_OUTLOOK boolean preference, and the message object from the launching intent is passed into
 * whichever fragment is picked. The fragment is created only when none is current, so a recreated
 * activity keeps its restored fragment. A contact menu resource is reused with its delete item
 * hidden, Home starts the dashboard, and Back goes to the fragment first.
 */
package com.ixvetra.mSecure.mailclient.view.activity;

import app.mail.compose.MailDisplayFragment;
import app.mail.compose.MailDisplayFragment2;
import app.common.util.AppUtils;
import app.resources.IdRes;
import app.resources.MenuRes;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixvetra.mSecure.mailclient.model.GMailLabel;
import com.ixvetra.mSecure.mailclient.model.OnBackPressedListener;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

public class DisplayOutlookMailActivity extends PhoneMailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Despite the key, this extra is a serialized MailInformation, and both branches forward
        // it under the same "html" key.
        final MailInformation mailInformation = (MailInformation) intent.getSerializableExtra("html");
        if (AppUtils.readBooleanPreference(getApplicationContext(), "IS_OUTLOOK")) {
            try {
                Class clazz = MailDisplayFragment2.class;
                String name = clazz.getName();
                // After recreation the restored fragment is already current, so this check
                // prevents a second copy from being added.
                if (!hasCurrentFragment()) {
                    // The fragment is built by class name, and its arguments are attached before
                    // replaceFragment shows it under the tag "fragment".
                    Fragment f = Fragment.instantiate(this, name);
                    Bundle args = new Bundle();
                    args.putSerializable("html", mailInformation);
                    f.setArguments(args);
                    replaceFragment(f, "fragment");
                }
            } catch (Exception ex) {
            }
        } else {
            // Only this branch reads the "folder" label and forwards it alongside the message.
            GMailLabel mailLabel = (GMailLabel) intent.getSerializableExtra("folder");
            try {
                Class clazz = MailDisplayFragment.class;
                String name = clazz.getName();
                if (!hasCurrentFragment()) {
                    Fragment f = Fragment.instantiate(this, name);
                    Bundle args = new Bundle();
                    args.putSerializable("html", mailInformation);
                    args.putSerializable("folder", mailLabel);
                    f.setArguments(args);
                    replaceFragment(f, "fragment");
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(MenuRes.menu_action_bar_contact_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu resource is shared with contact screens; the null check covers menus that lack
        // the delete item.
        MenuItem itemDelete = menu.findItem(IdRes.id_delete_contact);
        if (itemDelete != null)
            itemDelete.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The dashboard is addressed by class-name string within this package and started without
        // task flags, so it opens on top of the current back stack. The item is still passed on to
        // super afterwards.
        if (id == IdRes.id_home) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, "com.ixvetra.msecure.activities.ScrDashboardActivity"));
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment fg = getCurrentFragment();
        // The fragment gets first chance at Back. The default handling runs when the fragment is
        // not an OnBackPressedListener, or when it returns false.
        if (!(fg instanceof OnBackPressedListener) || !((OnBackPressedListener) fg).onBackPressed())
            super.onBackPressed();
    }
}
