/*
 * Shows a refreshable list of contacts with a progress bar and an empty-state message. Contacts
 * and load status come from ContactListViewModel through two observers bound to this activity's
 * lifecycle, and showContacts turns each list into list, empty-message and progress visibility.
 * Loads are started by calling viewModel.reportError with this activity as the IMailError handler,
 * on create, on swipe refresh and after the auth recovery screen returns. The needsReload flag,
 * set when a load starts and cleared when a non-empty list arrives, keeps an empty list from
 * showing the empty message while a load is pending. The lockout timer is reset on start and
 * removed on stop.
 */
package com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities;

import app.mail.client.core.R;
import app.context.AppContext;
import app.policy.PolicyManager;
import app.common.util.AppUtils;
import app.common.util.UiHelper;
import app.contacts.viewmodel.ContactListViewModel;
import contacts.list.ContactsAdapter;
import app.contacts.ui.observers.ContactListLoadObserver;
import app.contacts.ui.observers.ContactListSortObserver;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.ixvetra.mSecure.mailclient.model.IMailError;
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts;

import java.util.List;

public class ContactListActivity extends PhoneContactActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, IMailError {
    public RecyclerView recyclerView;
    public ContactsAdapter adapter;
    public ProgressBar progressBar;
    public LinearLayoutManager layoutManager;
    public Observer<List<Contacts>> contactsObserver;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * True while a load is pending: set in onCreate and onRefresh, cleared by showContacts once a
     * non-empty list is shown.
     */
    public boolean needsReload = false;
    /**
     * Passed to startActivityForResult in onException; onActivityResult compares against it to
     * recognise the return from the auth recovery screen.
     */
    public int permissionRequestCode = 9002;
    /**
     * Set to this activity in onCreate and handed to every reportError call, so failures come back
     * through onException.
     */
    public IMailError errorHandler;
    public Toolbar toolbar;
    public TextView tvContacts;
    public ContactListViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_contact_list);
        // shared application context used by helpers elsewhere
        AppContext.instance.context = getApplicationContext();
        // Status bar colouring needs API 21; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        recyclerView = (RecyclerView) findViewById(R.id.id_recycle_view);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.id_swipe_to_refresh);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.contact_text_color);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.add_fab);
        progressBar = findViewById(R.id.progressBar_main);
        tvContacts = (TextView) findViewById(R.id.id_tv_contacts);
        tvContacts.setVisibility(View.GONE);
        fab.setOnClickListener(this);
        toolbar = findViewById(R.id.id_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        toolbar.setTitleTextColor(Color.BLACK);
        actionBar.setTitle("Contacts");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(Drawable.createFromPath("#000"));
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        // The progress bar stays up until showContacts receives a non-empty list, or an empty one
        // while needsReload is false.
        progressBar.setVisibility(View.VISIBLE);
        needsReload = true;
        errorHandler = this;

        // The factory gives the view model the application context; ViewModelProvider returns the
        // same instance for this activity across configuration changes.
        ContactListViewModel.ContactListViewModelFactory factory =
                new ContactListViewModel.ContactListViewModelFactory(getApplicationContext());
        viewModel = new ViewModelProvider(this, factory).get(ContactListViewModel.class);
        contactsObserver = new ContactListSortObserver(this);
        viewModel.getContacts().observe(this, contactsObserver);
        viewModel.getStatus().observe(this, new ContactListLoadObserver(this));

        // No load is started offline, so the progress bar stays visible until the user refreshes.
        if (UiHelper.isNetworkAvailable(getApplicationContext())) {
            viewModel.reportError(errorHandler, this);
        }
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK, so access was granted and the load is requested
        // again.
        if (requestCode == permissionRequestCode) {
            if (resultCode == -1) {
                viewModel.reportError(errorHandler, this);
            } else if (progressBar != null && progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
                viewModel.reportError(errorHandler, this);
                UiHelper.showToast("Please allow permissions to load contacts ", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onException(Exception e) {
        // Only UserRecoverableAuthIOException is handled and other exceptions are ignored. A cause
        // message of "badauthentication" in any case clears the stored isPreferenceSet flag and
        // warns on the main thread. Any other recoverable error launches the exception's own
        // recovery intent, whose result arrives in onActivityResult.
        if (e instanceof UserRecoverableAuthIOException) {
            if (e.getCause() != null && e.getCause().getMessage() != null && e.getCause().getMessage()
                    .equalsIgnoreCase("badauthentication")) {
                AppUtils.storeFlag(getApplicationContext(), "isPreferenceSet", false);
                UiHelper.showToastOnMainThread(ContactListActivity.this, "You are not authorised. Please reenter into the contact", Toast.LENGTH_SHORT);
            } else {
                Intent intent = ((UserRecoverableAuthIOException) e).getIntent();
                startActivityForResult(intent, permissionRequestCode);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (UiHelper.isNetworkAvailable(getApplicationContext())) {
            // Dropping the adapter makes showContacts rebuild the RecyclerView setup for the fresh
            // list, and needsReload keeps an interim empty list from showing the empty message.
            if (swipeRefresh.isRefreshing()) {
                adapter = null;
                needsReload = true;
                progressBar.setVisibility(View.GONE);
                if (viewModel != null) {
                    viewModel.reportError(errorHandler, this);
                }
            }
        } else {
            // Offline, the spinner and the refresh indicator are both stopped so neither stays
            // running with no load behind it.
            progressBar.setVisibility(View.GONE);
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            UiHelper.showToast("Internet is not connected", 2000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getApplicationContext() != null) {
            // The lockout timer restarts each time the screen becomes visible, but only when the
            // policy enables lockout.
            if (PolicyManager.getInstance().isLockoutEnabled(getApplicationContext())) {
                PolicyManager.getInstance().resetTimer(getApplicationContext());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        PolicyManager.getInstance().removeTimer();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_fab) {
            Intent intent = new Intent(this, EditContactActivity.class);
            // Opens the editor with no CONTACT_INFO extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * A null list is ignored. For an empty list while needsReload is true, nothing changes and the
     * spinner keeps running; once needsReload is false, the list is hidden and tvContacts shown.
     * For a list of 3 contacts, the spinner and refresh stop, the list shows, and needsReload is
     * cleared.
     */
    public final void showContacts(List<Contacts> list) {
        if (list != null) {
            if (list.isEmpty()) {
                if (!needsReload) {
                    progressBar.setVisibility(View.GONE);
                    if (swipeRefresh.isRefreshing()) {
                        needsReload = false;
                        swipeRefresh.setRefreshing(false);
                    }
                    recyclerView.setVisibility(View.GONE);
                    tvContacts.setVisibility(View.VISIBLE);
                }
            } else {
                progressBar.setVisibility(View.GONE);
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                tvContacts.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The first list, or the first after a refresh nulled the adapter, sets up the
                // layout manager, caching and a new adapter. Later lists swap the adapter's
                // contacts and redraw everything.
                if (adapter == null) {
                    layoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemViewCacheSize(50);
                    recyclerView.setDrawingCacheEnabled(true);
                    recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
                    adapter = new ContactsAdapter(this, list);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.contacts = list;
                    adapter.notifyDataSetChanged();
                }
                needsReload = false;
            }
        }
    }

}
