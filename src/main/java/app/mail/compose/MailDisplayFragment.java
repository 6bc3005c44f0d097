/*
 * Shows one mail, taken from the arguments with its folder: sender avatar or initial, subject,
 * date, To and Cc lists, HTML body and attachments. onCreateView builds the screen and, for mails
 * with attachments, asks MailInfoManager to load them with this fragment as listener.
 * onImageAttachmentRefresh then takes the loaded lists, updates the attachment list and reloads
 * the body with inline images embedded. Tapping an attachment opens the local copy when its size
 * matches or downloads it first, after which onAttachmentDownload opens it. onAttach must run
 * before onCreateView, which uses the activity field.
 */
package app.mail.compose;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvetra.mSecure.mailclient.model.CustomItemClickListener;
import com.ixvetra.mSecure.mailclient.model.GMailLabel;
import com.ixvetra.mSecure.mailclient.model.IAttachmentDownloadSuccess;
import com.ixvetra.mSecure.mailclient.model.IImageRefresh;
import com.ixvetra.mSecure.mailclient.model.MailInfoManager;
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;
import com.ixvetra.mSecure.mailclient.repositories.entities.EmailAddressDetails;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;
import com.ixvetra.mSecure.mailclient.view.MessageWebView;
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;

import app.common.util.AppUtils;
import app.common.util.CircleCropTransform;
import app.common.util.FileUtils;
import app.common.util.PermissionHelper;
import app.common.util.UiHelper;
import app.context.AppContext;
import app.gmail.signin.GmailService;
import app.mail.adapter.AttachmentAdapter;
import app.mail.adapter.EmailAddressAdapter;
import app.mail.preview.MailViewModel;
import app.mail.repo.MailInfoRepository;
import app.policy.PolicyManager;
import app.resources.AppStyles;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.MenuRes;
import app.resources.ResColors;
import app.resources.StringRes;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MailDisplayFragment extends Fragment implements View.OnClickListener,
        CustomItemClickListener, IImageRefresh, IAttachmentDownloadSuccess {

    /**
     * Set in onAttach; callbacks that may run after detach null-check it before posting to the UI
     * thread.
     */
    public Activity activity;
    public ImageView replyButton;
    public MailViewModel viewModel;
    public MessageWebView bodyView;
    public MailInfoRepository mailStore;
    public TextView initialsTextView, subjectTextView, fromTextView, toAddrTextView,
            dateTmTxtView;
    public RecyclerView toRecycleView, ccRecycleView, attachmentRecyclerView;
    public RelativeLayout toAddrLayout, ccAddrLayout;
    public LinearLayout toggleAddrLayout;
    /**
     * Start empty and are replaced in onCreateView by the mail's own lists, which may be null.
     */
    public List<EmailAddressDetails> toList = new ArrayList<>(), ccList = new ArrayList<>();
    public EmailAddressAdapter toAdapter, ccAdapter;
    /**
     * Sender address, shown in the header line while the address details are expanded.
     */
    public String fromAddr = "";
    public ImageView profileImg, menuImg, menuBtn, editButton;
    public MailInformation mailInfo;
    public BottomSheetDialog mBottomSheetDialog;
    public GMailLabel folder;
    /**
     * Last tapped attachment row, kept so onAttachmentDownload can hide its progress bar when an
     * asynchronous download ends.
     */
    public View itemView;
    public LinearLayout ll_reply, ll_fwd, ll_replyAll;
    public List<AttachmentContent> inlineAttachments = new ArrayList<>();
    /**
     * Indexed by the position onItemClick receives; stays null for mails without attachments.
     */
    public List<AttachmentContent> attachments;
    public AttachmentAdapter attachmentAdapter;

    /**
     * Rewrites cid: image references in the body into data URIs built from the inline attachments'
     * base64 content, then reloads bodyView on the UI thread; with no body or no inline list
     * nothing happens.
     */
    public final void embedInlineImages() {
        String mailBodyContent = mailInfo.getBodyContent();

        if (mailBodyContent != null &&
                inlineAttachments != null) {
            for (AttachmentContent attachment :
                    inlineAttachments) {
                // Attachments without content bytes are skipped, leaving their cid: reference
                // untouched.
                String base64Str = attachment.getContentBytes();

                if (base64Str != null) {
                    if (attachment.getContentId() != null) {
                        if (mailBodyContent.contains(attachment.getContentId())) {
                            // Every occurrence of "cid:" plus the id is replaced, and the base64
                            // is converted from the URL-safe alphabet (_ and -) to the standard
                            // one (/ and +) that data URIs use; every inline image is labelled
                            // image/jpeg whatever its real type.
                            mailBodyContent = mailBodyContent.replace("cid:" + attachment.getContentId(), "data:image/jpeg;base64," + base64Str.replace("_", "/").replace("-", "+"));
                        }
                    } else {
                        // Without a content id, the text from the first "cid" to two characters
                        // before the first "alt" is taken as the reference: in <img src="cid:x"
                        // alt=""> that slice is cid:x, ending before the closing quote and space.
                        int cidIndex = mailBodyContent.indexOf("cid");
                        int altIndex = mailBodyContent.indexOf("alt");
                        // Both searches start at the beginning of the body, so the replacement is
                        // skipped when the first "alt" does not lie at least two characters after
                        // the first remaining "cid".
                        if (cidIndex >= 0 && altIndex - 2 >= cidIndex) {
                            String contentidSubStr = mailBodyContent.substring(cidIndex, altIndex - 2);
                            mailBodyContent = mailBodyContent.replace(contentidSubStr, "data:image/jpeg;base64," + base64Str.replace("_", "/").replace("-", "+"));
                        }
                    }
                }
            }

            // When detached, the rewritten body is dropped and the WebView keeps the raw HTML
            // loaded in onCreateView.
            if (activity != null) {

                // A final copy is needed because the anonymous Runnable can only capture
                // effectively final variables and mailBodyContent is reassigned in the loop.
                final String htmlTosend = mailBodyContent;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        bodyView.loadDataWithBaseURL("", htmlTosend, "text/html", "UTF-8", null);
                    }
                });
            }
        }
    }

    /**
     * a costructor for MailDisplayFragment
     */
    public MailDisplayFragment() {
        new ArrayList<>();
    }

    /**
     * Builds the whole screen from the "html" and "folder" arguments; the activity set in onAttach
     * must be an AppCompatActivity because its action bar is replaced by this layout's toolbar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.frg_display_outlook_mail, container, false);
        Toolbar displayFolderToolbar = view.findViewById(IdRes.display_folder_toolbar);

        ((AppCompatActivity) activity).setSupportActionBar(displayFolderToolbar);
        // Non-null because the toolbar was just installed as the support action bar.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("");

        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        actionBar.setHomeAsUpIndicator(DrawableRes.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Hands the last Google sign-in to the shared GmailService; with no signed-in account
        // setAccount is not called.
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(getContext());

        if (acct != null) {
            GmailService.getInstance().setAccount(acct);
        }

        mailStore = MailInfoRepository.getInstance(activity.getApplicationContext());

        // setStatusBarColor exists from API 21 and only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(ResColors.colorPrimary));
        }
        menuImg = view.findViewById(IdRes.btnMenu);
        subjectTextView = view.findViewById(IdRes.textSubject);
        fromTextView = view.findViewById(IdRes.textFrom);
        toAddrTextView = view.findViewById(IdRes.textTo);
        dateTmTxtView = view.findViewById(IdRes.textDateTime);
        toRecycleView = view.findViewById(IdRes.rv_mail_TO);
        ccRecycleView = view.findViewById(IdRes.rv_mail_CC);
        toggleAddrLayout = view.findViewById(IdRes.layoutTextContainer);
        toAddrLayout = view.findViewById(IdRes.rl_mail_to_details);
        ccAddrLayout = view.findViewById(IdRes.rl_mail_cc_details);
        profileImg = view.findViewById(IdRes.iv_profile);
        initialsTextView = view.findViewById(IdRes.tv_intial_name);
        replyButton = view.findViewById(IdRes.btnReply);
        replyButton.setOnClickListener(this);
        // Same view as menuImg, both found by btnMenu; its click listener depends on whether the
        // mail is a draft.
        menuBtn = view.findViewById(IdRes.btnMenu);

        toggleAddrLayout.setOnClickListener(this);

        RelativeLayout attachmentLayoutView = view.findViewById(IdRes.rl_attachment);

        attachmentRecyclerView = view.findViewById(IdRes.rv_attachment);

        // The arguments bundle must exist; the mail arrives as a Serializable under the key
        // "html".
        mailInfo = (MailInformation) getArguments().getSerializable("html");
        folder = (GMailLabel) getArguments().getSerializable("folder");

        // Scoped to this fragment, so the view model lives as long as the fragment does.
        viewModel = ViewModelProviders.of(this).get(MailViewModel.class);

        if (mailInfo != null) {

            // With a picture URL, Glide shows a half-size thumbnail first, then the circle-cropped
            // image cached on disk, and clears any tint; otherwise a tinted circle carries the
            // upper-cased first letter of the sender name.
            if (!TextUtils.isEmpty(mailInfo.getPicture())) {
                DrawableTypeRequest<String> glideRequest = Glide
                        .with(getContext())
                        .load(mailInfo.getPicture());
                glideRequest.thumbnail(0.5f);
                glideRequest.dontAnimate();
                glideRequest.transform(new CircleCropTransform(getContext()));
                glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                glideRequest.into(profileImg);
                profileImg.setColorFilter(null);
            } else {
                String fromName = mailInfo.getFromName();
                profileImg.setImageResource(DrawableRes.bg_circle);
                profileImg.setColorFilter(mailInfo.getColor());
                // An empty or null name leaves the circle without a letter, which also keeps
                // substring(0, 1) from running on an empty string.
                initialsTextView.setText(TextUtils.isEmpty(fromName) ? "" : fromName.substring(0, 1).toUpperCase());
            }
        }

        bodyView = view.findViewById(IdRes.webView);
        bodyView.configureWebView();

        // setDisabledActionModeMenuItems is looked up reflectively from API 24 to drop Share, Web
        // search and Process text from the text-selection menu; any failure is only logged and the
        // default menu stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Method m = null;
            try {
                m = bodyView.getSettings().getClass().getMethod("setDisabledActionModeMenuItems",
                        int.class);
                try {
                    m.invoke(bodyView.getSettings(), WebSettings.MENU_ITEM_SHARE
                            | WebSettings.MENU_ITEM_WEB_SEARCH | WebSettings.MENU_ITEM_PROCESS_TEXT);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists from API 21; this setting lets http resources load
            // alongside https ones.
            bodyView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Link taps in the body are handled by MailLinkWebViewClient, which gets this fragment.
        bodyView.setWebViewClient(new MailLinkWebViewClient(this));

        if (mailInfo != null) {
            // Marks read only when online, still unread and the folder is known, using the
            // conversation id and the folder's label id.
            if (UiHelper.isNetworkAvailable(getContext())
                    && !mailInfo.isRead() && folder != null) {
                viewModel.markRead(getContext(), mailInfo.getConversationID(), folder.getLabelId());
            }

            // Drafts show an Edit button in place of reply and menu; editButton is only looked up
            // here, so it stays null for other mails.
            if (mailInfo.isDraftMessage()) {
                editButton = view.findViewById(IdRes.btnEdit);
                menuBtn.setVisibility(View.GONE);
                replyButton.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);

                editButton.setOnClickListener(this);
            } else {
                menuBtn.setOnClickListener(this);
            }

            // The raw body is shown at once; embedInlineImages reloads it later with images
            // embedded once attachment data arrives.
            bodyView.loadDataWithBaseURL("", mailInfo.getBodyContent(), "text/html", "UTF-8", null);

            toList = mailInfo.getTo();
            ccList = mailInfo.getCc();

            fromAddr = mailInfo.getFromEmailAddress();

            subjectTextView.setText(mailInfo.getSubject());

            // The sender name is parsed as HTML so tags and entities become plain text, then
            // leading whitespace is stripped: "<b>Ann</b> &amp; Bob" shows as "Ann & Bob".
            Document jsoupDoc = Jsoup.parse(mailInfo.getFromName());
            String cleanedStr = jsoupDoc.body().text().replaceAll("^\\s+", "");

            fromTextView.setText(cleanedStr);

            // Day and month plus 12-hour time, joined by ", "; the exact formats come from
            // AppUtils.
            String time12 = AppUtils.formatTimeAmPm(mailInfo.getDate());

            dateTmTxtView.setText(AppUtils.formatDayMonth(mailInfo.getDate()) + ", " + time12);

            menuImg.setOnClickListener(this);
        }

        if (toList != null && !toList.isEmpty()) {
            if (toList.size() > 1) {
                toAddrTextView.setText(toList.get(0).getEmail() + " + " + (toList.size() - 1));
            } else {
                toAddrTextView.setText(toList.get(0).getEmail());
            }
        }

        // An existing adapter only gets the new list and a refresh; otherwise the RecyclerView is
        // configured once and given a new adapter.
        if (toList != null && !toList.isEmpty()) {
            if (toAdapter != null) {
                toAdapter.addresses = toList;
                toAdapter.notifyDataSetChanged();
            } else {
                toRecycleView.setLayoutManager(new LinearLayoutManager(activity));
                toRecycleView.setHasFixedSize(true);

                // Keeps up to 20 offscreen rows bound, so scrolling back does not rebind them.
                toRecycleView.setItemViewCacheSize(20);
                toRecycleView.setDrawingCacheEnabled(true);
                toRecycleView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

                toAdapter = new EmailAddressAdapter(activity, toList);
                toRecycleView.setAdapter(toAdapter);
            }
        }

        // The Cc list follows the same reuse-or-create rule as the To list.
        if (ccList != null && !ccList.isEmpty()) {

            if (ccAdapter != null) {
                ccAdapter.addresses = ccList;
                ccAdapter.notifyDataSetChanged();
            } else {
                ccRecycleView.setLayoutManager(new LinearLayoutManager(activity));
                ccRecycleView.setHasFixedSize(true);

                ccRecycleView.setItemViewCacheSize(20);
                ccRecycleView.setDrawingCacheEnabled(true);
                ccRecycleView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

                ccAdapter = new EmailAddressAdapter(activity, ccList);
                ccRecycleView.setAdapter(ccAdapter);
            }
        }

        // This fragment is passed as the listener, so onImageAttachmentRefresh runs when
        // attachment data arrives and takes the loaded list, which onItemClick indexes.
        if (mailInfo.isAttachment()) {

            attachments = MailInfoManager.getInstance(mailStore).getAttachmentData(mailInfo, false, true, this, null);
        }

        return view;
    }

    /**
     * Runs before onCreateView, which casts and uses the activity stored here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * One handler for the header toggle, reply, menu, edit and the bottom-sheet rows, dispatched
     * by view id.
     */
    @Override
    public void onClick(View view) {
        Intent intent;

        if (view.getId() == IdRes.layoutTextContainer) {
            // Expanding shows the To list and replaces the summary with the sender address;
            // collapsing hides both lists and restores the summary.
            if (toAddrLayout.getVisibility() == View.GONE) {
                toAddrLayout.setVisibility(View.VISIBLE);

                // The Cc block appears only when there are Cc recipients.
                if (ccList != null && !ccList.isEmpty()) {
                    ccAddrLayout.setVisibility(View.VISIBLE);
                }
                toAddrTextView.setText(fromAddr);
            } else {
                toAddrLayout.setVisibility(View.GONE);
                ccAddrLayout.setVisibility(View.GONE);

                if (toList != null && !toList.isEmpty()) {
                    if (toList.size() > 1) {
                        toAddrTextView.setText(toList.get(0).getEmail() + " + " + (toList.size() - 1));
                    } else {
                        toAddrTextView.setText(toList.get(0).getEmail());
                    }
                }
            }
        } else if (view.getId() == IdRes.btnReply) {

            // MSG_TYPE is the id ll_reply, the same value the bottom sheet's reply row sends, so
            // both reply paths pass an identical type.
            intent = new Intent(AppContext.instance.context, SentMailActivity.class);
            intent.putExtra("MSG_TYPE", IdRes.ll_reply);
            intent.putExtra("MAIL_INFO", (Serializable) mailInfo);
            startActivityForResult(intent, 0);
        } else if (view.getId() == IdRes.btnMenu) {
            // The sheet is inflated afresh on each menu tap, and its three rows route back into
            // this method.
            View bottomSheetView = getLayoutInflater().inflate(LayoutRes.frg_mail_bottom_sheet, null);
            ll_fwd = bottomSheetView.findViewById(IdRes.ll_forward);
            ll_reply = bottomSheetView.findViewById(IdRes.ll_reply);
            ll_replyAll = bottomSheetView.findViewById(IdRes.ll_reply_all);

            ll_fwd.setOnClickListener(this);
            ll_replyAll.setOnClickListener(this);
            ll_reply.setOnClickListener(this);

            mBottomSheetDialog = new BottomSheetDialog(activity);
            mBottomSheetDialog.setContentView(bottomSheetView);
            mBottomSheetDialog.show();
        } else if (view.getId() == IdRes.btnEdit ||
                view.getId() == IdRes.ll_reply ||
                view.getId() == IdRes.ll_forward ||
                view.getId() == IdRes.ll_reply_all) {
            // Closes the sheet when one of its rows was tapped; for Edit it is null or already
            // closed.
            if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.dismiss();
            }

            Intent replyIntent = null;

            // Both branches build the same intent, so edit, reply, reply all and forward differ
            // only by the clicked id in MSG_TYPE.
            if (view.getId() == IdRes.ll_forward) {

                replyIntent = new Intent(activity, SentMailActivity.class);
                replyIntent.putExtra("MSG_TYPE", view.getId());
                replyIntent.putExtra("MAIL_INFO", (Serializable) mailInfo);
            } else {
                replyIntent = new Intent(activity, SentMailActivity.class);
                replyIntent.putExtra("MSG_TYPE", view.getId());
                replyIntent.putExtra("MAIL_INFO", (Serializable) mailInfo);
            }

            startActivity(replyIntent);
        }
    }

    /**
     * Adds the menu whose delete item onOptionsItemSelected handles; this runs only because
     * onCreateView called setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuRes.display_actionbar_menu, menu);
    }

    /**
     * Home finishes the host activity. Delete asks for confirmation only when online and a mail is
     * loaded, and the deletion itself is left to FinishOnClickListener.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            activity.finish();
        } else if (item.getItemId() == IdRes.menuDelete) {
            if (UiHelper.isNetworkAvailable(getContext())) {
                if (mailInfo != null) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, AppStyles.AlertDialogTheme);
                    alertDialog.setTitle(getResources().getString(StringRes.mail_delete_title));
                    alertDialog.setMessage(getResources().getString(StringRes.mail_permanently_delete_message));
                    alertDialog.setPositiveButton(getResources().getString(StringRes.permanently_delete),
                            new FinishOnClickListener(this));
                    alertDialog.setNegativeButton(getResources().getString(StringRes.str_cancel), new DismissListener(this));
                    alertDialog.create().show();
                }
            } else {
                UiHelper.showToast(getResources().getString(StringRes.internet_connection_error_msg), Toast.LENGTH_SHORT);
            }
        }
        // The result of super is returned even when an item was handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes a download started from onItemClick: on the UI thread it hides the last tapped
     * row's progress bar, checks that the name resolves inside the attachment directory and opens
     * the file, showing "Unable to open file" on any exception.
     */
    @Override
    public void onAttachmentDownload(AttachmentContent attachment) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With no remembered row, nothing is hidden or opened.
                        if (itemView != null) {
                            itemView.findViewById(IdRes.pb_attachment).setVisibility(View.GONE);

                            // A null attachment only hides the progress bar.
                            if (attachment != null) {
                                resolveAttachmentFile(attachment.getAttachmentName());
                                FileUtils.openFile(activity, FileUtils.getAttachmentDirectory(activity) + "/" + attachment.getAttachmentName());
                            }
                        }
                    } catch (Exception ex) {
                        UiHelper.showToast("Unable to open file", Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Listener callback set up in onCreateView; it refreshes both the attachment list and the
     * inline images.
     */
    @Override
    public void onImageAttachmentRefresh() {
        // Called from the loading thread once it holds this mail's list; what getAttachmentData
        // returned after its short wait may still be empty or the previous mail's.
        attachments = MailInfoManager.getInstance(mailStore).attachmentContentList;
        // The list update is posted to the UI thread, while the inline rewrite below runs on this
        // thread and posts only the final WebView load.
        activity.runOnUiThread(new DisplayAttachmentListUpdater(this));

        try {
            // Errors while fetching or embedding inline images are only logged, and the body keeps
            // the HTML it already shows.
            inlineAttachments = MailInfoManager.getInstance(mailStore).getInlineAttachment();

            embedInlineImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves an attachment name inside the attachment directory.
     */
    private File resolveAttachmentFile(String name) throws IOException {
        // Both paths are canonicalized, which resolves ".." and symbolic links; a null name
        // becomes the string "null".
        File base = new File(String.valueOf(FileUtils.getAttachmentDirectory(activity))).getCanonicalFile();
        File file = new File(base, String.valueOf(name)).getCanonicalFile();
        // The file must lie strictly below the directory, and the added separator stops a sibling
        // such as .../attachments2/x from matching base .../attachments; "../x.pdf" or a name
        // resolving to the directory itself throws.
        if (!file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid attachment name: " + name);
        }
        return file;
    }

    /**
     * Opens the clicked attachment, downloading it first when it is missing or incomplete.
     */
    @Override
    public void onItemClick(View view, final int i) {
        // Remembered so the download callback can reach this row's progress bar.
        itemView = view;
        // attachments must already be loaded, and i indexes the list last taken from
        // MailInfoManager.
        final AttachmentContent attachContent = attachments.get(i);

        // Without storage permission the tap only requests it with request code 2, and the
        // attachment is not opened until it is tapped again.
        if (PermissionHelper.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            if (UiHelper.isNetworkAvailable(getContext())) {

                // When policy 26 is active its value is a size limit compared in megabytes, and an
                // empty max means no limit: with "5", a file that toMegabytes reports as 6 is
                // refused.
                String max = PolicyManager.getInstance().getMpids().contains(26)
                        ? PolicyManager.getInstance().getPolicyValue(26) : "";

                if (attachContent != null) {
                    if (!max.isEmpty() && AppUtils.toMegabytes(attachContent.getFileSize()) > Integer.valueOf(max)) {
                        UiHelper.postToast(AppContext.instance.context.getResources().getString(StringRes.admin_restrict_policy), 2000);
                    } else {
                        view.findViewById(IdRes.pb_attachment).setVisibility(View.VISIBLE);

                        try {
                            // Called only as a check: a name escaping the directory throws and
                            // lands in the catch below as "Downloading Failed".
                            resolveAttachmentFile(attachContent.getAttachmentName());
                            File file = new File(FileUtils.getAttachmentDirectory(activity),
                                    attachContent.getAttachmentName());

                            // A local copy is reused only when its length equals the reported
                            // size; a missing, partial or differing file is downloaded, and
                            // onAttachmentDownload opens it afterwards.
                            if (file.exists()) {
                                File attachFile = new File(FileUtils.getAttachmentDirectory(activity),
                                        attachContent.getAttachmentName());
                                if (attachFile.length() != attachContent.getFileSize())
                                    MailInfoManager.getInstance(mailStore).getAttachmentData(activity, mailInfo,
                                            attachContent, this);
                                else {
                                    // Opening is immediate here, so the progress bar is hidden
                                    // right away.
                                    view.findViewById(IdRes.pb_attachment).setVisibility(View.GONE);

                                    FileUtils.openFile(activity, FileUtils.getAttachmentDirectory(activity) + "/" +
                                            attachContent.getAttachmentName());
                                }
                            } else {
                                MailInfoManager.getInstance(mailStore).getAttachmentData(activity, mailInfo,
                                        attachContent, this);
                            }
                        } catch (Exception e) {
                            // Any failure hides the row's progress bar before the message is
                            // chosen.
                            view.findViewById(IdRes.pb_attachment).setVisibility(View.GONE);
                            // This text matches the message Android gives when no app can handle
                            // the intent, so it gets the open error; anything else counts as a
                            // failed download.
                            if (e.getMessage().contains("No Activity found to handle Intent ")) {
                                UiHelper.showToast("Unable to open file", Toast.LENGTH_SHORT);
                            } else {
                                UiHelper.postToast("Downloading Failed", 2000);
                            }
                        }
                    }
                }
            } else {
                UiHelper.showToast(AppContext.instance.context.getResources().getString(StringRes.no_internet_connection), Toast.LENGTH_SHORT);
            }
        } else {
            // The result of this request is not handled in this class.
            PermissionHelper.getInstance().requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
        }
    }
}
