/*
 * Runs a tabbed web browser screen under policy control. Tabs are BrowserView instances kept in
 * the static BrowserContainer list; one is shown in contentFrame, and thumbnails of all of them
 * sit in a bottom-sheet overview. Typed, bookmarked and history URLs pass through loadUrlChecked,
 * which checks allow, home-page, blacklist and whitelist rules before it loads the page or shows a
 * local block page. addAlbum creates a tab and inserts it after the current one, switchAlbum swaps
 * the visible tab, and removeAlbum closes a tab after confirmCloseTab. An overflow ListPopupWindow
 * built by MenuAdapter sends its icon buttons back into onClick and its text rows to other
 * screens, whose results come back through onActivityResult keyed by request code.
 */
package com.example.ssoft.securebrowser.views;

import app.secure.browser.core.listeners.BookmarkCheckListener;
import app.secure.browser.core.listeners.BottomSheetStateListener;
import app.secure.browser.core.listeners.CompleteAdapter;
import app.secure.browser.core.listeners.GridTouchListener;
import app.secure.browser.core.listeners.HistoryOpenListener;
import app.secure.browser.core.listeners.HomeListTouchListener;
import app.secure.browser.core.listeners.HomeObserver;
import app.secure.browser.core.listeners.OmniboxEditorActionListener;
import app.secure.browser.core.listeners.OmniboxFocusListener;
import app.secure.browser.core.listeners.OverviewStartClickListener;
import app.secure.browser.core.listeners.TabPlusClickListener;
import app.secure.browser.core.listeners.TabsObserver;
import app.resources3.AlbumController;
import app.secure.browser.core.AnimRes;
import app.secure.browser.core.BrowserController;
import app.resources3.BrowserView;
import app.resources3.ColorRes;
import app.resources3.Dimen;
import app.resources3.Dimens;
import app.resources3.DrawableRes;
import app.resources3.LayoutRes;
import app.secure.browser.core.SelectionActionCallback;
import com.ixvetra.msecure.R;
import app.resources3.ViewIds;
import app.secure.browser.core.viewmodel.BrowserViewModel;
import app.secure.browser.core.tabs.BrowserContainer;
import app.support.LocalStore;
import app.support.MailIntentFactory;
import app.support.SessionStore;
import app.secure.browser.core.database.BookmarkStore;
import app.history.HistoryItem;
import app.history.HistoryStore;
import app.security.BlankFrameLayout;
import app.security.CookieFilter;
import app.secure.browser.core.security.FileChooserListener;
import app.security.UrlFilter;
import app.security.ViolationReporter;
import app.browser.HostFilter;
import app.secure.browser.core.settings.BrowserSettings;
import app.policy3.BrowserPolicyManager;
import app.filepicker.lib.model.FileSelectProperties;
import app.filepicker.lib.view.FileSelectDialog;
import app.log.core.AppLogger;
import app.common.util.AppUtils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * Every BrowserView created in addAlbum gets this activity as its BrowserController and find
 * listener, so page progress, long presses, fullscreen video, file choosers and find results all
 * come back here.
 */
@TargetApi(16)
public class BrowserActivity extends PhoneActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, BrowserController, WebView.FindListener, View.OnClickListener {
    /**
     * Holds one album view per tab in the overview sheet, in the same order as BrowserContainer;
     * addAlbum and removeAlbum change both together so indexes stay aligned.
     */
    public LinearLayout LLtabContainer;
    /**
     * Behavior of the overview sheet's parent view, obtained in onCreate after overviewDialog has
     * its content; showTabOverview sets its state before showing the dialog.
     */
    public BottomSheetBehavior bottomSheet;
    public FrameLayout contentFrame;
    /**
     * Set to this in onCreate; it is used as a Context and as the click and find listener passed
     * to menu buttons and new tabs.
     */
    public BrowserActivity context;
    /**
     * Reset to -1 by searchInPage and advanced before it is used as an index into searchMatches.
     */
    public int currentMatchIndex = -1;
    /**
     * Requested orientation saved by showCustomView before it forces landscape, and restored by
     * hideCustomView.
     */
    public int originalOrientation;
    public RelativeLayout rlContainer;
    /**
     * The current find term as a one-element array; it stays empty until searchInPage runs with
     * non-empty text.
     */
    public String[] searchMatches = new String[0];
    public SharedPreferences sp;
    public HorizontalScrollView tabScrollView;
    public AutoCompleteTextView urlBar;
    public TextView urlTitleBar;
    public BrowserViewModel viewModel;
    /**
     * The tab shown in contentFrame. It stays null until the first switchAlbum, and many methods
     * cast it straight to BrowserView.
     */
    public AlbumController currentAlbumController = null;
    /**
     * The most recently created bottom-sheet dialog (exit prompt, close-tab prompt, link menu).
     * Each new dialog overwrites this reference, so cancelDialogs can only reach the latest one.
     */
    public BottomSheetDialog dialog = null;
    /**
     * Created once in onCreate and reused each time the overview is shown.
     */
    public BottomSheetDialog overviewDialog = null;
    public TextView numTab = null;
    /**
     * Usually the same object as currentAlbumController. addAlbum points it at the new view even
     * for background tabs, and updateTitleAndUrl brings it back in line with the current tab.
     */
    public BrowserView activeWebView = null;
    public int shortAnimTime = 0;
    /**
     * Seeded from the launch intent's data in onCreate and refreshed from the active page at the
     * start of every onClick.
     */
    public String currentUrl = "";
    /**
     * Width and height in pixels of the tab thumbnails that onProgressChanged captures once a page
     * finishes loading.
     */
    public int tw = 0;
    public int th = 0;
    public ProgressBar progressBar = null;
    /**
     * Value of the "urlLink" extra. While it is set, onCreate skips opening the home page, and
     * onStart opens it in a new tab and then clears it.
     */
    public String uriLinkFromIntent = null;
    public String browserHomePage = null;
    public String tag = "BrowserActivity";
    public BrowserActivity activity;
    public LinearLayout llSearch = null;
    public EditText edtSearch = null;
    public RelativeLayout llUrlBar = null;
    /**
     * Pending file-chooser callback from the page. Each path that answers it (cancelFileChooser,
     * openFileChooser, uploadSelectedFile) sets it back to null afterwards.
     */
    public ValueCallback<Uri[]> filePathCallback = null;
    public String filePath = null;
    /**
     * Set by showCustomView while a page shows fullscreen content; hideCustomView needs it to be
     * non-null before it will restore the normal view.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Wrapper added to the window's decor view to hold the fullscreen view; hideCustomView removes
     * it and drops the reference.
     */
    public BlankFrameLayout fullscreenContainer;
    /**
     * The overflow popup. It is non-null while the popup is open, and its dismiss listener sets it
     * back to null.
     */
    public ListPopupWindow lp;
    /**
     * Fetched in onClick before MenuAdapter is built, because MenuAdapter.getView inflates every
     * row with it.
     */
    public LayoutInflater lInflater;
    public ListView homeList;
    public View customView;
    public VideoView videoView;
    public LinearLayout overviewTop;
    public LinearLayout overviewTopButtons;
    /**
     * Labels for the overflow menu's text rows. MenuAdapter dispatches clicks by matching these
     * exact strings, so renaming an entry here means renaming its case too.
     */
    public final String[] items = {"New Tab", "Bookmarks", "Recent Tabs", "History", "Download History", "Find in page",
            "Set As Homepage", "Exit Browser", "Settings"};
    /**
     * True while the overflow popup is open, so a second tap on the overflow button closes it
     * instead of opening another.
     */
    public boolean tPopupShowing = false;

    /**
     * Answers a pending chooser with an empty array, which the page sees as no file chosen, then
     * clears it; does nothing when no chooser is pending.
     */
    public void cancelFileChooser() {
        if (this.filePathCallback == null) {
            return;
        }
        this.filePathCallback.onReceiveValue(new Uri[0]);
        this.filePathCallback = null;
    }

