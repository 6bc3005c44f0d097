/*
 * Shows a form with names, two mobile, two business and three email fields and a birthday, filled
 * from the CONTACT_INFO extra when one is passed. The Done menu item runs save(), which checks the
 * fields and writes them into the Contacts row. save() then builds either a Microsoft Graph
 * Contact or a Google People Person, chosen by the IS_OUTLOOK preference. The view model creates
 * or updates the remote contact and is given the row too, and the screen closes without waiting
 * for the result.
 */
package com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.common.util.AppUtils;
import app.common.util.UiHelper;
import app.contacts.ui.observers.EditContactDateListener;
import app.contacts.viewmodel.ContactEditViewModel;
import app.mail.client.core.R;

import com.google.api.services.people.v1.model.Birthday;
import com.google.api.services.people.v1.model.Date;
import com.google.api.services.people.v1.model.EmailAddress;
import com.google.api.services.people.v1.model.Name;
import com.google.api.services.people.v1.model.Person;
import com.google.api.services.people.v1.model.PhoneNumber;
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts;
import com.microsoft.graph.models.extensions.Contact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * Creates a contact, or edits the one passed as "CONTACT_INFO", in the account the mail app is
 * signed in to (Outlook or Google), and keeps the local copy.
 */
public class EditContactActivity extends PhoneContactActivity {
    public TextView birthDateView;
    private EditText firstName, lastName;
    /**
     * Fixed slots whose order becomes list order: two mobiles, two business numbers and three
     * emails.
     */
    private EditText[] mobiles, businessPhones, emails;
    /**
     * Null when creating a contact; when it is non-null, save() uses the update calls and edits
     * this row in place.
     */
    private Contacts contact;
    private ContactEditViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contact);
        firstName = findViewById(R.id.et_first_name);
        lastName = findViewById(R.id.et_last_name);
        mobiles = new EditText[]{findViewById(R.id.et_mobile_1), findViewById(R.id.et_mobile_2)};
        businessPhones = new EditText[]{findViewById(R.id.et_business_1), findViewById(R.id.et_business_2)};
        emails = new EditText[]{findViewById(R.id.et_email_1), findViewById(R.id.et_email_2), findViewById(R.id.et_email_3)};
        birthDateView = findViewById(R.id.tv_birth_date);
        birthDateView.setOnClickListener(v -> {
            Calendar today = Calendar.getInstance();
            // The picker opens on today's date, even when the contact already has a birthday.
            new DatePickerDialog(this, new EditContactDateListener(this), today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        });
        viewModel = new ViewModelProvider(this, new ContactEditViewModel.ContactEditViewModelFactory(getApplicationContext()))
                .get(ContactEditViewModel.class);
        // The passed row brings its key and etag, which save() reuses for the update.
        contact = (Contacts) getIntent().getSerializableExtra("CONTACT_INFO");
        if (contact != null) {
            firstName.setText(contact.getFirstName());
            lastName.setText(contact.getLastName());
            fill(mobiles, contact.getPhoneNumber());
            fill(businessPhones, contact.getBusinessPhoneNumber());
            fill(emails, contact.getEmailAddress());
            birthDateView.setText(contact.getBirthday());
        }
    }

    /**
     * Fills slots up to the shorter of the two lengths, and a null list leaves every slot blank.
     * With three stored mobiles only two show, and because save() rebuilds the lists from the
     * fields, the third is dropped on save.
     */
    private static void fill(EditText[] fields, List<String> values) {
        for (int i = 0; values != null && i < fields.length && i < values.size(); i++) {
            fields[i].setText(values.get(i));
        }
    }

    /**
     * Returns trimmed, non-empty values in slot order, so gaps close: a blank mobile 1 and "555"
     * in mobile 2 give ["555"].
     */
    private static List<String> valuesOf(EditText[] fields) {
        List<String> values = new ArrayList<>();
        for (EditText field : fields) {
            String value = field.getText().toString().trim();
            if (!value.isEmpty()) {
                values.add(value);
            }
        }
        return values;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_done, 0, R.string.done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Checks the form, then saves the contact to the account and to the local copy. */
    private void save() {
        String first = firstName.getText().toString().trim();
        String last = lastName.getText().toString().trim();
        List<String> phones = valuesOf(mobiles);
        List<String> business = valuesOf(businessPhones);
        List<String> mails = valuesOf(emails);
        // A birthday alone does not count; at least one name, number or email is needed.
        if (first.isEmpty() && last.isEmpty() && phones.isEmpty() && business.isEmpty() && mails.isEmpty()) {
            UiHelper.showToast(getString(R.string.create_empty_contact_error), 2000);
            return;
        }
        for (String mail : mails) {
            if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
                UiHelper.showToast(getString(R.string.valid_email_id), 2000);
                return;
            }
        }
        if (new HashSet<>(mails).size() < mails.size()) {
            UiHelper.showToast(getString(R.string.duplicate_not_allow), 2000);
            return;
        }
        // Reusing the passed row keeps id, resourceName, eTag and profileColor, which the form
        // never sets.
        Contacts row = contact != null ? contact : new Contacts();
        row.setFirstName(first);
        row.setLastName(last);
        row.setPhoneNumber(phones);
        row.setBusinessPhoneNumber(business);
        row.setEmailAddress(mails);
        String birthday = birthDateView.getText().toString();
        row.setBirthday(birthday);
        if (AppUtils.readBooleanPreference(getApplicationContext(), "IS_OUTLOOK")) {
            Contact outlook = new Contact();
            outlook.givenName = first;
            outlook.surname = last;
            // Graph takes a single mobile number, so only the first is sent, while all of them
            // stay in the row.
            outlook.mobilePhone = phones.isEmpty() ? null : phones.get(0);
            outlook.businessPhones = business;
            outlook.emailAddresses = new ArrayList<>();
            for (String mail : mails) {
                com.microsoft.graph.models.extensions.EmailAddress address = new com.microsoft.graph.models.extensions.EmailAddress();
                address.address = mail;
                outlook.emailAddresses.add(address);
            }
            // An empty or unparsable birthday sends null.
            Calendar date = parseDate(birthday);
            outlook.birthday = date;
            if (contact == null) {
                viewModel.outlookContactCreate2(outlook, row);
            } else {
                viewModel.outlookContactUpdate2(contact.getResourceName(), outlook, row);
            }
        } else {
            Person person = new Person();
            person.setNames(Arrays.asList(new Name().setGivenName(first).setFamilyName(last)));
            List<PhoneNumber> numbers = new ArrayList<>();
            for (String phone : phones) {
                numbers.add(new PhoneNumber().setValue(phone).setType("mobile"));
            }
            for (String phone : business) {
                numbers.add(new PhoneNumber().setValue(phone).setType("work"));
            }
            person.setPhoneNumbers(numbers);
            List<EmailAddress> addresses = new ArrayList<>();
            for (String mail : mails) {
                addresses.add(new EmailAddress().setValue(mail));
            }
            person.setEmailAddresses(addresses);
            Calendar date = parseDate(birthday);
            if (date != null) {
                // Adds 1 because Calendar.MONTH counts from 0, so "05/03/1990" gives day 5, month
                // 3 and year 1990.
                person.setBirthdays(Arrays.asList(new Birthday().setDate(new Date().setDay(date.get(Calendar.DAY_OF_MONTH))
                        .setMonth(date.get(Calendar.MONTH) + 1).setYear(date.get(Calendar.YEAR)))));
            }
            if (contact == null) {
                viewModel.createContact2(person, row);
            } else {
                // The update names the existing contact and its etag, and the field set limits the
                // update to these four fields.
                person.setResourceName(contact.getResourceName());
                person.setEtag(contact.getETag());
                viewModel.updateContact2(person, new HashSet<>(Arrays.asList("names", "phoneNumbers", "emailAddresses", "birthdays")), row);
            }
        }
        // Closes at once; the view model's create or update call is not awaited here.
        finish();
    }

    /** The dd/MM/yyyy date of the birthday field, or null. */
    private static Calendar parseDate(String text) {
        // SimpleDateFormat here uses the default locale and time zone and is lenient, so
        // "31/02/2000" becomes 2 March 2000 instead of failing.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new java.text.SimpleDateFormat("dd/MM/yyyy").parse(text));
            return calendar;
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
