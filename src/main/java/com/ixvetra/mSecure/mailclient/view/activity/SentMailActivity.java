/*
 * Hosts the mail compose screen. It picks the compose fragment by the stored IS_OUTLOOK preference
 * and passes the launch extras MAIL_INFO, MSG_TYPE and to on as fragment arguments. The fragment
 * gets the first say on back presses. The home menu item clears the task and opens the dashboard
 * activity, which is addressed by its class name.
 */
package com.ixvetra.mSecure.mailclient.view.activity;

import app.resources.IdRes;
import app.resources.MenuRes;
import app.mail.compose.ComposeFragment;
import app.mail.compose.ComposeMailFragment;
import app.common.util.AppUtils;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixvetra.mSecure.mailclient.model.OnBackPressedListener;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

public class SentMailActivity extends PhoneMailActivity {

    @Override
    public void onBackPressed() {
        // A fragment implementing OnBackPressedListener consumes the press by returning true;
        // false, or any other kind of fragment, falls through to the default behaviour.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof OnBackPressedListener) {

            if (!((OnBackPressedListener) fragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras pass through unchanged: MAIL_INFO and to as null, and MSG_TYPE as 0.
        MailInformation mailIntent = (MailInformation) getIntent().getSerializableExtra("MAIL_INFO");
        String to = getIntent().getStringExtra("to");
        int msgType = getIntent().getIntExtra("MSG_TYPE", 0);
        try {
            Fragment fragment;
            String className;

            // The preference is written by MainActivity.onCreate from its launch intent.
            boolean isOutLookLogin = AppUtils.readBooleanPreference(getApplicationContext(), "IS_OUTLOOK");
            if (isOutLookLogin) {
                className = ComposeMailFragment.class.getName();
            } else {
                className = ComposeFragment.class.getName();
            }
            // After a re-creation the restored fragment already fills the frame with its saved
            // arguments, so no second one is added.
            if (!hasCurrentFragment()) {
                fragment = Fragment.instantiate(this, className);
                Bundle args = new Bundle();
                args.putSerializable("MAIL_INFO", mailIntent);
                args.putInt("MSG_TYPE", msgType);
                args.putString("to", to);
                fragment.setArguments(args);
                replaceFragment(fragment, "fragment");
            }
        } catch (Exception ex) {
            // nothing to do
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.home_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == IdRes.id_home) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, "com.ixvetra.msecure.activities.ScrDashboardActivity"));
            // NEW_TASK together with CLEAR_TASK empties the current task before the dashboard
            // starts, and the back press below then goes through the fragment-aware back handling.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            onBackPressed();
        }
        // The base result is returned even when the home item was handled here.
        return super.onOptionsItemSelected(item);
    }
}