    /**
     * Returns the AssetManager of the activity's current Resources object.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    /**
     * The feature flags are read on every call, so calling this again after the settings change
     * applies the new choice. onCreate calls it before setContentView.
     */
    public void updateSecureFlag() {
        // 8192 is FLAG_SECURE; it is lifted only when feature flag 21 is granted
        if (!BrowserSettings.forContext(this).getFeatureFlags().contains(21)) {
            getWindow().setFlags(8192, 8192);
        } else {
            getWindow().clearFlags(8192);
        }
    }

    /**
     * Closes the overview sheet and the latest dialog if they exist. Most dialog and menu actions
     * call this after they act, so any open sheet closes with them.
     */
    public final void cancelDialogs() {
        if (this.overviewDialog != null) {
            this.overviewDialog.cancel();
        }
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }

    /**
     * Hides the soft keyboard only when some view has focus, since the window token is taken from
     * that view.
     */
    public void hideKeyboard() {
        InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (systemService != null && getCurrentFocus() != null) {
            systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
    }

    /**
     * For non-empty text, stores it as the only term, hides the keyboard and starts an
     * asynchronous find on the active tab; results arrive in onFindResultReceived. With one term
     * the index goes from -1 to 0, so the bounds check passes. Empty text only shows a toast.
     */
    @RequiresApi(api = 16)
    public final void searchInPage() {
        this.currentMatchIndex = -1;
        String searchText = this.edtSearch.getText().toString();
        if (!AppUtils.isNullOrEmpty(searchText)) {
            this.searchMatches = new String[]{searchText};
            Objects.requireNonNull((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.edtSearch.getWindowToken(), 0);
            this.currentMatchIndex++;
            if (this.currentMatchIndex < this.searchMatches.length) {
                this.activeWebView.findAllAsync(this.searchMatches[this.currentMatchIndex]);
                return;
            }
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.enter_text_to_search), Toast.LENGTH_SHORT).show();
    }

    /**
     * Makes the overview header rows visible, sets the sheet's state, cycles the current tab
     * through deactivate and activate, and shows the sheet.
     */
    public final void showTabOverview() {
        this.overviewTop.setVisibility(View.VISIBLE);
        this.overviewTopButtons.setVisibility(View.VISIBLE);
        this.bottomSheet.setState(4);

        if (this.currentAlbumController != null) {
            this.currentAlbumController.deactivate();
            this.currentAlbumController.activate();
        }
        if (this.currentAlbumController != null) {
            this.currentAlbumController.deactivate();
            this.currentAlbumController.activate();
        }

        this.overviewDialog.show();
        if (this.currentAlbumController != null) {
            // The scroll is posted shortAnimTime milliseconds after show() is requested, and moves
            // the tab strip so the current tab's thumbnail starts at its left edge.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BrowserActivity.this.tabScrollView.smoothScrollTo(BrowserActivity.this.currentAlbumController.getAlbumView().getLeft(), 0);
                }
            }, BrowserActivity.this.shortAnimTime);
        }
    }

    /**
     * When activeWebView already is the current tab, copies the tab's title and URL into the
     * omnibox. Otherwise it points activeWebView at the current tab and calls onProgressChanged,
     * which calls back into this method; on that second call the two match, so it stops after one
     * level.
     */
    public final void updateTitleAndUrl() {
        if (this.activeWebView == this.currentAlbumController) {
            this.urlTitleBar.setVisibility(View.GONE);
            this.urlTitleBar.setText(this.currentAlbumController.getAlbumTitle());
            this.urlBar.setText(this.activeWebView.getUrl());
            return;
        }
        this.activeWebView = (BrowserView) this.currentAlbumController;
        onProgressChanged(this.activeWebView.getProgress());
    }

    /**
     * Request codes: 0 comes from the Bookmarks and History menu rows and loads the returned "url"
     * through loadUrlChecked; 1 and 2 pass the URL to BrowserView.openInAlbum; 3 handles a speech
     * result; 6 is the settings screen. The result code is checked only for 3, and any other code
     * is ignored.
     */
    @Override
    public void onActivityResult(int request, int result, Intent intent) {
        super.onActivityResult(request, result, intent);
        switch (request) {
            case 0:
                if (intent != null) {
                    loadUrlChecked(intent.getStringExtra("url"));
                    return;
                }
                return;
            case 1:
                if (intent != null) {
                    String stringExtra = intent.getStringExtra("url");
                    BrowserView.openInAlbum(this, stringExtra, this.currentAlbumController);
                    return;
                }
                return;
            case 2:
                if (intent != null) {
                    String stringExtra2 = intent.getStringExtra("url");
                    BrowserView.openInAlbum(this, stringExtra2, this.currentAlbumController);
                    return;
                }
                return;
            case 3:
                if (result == RESULT_OK && intent != null) {
                    // Only the first recognition candidate is used. It is appended to a web-search
                    // URL, which is then opened through openInAlbum with the current tab.
                    String searchUrl = "https://www.google.com/#q=" + intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0);
                    BrowserView.openInAlbum(this, searchUrl, this.currentAlbumController);
                    return;
                }
                return;
            case 4:
            case 5:
            default:
                return;
            case 6:
                // Runs for any result from settings, so setting changes reach the active tab even
                // when the user backs out.
                this.activeWebView.refreshSettings();
                return;
        }
    }

    /**
     * Tries each step in turn: close the find bar if it is open; go back in page history; close
     * the current tab if it is not the first in the container (removeAlbum asks for confirmation);
     * otherwise ask whether to exit. For example, the tab at index 0 with no history gets the exit
     * prompt.
     */
    @Override
    public void onBackPressed() {

        if (this.llSearch.getVisibility() == View.GONE) {
            if (this.activeWebView.canGoBack()) {
                this.activeWebView.goBack();
            } else if (this.currentAlbumController != null && BrowserContainer.indexOf(this.currentAlbumController) >= 1) {
                removeAlbum(this.currentAlbumController);
            } else {

                this.dialog = new BottomSheetDialog(this.context);
                View inflate = View.inflate(this.context, LayoutRes.dialog_action, null);
                ((TextView) inflate.findViewById(ViewIds.dialog_text)).setText(R.string.toast_close_browser);

                inflate.findViewById(ViewIds.action_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish() is called before the dialogs are cancelled, so the sheets close
                        // as the activity ends.
                        BrowserActivity.this.finish();
                        BrowserActivity.this.cancelDialogs();
                    }
                });
                inflate.findViewById(ViewIds.action_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowserActivity.this.dialog.dismiss();
                    }
                });
                this.dialog.setContentView(inflate);
                this.dialog.show();
            }
        } else {
            this.llSearch.setVisibility(View.GONE);
            this.llUrlBar.setVisibility(View.VISIBLE);
            this.activeWebView.clearMatches();
        }
    }

    /**
     * Central handler for the omnibox buttons and for the icon row inside the overflow menu.
     * currentUrl is refreshed first so bookmark and refresh act on the page shown right now.
     */
    @Override
    public void onClick(View v) {
        if (this.activeWebView != null && !AppUtils.isNullOrEmpty(this.activeWebView.getUrl())) {
            this.currentUrl = this.activeWebView.getUrl().trim();
        }
        if (v.getId() == ViewIds.omnibox_tab_count) {
            showTabOverview();
        } else if (v.getId() == ViewIds.omnibox_home) {
            Intent intent = new Intent();
            // The dashboard activity is named by a class-name string, so renaming that class is
            // not caught at compile time.
            intent.setComponent(new ComponentName(this, "com.ixvetra.msecure.activities.ScrDashboardActivity"));
            startActivity(intent);
        } else if (v.getId() == ViewIds.omnibox_overflow) {
            hideKeyboard();
            // A second tap while the popup is open dismisses it and resets the fields instead of
            // building a new one.
            if (this.lp != null && this.tPopupShowing) {
                this.lp.dismiss();
                this.lp = null;
                this.tPopupShowing = false;
            } else {
                this.lp = new ListPopupWindow(this);
                this.lp.setBackgroundDrawable(getResources().getDrawable(DrawableRes.popup_background));
                this.lInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                MenuAdapter menuAdapter = new MenuAdapter(this.items);
                this.lp.setAnchorView(findViewById(ViewIds.tv_popup));
                this.lp.setAdapter(menuAdapter);
                // Converts the integer resource from dp to pixels using the screen density; for
                // example, 200 at density 2.0 gives a width of 400 px.
                this.lp.setWidth(Math.round(getResources().getInteger(Dimens.popup_width) * getApplicationContext().getResources().getDisplayMetrics().density));
                this.lp.setHeight(-2);
                this.lp.setDropDownGravity(8388613);
                this.lp.show();
                this.tPopupShowing = true;
                // Row views get a staggered slide-in. The first row's inner layout gets its own
                // animation in a posted runnable, because the list has no child at index 0 until
                // it has been laid out.
                LayoutAnimationController layoutAnimationController = new LayoutAnimationController(AnimationUtils.loadAnimation(this, AnimRes.translate_from_top), 0.3f);
                Objects.requireNonNull(this.lp.getListView()).setLayoutAnimation(layoutAnimationController);
                this.lp.getListView().post(new Runnable() {
                    @Override
                    public void run() {
                        ((LinearLayout) BrowserActivity.this.lp.getListView().getChildAt(0).findViewById(ViewIds.first_root))
                                .setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(BrowserActivity.this, AnimRes.first_row_animation), 0.3f));
                    }
                });
                this.lp.setOnItemClickListener(this);
            }
            // The dismiss listener resets lp and tPopupShowing however the popup closes, so the
            // next tap on the overflow button opens a fresh popup.
            if (this.lp != null) {
                this.lp.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        BrowserActivity.this.lp.dismiss();
                        BrowserActivity.this.lp = null;
                        BrowserActivity.this.tPopupShowing = false;
                    }
                });
            }
        } else if (v.getId() == ViewIds.btn_bookmark) {
            // Bookmarks the current page unless its URL is already stored. Single quotes in the
            // title are doubled before it is saved, and an empty title is stored as an empty
            // string. Any exception here shows an error toast instead of crashing.
            try {
                BookmarkStore bookmarkStore = new BookmarkStore(this);
                bookmarkStore.open();
                if (bookmarkStore.isBookmarked(this.currentUrl)) {
                    AppUtils.showToast(this.context, R.string.toast_newTitle);
                } else {
                    String title = this.activeWebView.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = "";
                    }
                    bookmarkStore.addBookmark(title.replaceAll("'", "''"), this.currentUrl);
                    AppUtils.showToast(this.context, R.string.toast_edit_successful);
                    cancelDialogs();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(this.context, R.string.toast_error);
            }
            // Every icon button closes the popup after acting; these branches assume lp is set,
            // which holds when they are reached from the menu row.
            this.lp.dismiss();
        } else if (v.getId() == ViewIds.btn_back) {
            if (this.llSearch.getVisibility() == View.GONE) {
                if (this.activeWebView.canGoBack()) {
                    this.activeWebView.goBack();
                } else if (BrowserContainer.indexOf(this.currentAlbumController) >= 1) {
                    removeAlbum(this.currentAlbumController);
                } else {
                    this.dialog = new BottomSheetDialog(this.context);
                    View dialogView = View.inflate(this.context, LayoutRes.dialog_action, null);
                    ((TextView) dialogView.findViewById(ViewIds.dialog_text)).setText(R.string.toast_close_browser);

                    dialogView.findViewById(ViewIds.action_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            BrowserActivity.this.finish();
                        }
                    });
                    dialogView.findViewById(ViewIds.action_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            BrowserActivity.this.cancelDialogs();
                        }
                    });
                    this.dialog.setContentView(dialogView);
                    this.dialog.show();
                }
            } else {
                this.llSearch.setVisibility(View.GONE);
                this.llUrlBar.setVisibility(View.VISIBLE);
                this.activeWebView.clearMatches();
            }
            this.lp.dismiss();
        } else if (v.getId() == ViewIds.btn_forward) {
            if (this.activeWebView.canGoForward()) {
                this.activeWebView.goForward();
            }
            this.lp.dismiss();
        } else if (v.getId() == ViewIds.btn_refresh) {
            if (this.currentUrl == null || !this.activeWebView.isIdle()) {
                if (this.currentUrl == null) {
                    AppUtils.showBottomToast(this.context, getString(R.string.toast_load_error) + ": " + this.currentUrl);
                } else {
                    this.activeWebView.stopLoading();
                }
            } else if (this.currentUrl.startsWith("https://")) {
                this.activeWebView.reload();
            } else {
                this.dialog = new BottomSheetDialog(this.context);
                View inflate3 = View.inflate(this.context, LayoutRes.dialog_action, null);
                ((TextView) inflate3.findViewById(ViewIds.dialog_text)).setText(R.string.toast_unsecured);
                ((Button) inflate3.findViewById(ViewIds.action_ok)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        BrowserActivity.this.cancelDialogs();
                        BrowserView.openInAlbum(BrowserActivity.this, BrowserActivity.this.currentUrl.replace("http://", "https://"), BrowserActivity.this.currentAlbumController);
                    }
                });
                ((Button) inflate3.findViewById(ViewIds.action_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        BrowserActivity.this.cancelDialogs();
                        BrowserActivity.this.activeWebView.reload();
                    }
                });
                this.dialog.setContentView(inflate3);
                this.dialog.show();
            }
            this.lp.dismiss();
        } else if (v.getId() == ViewIds.btn_setting) {
            if (BrowserSettings.forContext(this.context).getFeatureFlags().contains(20)) {
                startActivityForResult(new Intent(this, SettingsActivity.class), 6);
                this.lp.dismiss();
                return;
            }
            Toast.makeText(this.context, "Setting page is disabled by your admin", Toast.LENGTH_SHORT).show();
            this.lp.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The view model is scoped to this activity, and both observers receive the activity so
        // they can update its views when the tab or home data changes.
        viewModel = ViewModelProviders.of(this).get(BrowserViewModel.class);

        viewModel.tabsLiveData(this).observe(this, new TabsObserver(this));

        viewModel.homeLiveData(this).observe(this, new HomeObserver(this));

        // The window's secure flag is applied before the content view is inflated.
        updateSecureFlag();
        setContentView(LayoutRes.activity_main_browser);

        AppLogger.init(this);
        AppLogger.logLevel = 3;
        AppLogger.log(this.tag, "============ onCreate()", null);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        // currentAlbumController is still null at this point, so activeWebView stays null until
        // the first addAlbum.
        this.activeWebView = (BrowserView) this.currentAlbumController;
        this.shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        this.context = this;
        this.activity = this;
        this.sp = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.llSearch = (LinearLayout) findViewById(ViewIds.searchLinearLayout);
        this.edtSearch = (EditText) findViewById(ViewIds.searchText);
        this.edtSearch.setCustomSelectionActionModeCallback(new SelectionActionCallback());
        this.edtSearch.setSelectAllOnFocus(true);
        ImageView imageView = (ImageView) findViewById(ViewIds.main_search_up);
        ImageView imageView2 = (ImageView) findViewById(ViewIds.main_search_down);
        // The lockout timer starts only when the policy enables lockout; onStop and onDestroy
        // remove it.
        if (BrowserPolicyManager.getInstance().isLockoutEnabled(getApplicationContext()) && getApplicationContext() != null) {
            BrowserPolicyManager.getInstance().initTimer(getApplicationContext());
        }
        // Every edit of the find text runs a find-all on the current tab, so highlights follow
        // typing; onFindResultReceived shows the outcome.
        this.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (BrowserActivity.this.currentAlbumController != null) {
                    ((BrowserView) BrowserActivity.this.currentAlbumController).findAllAsync(s.toString());
                }
            }
        });
        // Consumes the editor action only for action code 6 with empty text, showing a toast; in
        // every other case it returns false so default handling continues.
        this.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tV, int actId, KeyEvent key) {
                if (actId != 6) {
                    return false;
                }
                if (BrowserActivity.this.edtSearch.getText().toString().isEmpty()) {
                    Toast.makeText(BrowserActivity.this.context, BrowserActivity.this.getString(R.string.toast_input_empty), Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
        // The up arrow searches backwards (findNext(false)) and the down arrow searches forwards;
        // both refuse empty text and hide the keyboard first.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrowserActivity.this.edtSearch.getText().toString().isEmpty()) {
                    Toast.makeText(BrowserActivity.this.context, BrowserActivity.this.getString(R.string.toast_input_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                BrowserActivity.hideSoftKeyboard(BrowserActivity.this.activity);
                ((BrowserView) BrowserActivity.this.currentAlbumController).findNext(false);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrowserActivity.this.edtSearch.getText().toString().isEmpty()) {
                    Toast.makeText(BrowserActivity.this.context, BrowserActivity.this.getString(R.string.toast_input_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                BrowserActivity.hideSoftKeyboard(BrowserActivity.this.activity);
                ((BrowserView) BrowserActivity.this.currentAlbumController).findNext(true);
            }
        });
        ImageView imageView3 = (ImageView) findViewById(ViewIds.omnibox_overflow);
        // A data URI on the launch intent only seeds currentUrl here; it does not open a tab by
        // itself.
        if (getIntent().getData() != null) {
            this.currentUrl = getIntent().getData().toString();
        }
        this.rlContainer = (RelativeLayout) findViewById(ViewIds.container);
        getResources().getDimensionPixelSize(Dimen.layout_width_156dp);
        // Only the 144dp width and the 108dp height are kept, as the thumbnail size used by
        // onProgressChanged.
        this.tw = getResources().getDimensionPixelSize(Dimen.layout_width_144dp);
        getResources().getDimensionPixelSize(Dimen.layout_height_117dp);
        this.th = getResources().getDimensionPixelSize(Dimen.layout_height_108dp);
        // This listener runs searchInPage on any editor action from the find field and returns
        // false, so the keyboard's default handling still happens.
        this.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            @RequiresApi(api = 16)
            public boolean onEditorAction(TextView tV, int actId, KeyEvent key) {
                BrowserActivity.this.searchInPage();
                return false;
            }
        });
        this.contentFrame = (FrameLayout) findViewById(ViewIds.content);
        ImageButton imageButton = (ImageButton) findViewById(ViewIds.omnibox_home);
        this.numTab = (TextView) findViewById(ViewIds.omnibox_tab_count);
        this.numTab.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        ContextCompat.getColor(this.context, ColorRes.colorAccent);
        ContextCompat.getColor(this.context, ColorRes.colorPrimaryDark);
        this.llUrlBar = (RelativeLayout) findViewById(ViewIds.main_omnibox);
        this.urlBar = (AutoCompleteTextView) findViewById(ViewIds.main_omnibox_input);
        this.urlBar.setCustomSelectionActionModeCallback(new SelectionActionCallback());
        this.urlTitleBar = (TextView) findViewById(ViewIds.omnibox_title);
        this.progressBar = (ProgressBar) findViewById(ViewIds.progressBar1);
        this.progressBar.setVisibility(View.GONE);
        // The omnibox's submit and focus behavior live in separate listener classes that receive
        // this activity.
        this.urlBar.setOnEditorActionListener(new OmniboxEditorActionListener(this));
        this.urlBar.setOnFocusChangeListener(new OmniboxFocusListener(this));
        onPageFinished();
        setupSuggestions();
        // The overview sheet is built once. BottomSheetBehavior.from needs the inflated view's
        // parent, which exists only after setContentView has placed it in the dialog, so that call
        // must stay after setContentView.
        this.overviewDialog = new BottomSheetDialog(this.context);
        View inflate = View.inflate(this.context, LayoutRes.dialog_overiew, null);
        this.LLtabContainer = (LinearLayout) inflate.findViewById(ViewIds.tab_container);
        ImageButton imageButton2 = (ImageButton) inflate.findViewById(ViewIds.tab_plus);
        imageButton2.setOnClickListener(this);
        imageButton2.setOnClickListener(new TabPlusClickListener(this));
        this.tabScrollView = (HorizontalScrollView) inflate.findViewById(ViewIds.tab_ScrollView);
        this.overviewTop = (LinearLayout) inflate.findViewById(ViewIds.overview_top);
        this.overviewTopButtons = (LinearLayout) inflate.findViewById(ViewIds.overview_topButtons);
        this.homeList = (ListView) inflate.findViewById(ViewIds.home_list_2);
        GridView gridView = (GridView) inflate.findViewById(ViewIds.home_grid_2);
        ((ImageButton) inflate.findViewById(ViewIds.overview_titleIcons_start)).setOnClickListener(new OverviewStartClickListener(this));
        CheckBox checkBox = (CheckBox) inflate.findViewById(ViewIds.cb_bookmarks);
        checkBox.setOnCheckedChangeListener(new BookmarkCheckListener(this, checkBox));
        ((ImageButton) inflate.findViewById(ViewIds.overview_titleIcons_history)).setOnClickListener(new HistoryOpenListener(this));
        // The home grid and list start hidden, with touch listeners attached.
        gridView.setVisibility(View.GONE);
        this.homeList.setVisibility(View.GONE);
        this.homeList.setOnTouchListener(new HomeListTouchListener(this));
        gridView.setOnTouchListener(new GridTouchListener(this, gridView));
        this.overviewDialog.setContentView(inflate);
        this.bottomSheet = BottomSheetBehavior.from((View) inflate.getParent());
        this.bottomSheet.setBottomSheetCallback(new BottomSheetStateListener(this));
        // The three filters are constructed with the context, and no reference to them is kept.
        new HostFilter(this.context);
        new UrlFilter(this.context);
        new CookieFilter(this.context);
        // Any launch with extras reads "urlLink" and empties the static tab list, so such a launch
        // starts with no tabs from an earlier instance.
        if (intent.getExtras() != null) {
            this.uriLinkFromIntent = intent.getStringExtra("urlLink");
            BrowserContainer.clear();
        }

        int i = Build.VERSION.SDK_INT;
        Window window2 = getWindow();
        // The background color set on the next line is drawn only because this flag is added
        // first.
        window2.addFlags(Integer.MIN_VALUE);//FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window2.setStatusBarColor(getResources().getColor(ColorRes.colorPrimaryDark));
        // Picks the first tab's URL only when no link came with the intent. A home page from
        // settings is also saved as the default. With no settings value, if the console home page
        // stored in the named preferences file equals the current default, the default is reset to
        // about:blank and the console value is cleared; the default is then used.
        if (AppUtils.isNullOrEmpty(this.uriLinkFromIntent)) {
            this.browserHomePage = BrowserSettings.forContext(this.context).getHomePage();
            AppLogger.log(this.tag, "============ onCreate() browserHomePage " + this.browserHomePage, null);
            if (AppUtils.isNullOrEmpty(this.browserHomePage)) {
                if (this.context.getSharedPreferences("Ixvetra", 0).getString("home_page_from_console", "").equalsIgnoreCase(AppUtils.getDefaultHomePage(this.context))) {
                    AppUtils.setDefaultHomePage(this.context, "about:blank");
                    AppUtils.storeStringPreference(this.context, "home_page_from_console", "");
                    AppLogger.log(this.tag, "============ onCreate() browserHomePage = null/empty", null);
                }
                this.browserHomePage = AppUtils.getDefaultHomePage(this.context);
            } else {
                AppUtils.setDefaultHomePage(this.context, this.browserHomePage);
                AppLogger.log(this.tag, "============ onCreate() PreferenceUtils.setHomePage  " + this.browserHomePage, null);
            }
            // The first tab opens in the foreground, titled with the session's app name, and only
            // when a home page was found.
            if (!AppUtils.isNullOrEmpty(this.browserHomePage)) {
                addAlbum(SessionStore.getInstance().appName, this.browserHomePage, true);
            }
        }
    }

    /**
     * Clears the static tab list and the lockout timer, and dismisses the latest dialog so it is
     * not left attached to a finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BrowserContainer.clear();
        BrowserPolicyManager.getInstance().removeTimer();
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Reports only the final callback of a search (isDone) and only while the find field has text:
     * zero matches gives "No Match Found", and one or more gives "matches found".
     */
    @Override
    public void onFindResultReceived(int currIndex, int noOfMatch, boolean isDone) {

        if (!this.edtSearch.getText().toString().isEmpty() && isDone) {
            if (noOfMatch < 1) {
                Toast.makeText(this, "No Match Found", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "matches found ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a toast with the label at the clicked position's index in items.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Toast.makeText(this, this.items[i], Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the stored intent so that later getIntent calls, such as the one in onStart, see
     * the new "urlLink" extra.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Clears omnibox focus and stores the application context in MailIntentFactory's static field
     * before pausing.
     */
    @Override
    public void onPause() {
        this.urlBar.clearFocus();
        MailIntentFactory.appContext = getApplicationContext();
        super.onPause();
    }

    /**
     * Restarts the lockout timer, then opens any pending "urlLink" in a new foreground tab. The
     * field is nulled and the extra removed, so the next start does not open the same link again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (BrowserPolicyManager.getInstance().isLockoutEnabled(getApplicationContext()) && getApplicationContext() != null) {
            BrowserPolicyManager.getInstance().initTimer(getApplicationContext());
        }
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            this.uriLinkFromIntent = intent.getStringExtra("urlLink");
            AppLogger.log(this.tag, "============ onStart() uriLinkFromIntent -" + this.uriLinkFromIntent, null);
        }
        if (!AppUtils.isNullOrEmpty(this.uriLinkFromIntent)) {
            addAlbum(SessionStore.getInstance().appName, this.uriLinkFromIntent, true);
            this.uriLinkFromIntent = null;
            getIntent().removeExtra("urlLink");
            AppLogger.log(this.tag, "============ onStart() uriLinkFromIntent -(after loading)", null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BrowserPolicyManager.getInstance().removeTimer();
    }

    /**
     * Delegates to searchInPage; the View argument is not used.
     */
    @RequiresApi(api = 16)
    public void search(View view) {
        searchInPage();
    }

    /**
     * Runs only after confirmCloseTab approves. It removes the thumbnail and the tab, then shows
     * the tab now at the same index, or the last tab if that index is out of range. For example,
     * with three tabs, closing index 2 shows index 1, and closing index 0 shows the tab that was
     * second.
     */
    @Override
    public synchronized void removeAlbum(final AlbumController ac) {

        confirmCloseTab(new Runnable() {
            @Override
            public void run() {
                BrowserActivity.this.LLtabContainer.removeView(ac.getAlbumView());
                int indexOf = BrowserContainer.indexOf(ac);
                BrowserContainer.remove(ac);
                int index2 = indexOf >= BrowserContainer.size() ? BrowserContainer.size() - 1 : indexOf;
                BrowserActivity.this.numTab.setText(BrowserContainer.size() + "");
                BrowserActivity.this.switchAlbum(BrowserContainer.list.get(index2));
            }
        });
    }

    /**
     * Compares hosts case-insensitively. It returns false when the default home page has no host,
     * such as about:blank.
     */
    private boolean isHomePageHost(String url) {
        String homeHost = Uri.parse(AppUtils.getDefaultHomePage(this.context)).getHost();
        return homeHost != null && homeHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Checks in order: an allowed URL loads; a URL containing the default home page with the same
     * host loads when it is not blacklisted and the feature is off; a blacklisted URL is reported
     * and replaced by the block page; with the feature off, a whitelisted URL loads; anything else
     * is reported and blocked. A null URL gets the block page. Every branch ends with
     * updateTitleAndUrl.
     */
    public final synchronized void loadUrlChecked(String url) {
        if (url != null) {
            if (AppUtils.isAllowedUrl(this.context, url)) {
                ((BrowserView) this.currentAlbumController).loadUrl(url);
                updateTitleAndUrl();
            } else if (AppUtils.getDefaultHomePage(this.context) != null && url.toLowerCase().contains(AppUtils.getDefaultHomePage(this.context).toLowerCase()) && isHomePageHost(url) && !AppUtils.isBlacklisted(this.context, url) && !AppUtils.isFeatureEnabled(this.context)) {
                ((BrowserView) this.currentAlbumController).loadUrl(url);
                updateTitleAndUrl();
            } else if (AppUtils.isBlacklisted(this.context, url)) {
                // The block page itself is not reported, so loading it again does not log a second
                // violation.
                if (!url.equalsIgnoreCase("file:///android_asset/block_page.html")) {
                    ViolationReporter.getInstance().report(this.context, url);
                    AppLogger.log(this.tag, "============ updateAlbum() isURLBlackListed = true " + url, null);
                }
                ((BrowserView) this.currentAlbumController).loadUrl("file:///android_asset/block_page.html");
                Toast.makeText(this.context, getString(R.string.not_allowed_to_open_url), Toast.LENGTH_LONG).show();
                updateTitleAndUrl();
            } else if (!AppUtils.isFeatureEnabled(this.context) && BrowserSettings.forContext(this.context).isWhitelisted(url)) {
                ((BrowserView) this.currentAlbumController).loadUrl(url);
                updateTitleAndUrl();
            } else {
                if (!url.equalsIgnoreCase("file:///android_asset/block_page.html")) {
                    ViolationReporter.getInstance().report(this.context, url);
                    AppLogger.log(this.tag, "============ updateAlbum() isUnsecuredURLAllowed = true  & isOnlyWhiteListURL = true" + url, null);
                }
                ((BrowserView) this.currentAlbumController).loadUrl("file:///android_asset/block_page.html");
                Toast.makeText(this.context, getString(R.string.not_allowed_to_open_url), Toast.LENGTH_LONG).show();
                updateTitleAndUrl();
            }
        } else {
            ((BrowserView) this.currentAlbumController).loadUrl("file:///android_asset/block_page.html");
            Toast.makeText(this.context, getString(R.string.not_allowed_to_open_url), Toast.LENGTH_LONG).show();
            AppLogger.log(this.tag, "============ updateAlbum() " + url, null);
            updateTitleAndUrl();
        }
    }

    /**
     * Reads the browsing history once, when called, as autocomplete entries for the omnibox.
     * Suggestions appear after one character, and the dropdown spans the full screen width in
     * pixels.
     */
    @Override
    public void setupSuggestions() {
        HistoryStore historyStore = new HistoryStore(this);
        historyStore.open(false);
        List<HistoryItem> history = historyStore.getHistory();
        historyStore.helper.close();
        CompleteAdapter completeAdapter = new CompleteAdapter(this, LayoutRes.complete_item, history);
        this.urlBar.setAdapter(completeAdapter);
        completeAdapter.notifyDataSetChanged();
        this.urlBar.setThreshold(1);
        this.urlBar.setDropDownVerticalOffset(-16);
        this.urlBar.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        // A chosen suggestion goes through loadUrlChecked, so suggested URLs face the same policy
        // checks as typed ones.
        this.urlBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                BrowserActivity.this.loadUrlChecked(((TextView) view.findViewById(ViewIds.complete_item_url)).getText().toString());
                BrowserActivity.hideSoftKeyboard(BrowserActivity.this.activity);
                BrowserActivity.this.cancelDialogs();
            }
        });
    }

    /**
     * Shows a bottom sheet for a long-pressed link with these actions: open with another app, open
     * in a foreground tab, open in a background tab, copy the link, or save it as a download.
     */
    public final void showLinkContextMenu(final String url) {
        this.dialog = new BottomSheetDialog(this.context);
        View inflate = View.inflate(this.context, LayoutRes.dialog_menu_context_link, null);
        ((TextView) inflate.findViewById(ViewIds.dialog_title)).setText(url);
        ((LinearLayout) inflate.findViewById(ViewIds.contextLink_openWith)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                Intent createChooser = Intent.createChooser(intent, BrowserActivity.this.getString(R.string.menu_open_with));
                BrowserActivity.this.startActivity(createChooser);
                BrowserActivity.this.cancelDialogs();
            }
        });
        ((LinearLayout) inflate.findViewById(ViewIds.contextLink_newTabOpen)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.this.addAlbum(BrowserActivity.this.getString(R.string.app_name), url, true);
                BrowserActivity.this.cancelDialogs();
            }
        });
        ((LinearLayout) inflate.findViewById(ViewIds.contextLink_newTab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With foreground false, addAlbum loads the link in a new tab but keeps the
                // current tab on screen, hence the confirmation toast.
                BrowserActivity.this.addAlbum(BrowserActivity.this.getString(R.string.app_name), url, false);
                Toast.makeText(BrowserActivity.this.context, BrowserActivity.this.getString(R.string.toast_new_tab_successful), Toast.LENGTH_SHORT).show();
                BrowserActivity.this.cancelDialogs();
            }
        });
        ((LinearLayout) inflate.findViewById(ViewIds.contextLink_copyText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((ClipboardManager) BrowserActivity.this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("url_link", url.trim()));
                    Toast.makeText(BrowserActivity.this, "Link Copied", Toast.LENGTH_SHORT).show();
                    BrowserActivity.this.dialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(BrowserActivity.this, "Unable to copy link to clipboard", Toast.LENGTH_SHORT).show();
                    BrowserActivity.this.dialog.dismiss();
                }
            }
        });
        ((LinearLayout) inflate.findViewById(ViewIds.contextLink_saveAs)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the settings disable downloads, only a toast is shown and the sheet stays
                // open.
                if (!BrowserSettings.forContext(BrowserActivity.this).isDownloadEnabled()) {
                    Toast.makeText(BrowserActivity.this, BrowserActivity.this.context.getString(R.string.download_not_allowed), Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    BrowserActivity.this.cancelDialogs();
                    AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this.context);
                    View dialogView = View.inflate(BrowserActivity.this.context, LayoutRes.dialog_edit_extension, null);
                    final EditText editText = dialogView.findViewById(ViewIds.dialog_edit);
                    final EditText extensionField = dialogView.findViewById(ViewIds.dialog_edit_extension);
                    // The guessed name supplies only the suggested extension; the editable name
                    // comes from AppUtils.buildDownloadFileName.
                    String guessFileName = URLUtil.guessFileName(url, null, AppUtils.getMimeType(url));
                    editText.setHint(R.string.dialog_title_hint);
                    editText.setText(AppUtils.buildDownloadFileName(url));
                    String substring = guessFileName.substring(guessFileName.lastIndexOf("."));
                    // The extension field is prefilled only when the text from the last dot onward
                    // is at most 8 characters, for example ".pdf" (4 characters).
                    if (!AppUtils.isNullOrEmpty(substring) && substring.length() <= 8) {
                        extensionField.setText(substring);
                    }
                    builder.setView(dialogView);
                    builder.setTitle(R.string.menu_edit);

                    builder.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                String fileName = editText.getText().toString().trim();
                                String extension = extensionField.getText().toString().trim();
                                // A missing dot is added, so a name of "report" and an extension
                                // of "pdf" give the download name "report.pdf".
                                if (!extension.startsWith(".")) {
                                    extension = "." + extension;
                                }
                                String downloadName = fileName + extension;
                                // The combined name is stored in LocalStore before the input is
                                // validated.
                                LocalStore.getInstance().pivotItem = downloadName;
                                if (fileName.isEmpty() || extension.isEmpty() || !extension.startsWith(".")) {
                                    AppUtils.showBottomToast(BrowserActivity.this.context, BrowserActivity.this.getString(R.string.toast_input_empty));
                                    return;
                                }
                                // On API 23 and later, write-storage permission is checked first;
                                // without it, a permission dialog is shown and nothing is
                                // downloaded.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (BrowserActivity.this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                        AppUtils.showStoragePermissionDialog(BrowserActivity.this.activity);
                                    } else if (BrowserSettings.forContext(BrowserActivity.this.context).isFileAllowed(extension)) {
                                        Uri parse = Uri.parse(url.trim());
                                        DownloadManager.Request request = new DownloadManager.Request(parse);
                                        // The page's cookies for this URL are sent with the
                                        // download request. The system notification is hidden, and
                                        // the file is saved to the public Downloads directory
                                        // under the chosen name.
                                        String cookie = CookieManager.getInstance().getCookie(url);
                                        request.addRequestHeader("Cookie", cookie);
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadName);
                                        ((DownloadManager) BrowserActivity.this.getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
                                        BrowserActivity.hideSoftKeyboard(BrowserActivity.this.activity);
                                    } else {
                                        Toast.makeText(BrowserActivity.this, BrowserActivity.this.context.getString(R.string.not_allowed_to_download_file), Toast.LENGTH_SHORT).show();
                                    }
                                } else if (BrowserSettings.forContext(BrowserActivity.this.context).isFileAllowed(extension)) {
                                    Uri parse2 = Uri.parse(url);
                                    DownloadManager.Request request2 = new DownloadManager.Request(parse2);
                                    String cookie2 = CookieManager.getInstance().getCookie(url);
                                    request2.addRequestHeader("Cookie", cookie2);
                                    request2.allowScanningByMediaScanner();
                                    request2.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                    request2.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadName);
                                    ((DownloadManager) BrowserActivity.this.getSystemService(DOWNLOAD_SERVICE)).enqueue(request2);
                                    BrowserActivity.hideSoftKeyboard(BrowserActivity.this.activity);
                                } else {
                                    Toast.makeText(BrowserActivity.this, BrowserActivity.this.context.getString(R.string.not_allowed_to_download_file), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(BrowserActivity.this, BrowserActivity.this.context.getString(R.string.unable_to_dwnld_current_file), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            BrowserActivity.hideSoftKeyboard(BrowserActivity.this.activity);
                        }
                    });
                    builder.create().show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        this.dialog.setContentView(inflate);
        this.dialog.show();
        AppUtils.setupBottomSheet(this.dialog, inflate, 3);
    }

    /**
     * Below 100, the progress bar and the page URL are shown in the omnibox. At 100, the bar is
     * hidden, a tw by th RGB_565 thumbnail of the tab becomes its cover in the overview, the
     * omnibox loses focus and the title text is refreshed.
     */
    @Override
    public synchronized void onProgressChanged(int progress) {
        this.progressBar.setProgress(progress);
        updateTitleAndUrl();
        if (progress < 100) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.urlBar.setText(this.activeWebView.getUrl());
            this.urlTitleBar.setVisibility(View.GONE);
        } else {
            this.progressBar.setVisibility(View.GONE);
            this.currentAlbumController.setAlbumCover(AppUtils.captureView((View) this.currentAlbumController, this.tw, this.th, Bitmap.Config.RGB_565));
            this.urlBar.clearFocus();
            this.urlTitleBar.setVisibility(View.GONE);
            this.urlTitleBar.setText(this.activeWebView.getTitle());
        }
    }

    /**
     * Leaves fullscreen only when a custom view, its callback and a current tab all exist, and
     * returns true in that case. It detaches the container, shows the tab again, clears the video
     * listeners, restores the saved orientation and reloads the page.
     */
    @Override
    public boolean hideCustomView() {
        if (this.customView != null && this.customViewCallback != null && this.currentAlbumController != null) {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.fullscreenContainer);
            this.customView.setKeepScreenOn(false);
            ((View) this.currentAlbumController).setVisibility(View.VISIBLE);
            this.fullscreenContainer = null;
            this.customView = null;
            if (this.videoView != null) {
                this.videoView.setOnErrorListener(null);
                this.videoView.setOnCompletionListener(null);
                this.videoView = null;
            }
            setRequestedOrientation(this.originalOrientation);
            this.activeWebView.reload();
            return true;
        }
        return false;
    }

    /**
     * Both branches empty contentFrame before adding the new tab, so only one tab view is ever
     * attached there; the old tab is deactivated only when one exists. Any open dialogs close
     * afterwards.
     */
    @Override
    public void switchAlbum(AlbumController ac) {
        if (this.currentAlbumController != null) {
            this.currentAlbumController.deactivate();
            this.contentFrame.removeAllViews();
            this.contentFrame.addView((View) ac);
        } else {
            this.contentFrame.removeAllViews();
            this.contentFrame.addView((View) ac);
        }
        this.currentAlbumController = ac;
        this.currentAlbumController.activate();
        this.rlContainer.setBackgroundColor(getResources().getColor(ColorRes.color_light));
        updateTitleAndUrl();

        cancelDialogs();
    }

    /**
     * Uses the URL passed in when there is one; otherwise it takes the link from the WebView's
     * hit-test result, but only for hit types 5, 7 and 8. Other types do nothing.
     */
    @Override
    public void onLinkLongPress(String url) {
        WebView.HitTestResult hitTestResult = this.activeWebView.getHitTestResult();
        if (url != null) {
            showLinkContextMenu(url);
        } else if (hitTestResult.getType() == 5 || hitTestResult.getType() == 8 || hitTestResult.getType() == 7) {
            showLinkContextMenu(hitTestResult.getExtra());
        }
    }

    /**
     * Builds and wires a new tab, then inserts it just after the current tab in both
     * BrowserContainer and the overview strip. For example, with [A,B,C] and B current at index 1,
     * the new tab goes to index 2, giving [A,B,new,C]. The very first tab is appended instead. Any
     * exception is printed and the tab is not finished.
     */
    public final synchronized void addAlbum(String title, String url, boolean foreground) {

        try {
            this.activeWebView = new BrowserView(this.context);
            this.activeWebView.setBrowserController(this);
            this.activeWebView.setAlbumTitle(title);
            this.activeWebView.setFindListener(this.context);
            AppUtils.measureAndLayout(this.context, this.activeWebView);
            View albumView = this.activeWebView.getAlbumView();
            if (this.currentAlbumController != null) {
                int index = BrowserContainer.indexOf(this.currentAlbumController);
                int indexToShow = index + 1;
                BrowserContainer.add(this.activeWebView, indexToShow);
                this.numTab.setText(BrowserContainer.size() + "");
                AppLogger.log(this.tag, "============ addAlbum()  BrowserContainer.size() )" + BrowserContainer.size(), null);

                this.LLtabContainer.addView(albumView, indexToShow, new LinearLayout.LayoutParams(-2, -1));
            } else {
                BrowserContainer.add(this.activeWebView);
                this.LLtabContainer.addView(albumView, -2, -2);
                this.numTab.setText(BrowserContainer.size() + "");
                AppLogger.log(this.tag, "============ addAlbum()  BrowserContainer.size() (currentAlbumController = null)" + BrowserContainer.size(), null);
            }
            // A background tab starts loading but is deactivated at once, and
            // currentAlbumController does not change.
            if (!foreground) {
                AppUtils.measureAndLayout(this.context, this.activeWebView);
                BrowserView.openInAlbum(this, url, this.currentAlbumController);
                this.activeWebView.deactivate();
                return;
            }
            // A foreground tab is switched in first, so it is already the current tab when the URL
            // is opened.
            switchAlbum(this.activeWebView);
            BrowserView.openInAlbum(this, url, this.currentAlbumController);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * When the confirmation preference (default true) is off and more than one tab exists, the
     * action runs without a prompt; with a single tab the user is asked whether to exit. When the
     * preference is on, a prompt is shown whose OK runs the action if more than one tab exists and
     * exits otherwise.
     */
    public final void confirmCloseTab(final Runnable action) {
        this.dialog = new BottomSheetDialog(this.context);
        View inflate = View.inflate(this.context, LayoutRes.dialog_action, null);
        TextView textView = (TextView) inflate.findViewById(ViewIds.dialog_text);

        if (!this.sp.getBoolean(getString(R.string.sp_tab_confirmation), true)) {
            if (BrowserContainer.size() > 1) {
                action.run();
                return;
            }
            textView.setText(R.string.toast_close_browser);
            ((Button) inflate.findViewById(ViewIds.action_ok)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserActivity.this.finish();
                }
            });
            ((Button) inflate.findViewById(ViewIds.action_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserActivity.this.cancelDialogs();
                }
            });
            this.dialog.setContentView(inflate);
            this.dialog.show();
            return;
        }

        this.dialog = new BottomSheetDialog(this.context);

        if (BrowserContainer.size() > 1) {
            textView.setText(R.string.toast_close_tab);
        } else {
            textView.setText(R.string.toast_close_browser);
        }
        ((Button) inflate.findViewById(ViewIds.action_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrowserContainer.size() > 1) {
                    action.run();
                    BrowserActivity.this.cancelDialogs();
                } else {
                    BrowserActivity.this.finish();
                }
            }
        });
        ((Button) inflate.findViewById(ViewIds.action_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.this.cancelDialogs();
            }
        });
        this.dialog.setContentView(inflate);
        this.dialog.show();
    }

    /**
     * With nothing focused, it falls back to a new View that is not attached to any window, so
     * there is always a view to take the window token from.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }

        Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    /**
     * Any earlier pending callback is answered with null so the earlier request ends before the
     * new one is stored. The picker starts at the app's private directory, and outside touches do
     * not cancel it, so cancelling goes through the cancel listener.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri[]> uploadMsg) {
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = uploadMsg;
        FileChooserListener chooserListener = new FileChooserListener();
        chooserListener.activity = this;
        FileSelectProperties properties = new FileSelectProperties();
        chooserListener.dialog = new FileSelectDialog(this, properties);
        chooserListener.dialog.setTitle("Select a File");
        chooserListener.dialog.setPositiveLabel("Select");
        chooserListener.dialog.setNegativeLabel("Cancel");
        // files can only be picked from the app's private vault directory
        File directory = new ContextWrapper(this).getDir("mVault", 0);
        String absolutePath = directory.getAbsolutePath();
        properties.rootDir = new File(absolutePath);
        chooserListener.dialog.setProperties(properties);
        chooserListener.dialog.setSelectionListener(chooserListener);
        chooserListener.dialog.setCanceledOnTouchOutside(false);
        chooserListener.dialog.setOnCancelListener(chooserListener);
        chooserListener.dialog.show();
    }

    /**
     * Ignores a null view. If a fullscreen view is already shown, the new one is refused by
     * calling its callback's onCustomViewHidden. Otherwise it saves the orientation, puts the view
     * in a full-size container on the decor view, keeps the screen on, hides the tab and forces
     * landscape.
     */
    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (view == null) {
            return;
        }
        if (this.customView != null && callback != null) {
            callback.onCustomViewHidden();
            return;
        }
        this.customView = view;
        this.originalOrientation = getRequestedOrientation();
        this.fullscreenContainer = new BlankFrameLayout(this.context);
        this.fullscreenContainer.addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
        ((FrameLayout) getWindow().getDecorView()).addView(this.fullscreenContainer, new FrameLayout.LayoutParams(-1, -1));
        this.customView.setKeepScreenOn(true);
        ((View) this.currentAlbumController).setVisibility(View.GONE);
        // A focused VideoView child gets listeners, so its completion leaves fullscreen.
        if (view instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) view;
            if (frameLayout.getFocusedChild() instanceof VideoView) {
                this.videoView = (VideoView) frameLayout.getFocusedChild();
                this.videoView.setOnErrorListener(new VideoPlaybackListener());
                this.videoView.setOnCompletionListener(new VideoPlaybackListener());
            }
        }
        this.customViewCallback = callback;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Passes the chosen file's path to the settings' allowed-file check. If it is allowed, the
     * page receives that one file's URI; otherwise it receives null and a short message. Either
     * way the callback is cleared, and any exception only shows a message.
     */
    public void uploadSelectedFile(final File file) {
        try {
            String path = file.getPath();
            this.filePath = path;
            if (this.filePath != null && BrowserSettings.forContext(this.context).isFileAllowed(this.filePath)) {
                Uri[] uriArr = {Uri.fromFile(file)};
                this.filePathCallback.onReceiveValue(uriArr);
                this.filePathCallback = null;
                return;
            }
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
            AppUtils.sendMessage2(this, "Uploading the current file is not permitted", 1000);
        } catch (Exception e) {
            AppUtils.sendMessage2(this, "You can upload only single file", 1000);
        }
    }

    /**
     * Used by showCustomView on fullscreen videos: completion calls hideCustomView, and onError
     * returns false so the error is reported as unhandled.
     */
    public class VideoPlaybackListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        public VideoPlaybackListener() {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            BrowserActivity.this.hideCustomView();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    }

    @Override
    public void onPageStarted() {
    }

    @Override
    public void onPageFinished() {
    }

    /**
     * Position 0 is an icon row whose buttons call the activity's onClick; later positions are
     * text rows labelled from items. Listeners are set again on every getView call, so recycled
     * rows get handlers matching their current position.
     */
    public class MenuAdapter extends BaseAdapter {
        public final String[] items;

        public MenuAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.length;
        }

        @Override
        public Object getItem(int i) {
            return this.items[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MenuViewHolder menuViewHolder;
            View inflate;
            // New rows are inflated and their child views cached in a holder kept as the view's
            // tag; recycled rows reuse that holder.
            if (convertView == null) {
                menuViewHolder = new MenuViewHolder();
                if (position == 0) {
                    inflate = BrowserActivity.this.lInflater.inflate(LayoutRes.menu_top_row, null);
                } else {
                    inflate = BrowserActivity.this.lInflater.inflate(LayoutRes.listview_row, null);
                }
                menuViewHolder.lLBookmark = (ImageButton) inflate.findViewById(ViewIds.btn_bookmark);
                menuViewHolder.lLBack = (ImageButton) inflate.findViewById(ViewIds.btn_back);
                menuViewHolder.lLForward = (ImageButton) inflate.findViewById(ViewIds.btn_forward);
                menuViewHolder.lLRefresh = (ImageButton) inflate.findViewById(ViewIds.btn_refresh);
                menuViewHolder.lLSetting = (ImageButton) inflate.findViewById(ViewIds.btn_setting);
                menuViewHolder.tVMenuName = (TextView) inflate.findViewById(ViewIds.menu_name);
                inflate.setTag(menuViewHolder);
            } else {
                menuViewHolder = (MenuViewHolder) convertView.getTag();
                inflate = convertView;
            }
            // A holder field is null when the inflated layout lacks that button, so each one is
            // checked before a listener is attached.
            if (menuViewHolder.lLBack != null) {
                menuViewHolder.lLBack.setOnClickListener(BrowserActivity.this.context);
            }
            if (menuViewHolder.lLBookmark != null) {
                menuViewHolder.lLBookmark.setOnClickListener(BrowserActivity.this.context);
            }
            if (menuViewHolder.lLForward != null) {
                menuViewHolder.lLForward.setOnClickListener(BrowserActivity.this.context);
            }
            if (menuViewHolder.lLRefresh != null) {
                menuViewHolder.lLRefresh.setOnClickListener(BrowserActivity.this.context);
            }
            if (menuViewHolder.lLSetting != null) {
                menuViewHolder.lLSetting.setOnClickListener(BrowserActivity.this.context);
            }
            if (menuViewHolder.tVMenuName != null) {
                // Text rows are offset by one because of the icon row: position 1 shows items[0],
                // "New Tab".
                menuViewHolder.tVMenuName.setText(this.items[position - 1]);
                menuViewHolder.tVMenuName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        switch (MenuAdapter.this.items[position - 1]) {
                            case "New Tab":
                                BrowserActivity.this.addAlbum(BrowserActivity.this.getString(R.string.app_name), AppUtils.getDefaultHomePage(BrowserActivity.this), true);
                                BrowserActivity.this.lp.dismiss();
                                return;
                            case "Bookmarks":
                                // Bookmarks and History share request code 0, so a URL returned
                                // from either is loaded through loadUrlChecked in the current tab.
                                intent = new Intent(BrowserActivity.this, BookmarkActivity.class);
                                BrowserActivity.this.startActivityForResult(intent, 0);
                                BrowserActivity.this.lp.dismiss();
                                return;
                            case "Recent Tabs":
                                BrowserActivity.this.showTabOverview();
                                BrowserActivity.this.lp.dismiss();
                                return;
                            case "History":
                                intent = new Intent(BrowserActivity.this, HistoryActivity.class);
                                BrowserActivity.this.startActivityForResult(intent, 0);
                                BrowserActivity.this.lp.dismiss();
                                return;
                            case "Download History":
                                intent = new Intent(BrowserActivity.this, DownloadActivity.class);
                                BrowserActivity.this.startActivity(intent);
                                BrowserActivity.this.lp.dismiss();
                                return;
                            case "Find in page":
                                // Toggles between the find bar and the omnibox; closing the find
                                // bar also clears highlights and the search text.
                                if (BrowserActivity.this.llSearch.getVisibility() == View.VISIBLE) {
                                    BrowserActivity.this.llSearch.setVisibility(View.GONE);
                                    BrowserActivity.this.llUrlBar.setVisibility(View.VISIBLE);
                                    BrowserActivity.this.activeWebView.clearMatches();
                                    BrowserActivity.this.edtSearch.setText("");
                                } else {
                                    BrowserActivity.this.llSearch.setVisibility(View.VISIBLE);
                                    BrowserActivity.this.llUrlBar.setVisibility(View.GONE);
                                }
                                BrowserActivity.this.lp.dismiss();
                                return;
                            case "Set As Homepage":
                                // A home page can be set here only when the settings supply none.
                                // The current URL is compared with the default case-insensitively
                                // before it is saved.
                                if (AppUtils.isNullOrEmpty(BrowserSettings.forContext(BrowserActivity.this).getHomePage())) {
                                    if (!AppUtils.getDefaultHomePage(BrowserActivity.this).equalsIgnoreCase(BrowserActivity.this.activeWebView.getUrl())) {
                                        AppUtils.setDefaultHomePage(BrowserActivity.this, BrowserActivity.this.activeWebView.getUrl());
                                        Toast.makeText(BrowserActivity.this, "Homepage is set successfully.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(BrowserActivity.this, "Already a Homepage.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(BrowserActivity.this, "You are not allowed to set Homepage", Toast.LENGTH_SHORT).show();
                                }
                                BrowserActivity.this.lp.dismiss();
                                return;
                            case "Exit Browser":
                                BrowserActivity.this.dialog = new BottomSheetDialog(BrowserActivity.this);
                                View dialogView = View.inflate(BrowserActivity.this, LayoutRes.dialog_action, null);
                                ((TextView) dialogView.findViewById(ViewIds.dialog_text)).setText(R.string.toast_close_browser);
                                dialogView.findViewById(ViewIds.action_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v2) {
                                        BrowserActivity.this.finish();
                                        BrowserActivity.this.cancelDialogs();
                                    }
                                });
                                dialogView.findViewById(ViewIds.action_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v2) {
                                        BrowserActivity.this.dialog.dismiss();
                                    }
                                });
                                BrowserActivity.this.dialog.setContentView(dialogView);
                                BrowserActivity.this.dialog.show();
                                BrowserActivity.this.lp.dismiss();
                                return;
                            default:
                                return;
                        }
                    }
                });
            }
            return inflate;
        }

        /**
         * Caches a row's child views; any field stays null when that row's layout does not contain
         * the view.
         */
        public class MenuViewHolder {
            public ImageButton lLBack;
            public ImageButton lLBookmark;
            public ImageButton lLForward;
            public ImageButton lLRefresh;
            public ImageButton lLSetting;
            public TextView tVMenuName;

            public MenuViewHolder() {
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
