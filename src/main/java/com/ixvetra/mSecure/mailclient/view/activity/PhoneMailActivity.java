/*
 * Base activity for the mail screens. Its onCreate sets one shared layout and binds the progress
 * bar and the retry and can't-connect layouts that subclasses toggle. It sets the secure window
 * flag according to the policy list and observes the policy list through a view model. Subclasses
 * place fragments in the single content frame with replaceFragment and test it with
 * hasCurrentFragment. Every user interaction restarts the lockout timer while the lockout policy
 * is enabled.
 */
package com.ixvetra.mSecure.mailclient.view.activity;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.mail.settings.InboxObserver;
import app.context.AppContext;
import app.policy.PolicyManager;
import app.mail.preview.PolicyListViewModel;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

public class PhoneMailActivity extends AppCompatActivity {
    public ProgressBar progressBar;
    public RelativeLayout retryLayout;
    public RelativeLayout cantConnectLayout;

    public PolicyListViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prevent screen shooting requirement get respective policy
        if (!PolicyManager.getInstance().getMpids().contains(29)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Must come before the findViewById calls below, which look up views in this layout.
        super.setContentView(LayoutRes.activity_display_outlook_mail);
        AppContext.instance.context = getApplicationContext();

        progressBar = findViewById(IdRes.pbActivityIndicator);
        retryLayout = findViewById(IdRes.rl_retry);
        cantConnectLayout = findViewById(IdRes.rl_cant_connect);
        TextView tvErrorMsg = findViewById(IdRes.tv_error_msg);

        // The view model is scoped to this activity. The observer is bound to its lifecycle, so
        // updates stop once the activity is destroyed.
        viewModel = ViewModelProviders.of(this).get(PolicyListViewModel.class);
        viewModel.getPolicies(getApplicationContext()).observe(this, new InboxObserver(PhoneMailActivity.this));
    }

    /**
     * Can be called again after the policy list changes, so a lifted restriction also removes the
     * flag.
     */
    public final void applySecureFlag(){
        // Prevent screen shooting requirement get respective policy
        if (!PolicyManager.getInstance().getMpids().contains(29)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void replaceFragment(Fragment fragment, String tag) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.flContentFrame, fragment, tag);
        // commit schedules the transaction rather than running it at once, so hasCurrentFragment
        // can still report false right after this call.
        transaction.commit();

    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(IdRes.flContentFrame);
    }

    public boolean hasCurrentFragment() {

        Fragment currentFrag = getSupportFragmentManager().findFragmentById(IdRes.flContentFrame);
        return currentFrag != null;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each touch or key event restarts the lockout countdown, so the lock is reached only
        // after a stretch of inactivity.
        if (getApplicationContext() != null && PolicyManager.getInstance().isLockoutEnabled(getApplicationContext())) {
            PolicyManager.getInstance().resetTimer(getApplicationContext());
        }
    }
}
