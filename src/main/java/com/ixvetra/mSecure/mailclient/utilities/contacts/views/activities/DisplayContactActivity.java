/*
 * Shows one contact's details, read from the serializable "CONTACT_INFO" extra of the launching
 * intent. onCreate fills the name, up to two phone numbers, two business numbers, three email
 * addresses, the birthday and an avatar, and switches each row to visible only when its value is
 * non-empty. The avatar is loaded with Glide from the profile URL, or drawn as a tinted circle
 * with an initial. The edit button passes the same contact to EditContactActivity and closes this
 * screen. The menu offers delete through ContactDeleteViewModel, which needs a network, and a jump
 * to a dashboard activity.
 */
package com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import app.mail.client.core.R;
import app.context.AppContext;
import app.common.util.AppUtils;
import app.common.util.CircleCropTransform;
import app.common.util.UiHelper;
import app.contacts.viewmodel.ContactDeleteViewModel;


import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts;

public class DisplayContactActivity extends PhoneContactActivity implements View.OnClickListener {
    public TextView phoneNumber1Text,
            phoneNumber2Text,
            businessMobile1Text,
            businessMobile2Text,
            nameText,
            emailAddress1Text,
            emailAddress2Text,
            emailAddress3Text,
            birthDateText;
    public RelativeLayout firstMobileLayout,
            secondMobileLayout,
            birthDateLayout,
            businessMobile1Layout,
            businessMobile2Layout,
            emailAddress1Layout,
            emailAddress2Layout,
            emailAddress3Layout;
    public ImageView profileIcon;
    public Contacts contact;
    public Toolbar toolbar;
    public TextView iconText;
    public View phoneNumberView;
    public View emailView;
    public ContactDeleteViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_display_contact);

        // ViewModelProviders scopes the delete view model to this activity, so it survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(ContactDeleteViewModel.class);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = intent.getExtras();
            if (mBundle != null) {
                // With no intent or extras, contact stays null and the whole filling block below
                // is skipped.
                contact = (Contacts) mBundle.getSerializable("CONTACT_INFO");
            }
        }

        AppUtils.readBooleanPreference(getApplicationContext(), "IS_OUTLOOK");
        int sdk = Build.VERSION.SDK_INT;
        // Status bar colouring needs Lollipop (API 21); older devices keep the default bar.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        FloatingActionButton fab = findViewById(R.id.edit_fab);
        fab.setOnClickListener(this);
        toolbar = findViewById(R.id.id_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        toolbar.setTitleTextColor(Color.BLACK);
        actionBar.setTitle("Contact Details");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(Drawable.createFromPath("#000"));
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);

        phoneNumber1Text = findViewById(R.id.tv_phone_number_1);
        phoneNumber2Text = findViewById(R.id.tv_phone_number_2);
        businessMobile1Text = findViewById(R.id.tv_business_mobile_no_1);
        businessMobile2Text = findViewById(R.id.tv_business_mobile_no_2);
        emailAddress1Text = findViewById(R.id.tv_email_address_1);
        emailAddress2Text = findViewById(R.id.tv_email_address_2);
        emailAddress3Text = findViewById(R.id.tv_email_address_3);
        iconText = findViewById(R.id.icon_text);

        birthDateText = findViewById(R.id.tv_birth_date);
        profileIcon = findViewById(R.id.icon_profile);
        nameText = findViewById(R.id.tv_name);

        phoneNumberView = findViewById(R.id.view_phone_number);
        emailView = findViewById(R.id.view_email);

        birthDateLayout = findViewById(R.id.rl_birth_date);
        firstMobileLayout = findViewById(R.id.rl_first_mobile_no);
        secondMobileLayout = findViewById(R.id.rl_second_mobile_no);
        businessMobile1Layout = findViewById(R.id.rl_business_mobile_no_1);
        businessMobile2Layout = findViewById(R.id.rl_business_mobile_no_2);
        emailAddress1Layout = findViewById(R.id.email_address_1);
        emailAddress2Layout = findViewById(R.id.email_address_2);
        emailAddress3Layout = findViewById(R.id.email_address_3);

        if (contact != null) {
            // Names join with a single space when both parts are non-blank. For "Ann" and a blank
            // last name, the result is "Ann". When both are blank, nameText keeps its layout text.
            if (!AppUtils.isBlank(contact.getFirstName()) && !AppUtils.isBlank(contact.getLastName())) {
                nameText.setText(contact.getFirstName() + " " + contact.getLastName());
            } else if (!AppUtils.isBlank(contact.getFirstName())) {
                nameText.setText(contact.getFirstName());
            } else if (!AppUtils.isBlank(contact.getLastName())) {
                nameText.setText(contact.getLastName());
            }

            // Only indexes 0 and 1 map to rows, and later numbers are ignored. For ["", "555"],
            // only the second row appears. The shared phone header also becomes visible because
            // one row did.
            if (contact.getPhoneNumber() != null && contact.getPhoneNumber().size() > 0) {
                for (int i = 0; i < contact.getPhoneNumber().size(); i++) {
                    String phoneNumber = contact.getPhoneNumber().get(i);
                    if (i == 0 && !phoneNumber.isEmpty()) {
                        phoneNumberView.setVisibility(View.VISIBLE);
                        firstMobileLayout.setVisibility(View.VISIBLE);
                        phoneNumber1Text.setText(phoneNumber);
                    }
                    if (i == 1 && !phoneNumber.isEmpty()) {
                        phoneNumberView.setVisibility(View.VISIBLE);
                        secondMobileLayout.setVisibility(View.VISIBLE);
                        phoneNumber2Text.setText(phoneNumber);
                    }
                }
            }

            // Business numbers reuse the phone section header, so it shows if any personal or
            // business number is present.
            if (contact.getBusinessPhoneNumber() != null && contact.getBusinessPhoneNumber().size() > 0) {
                for (int i = 0; i < contact.getBusinessPhoneNumber().size(); i++) {
                    String businessPhoneNumber = contact.getBusinessPhoneNumber().get(i);
                    if (i == 0 && !businessPhoneNumber.isEmpty()) {
                        phoneNumberView.setVisibility(View.VISIBLE);
                        businessMobile1Layout.setVisibility(View.VISIBLE);
                        businessMobile1Text.setText(businessPhoneNumber);
                    }
                    if (i == 1 && !businessPhoneNumber.isEmpty()) {
                        phoneNumberView.setVisibility(View.VISIBLE);
                        businessMobile2Layout.setVisibility(View.VISIBLE);
                        businessMobile2Text.setText(businessPhoneNumber);
                    }
                }
            }

            // Up to three addresses map to three fixed rows by index, and any fourth or later
            // address is not displayed.
            if (contact.getEmailAddress() != null && contact.getEmailAddress().size() > 0) {
                for (int i = 0; i < contact.getEmailAddress().size(); i++) {
                    String emailAddress = contact.getEmailAddress().get(i);
                    if (i == 0 && !emailAddress.isEmpty()) {
                        emailView.setVisibility(View.VISIBLE);
                        emailAddress1Layout.setVisibility(View.VISIBLE);
                        emailAddress1Text.setText(emailAddress);
                    }
                    if (i == 1 && !emailAddress.isEmpty()) {
                        emailView.setVisibility(View.VISIBLE);
                        emailAddress2Layout.setVisibility(View.VISIBLE);
                        emailAddress2Text.setText(emailAddress);
                    }
                    if (i == 2 && !emailAddress.isEmpty()) {
                        emailView.setVisibility(View.VISIBLE);
                        emailAddress3Layout.setVisibility(View.VISIBLE);
                        emailAddress3Text.setText(emailAddress);
                    }
                }
            }

            // The birthday is shown as stored, with no date formatting.
            if (!AppUtils.isBlank(contact.getBirthday())) {
                birthDateLayout.setVisibility(View.VISIBLE);
                birthDateText.setText(contact.getBirthday());
            }

            // thumbnail(0.5f) shows a half-size preview first, and dontAnimate stops the fade-in.
            // Clearing the colour filter removes the tint used by the placeholder branch, and the
            // initial is hidden so it does not overlay the photo.
            if (!TextUtils.isEmpty(contact.getProfileUrl())) {
                // load the profile picture as a circle, cached on disk
                DrawableTypeRequest<String> request = Glide.with(AppContext.instance.context).load(contact.getProfileUrl());
                request.thumbnail(0.5f);
                request.dontAnimate();
                request.transform(new CircleCropTransform(AppContext.instance.context));
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                request.into(profileIcon);
                profileIcon.setColorFilter(null);
                iconText.setVisibility(View.INVISIBLE);
            } else {
                // The fallback avatar is a circle tinted with the contact's profile colour and one
                // upper-cased initial. "maria" gives "M", a blank first name falls back to the
                // last name, and both blank gives "N".
                profileIcon.setImageResource(R.drawable.bg_circle);
                profileIcon.setColorFilter(contact.getProfileColor());
                if (!AppUtils.isBlank(contact.getFirstName())) {
                    iconText.setText(contact.getFirstName().substring(0, 1).toUpperCase());
                } else if (!AppUtils.isBlank(contact.getLastName())) {
                    iconText.setText(contact.getLastName().substring(0, 1).toUpperCase());
                } else {
                    iconText.setText("N");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The editor gets the same contact object. finish() removes this details screen, so going
        // back from the editor does not return here.
        if (view.getId() == R.id.edit_fab) {
            Intent intent = new Intent(this, EditContactActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("CONTACT_INFO", contact);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated delete/home menu appear in the action bar.
        getMenuInflater().inflate(R.menu.menu_action_bar_contact_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item id is checked separately, and the super call still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.id_delete_contact) {
            if (UiHelper.isNetworkAvailable(getApplicationContext())) {
                // The contact's resource name and this activity go to confirmDelete. Offline, only
                // a toast is shown.
                viewModel.confirmDelete(this, contact.getResourceName());
            } else {
                UiHelper.showToast(R.string.no_internet_connection, Toast.LENGTH_SHORT);
            }
        }
        if (item.getItemId() == R.id.id_home) {
            Intent intent = new Intent();
            // The dashboard is addressed by its class name string rather than a class literal.
            // NEW_TASK with CLEAR_TASK starts it at the root of a fresh task and drops the current
            // back stack.
            intent.setComponent(new ComponentName(this,
                    "com.ixvetra.msecure.activities.ScrDashboardActivity"));

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

}
