/*
 * Drives the mail compose screen. It fills the recipient and subject fields from the fragment
 * arguments for a reply, reply-all, forward or messageType 100 preview, asks Graph for a matching
 * draft, and later sends that draft or a newly built message. The typed body goes through
 * buildMessage, while the quoted original lives as HTML in the WebView and is read back by
 * JavaScript before a draft update. Picked files pass policy, size and duplicate checks in
 * addAttachment and wait for draftMessageId before uploading. The sending flag, the menuItem
 * spinner, the attachments list and its strSize byte total are shared between the UI thread, the
 * executor and Graph callbacks.
 */
package app.mail.compose;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.models.extensions.Attachment;
import com.microsoft.graph.models.extensions.FileAttachment;
import com.microsoft.graph.models.extensions.ItemBody;
import com.microsoft.graph.models.extensions.Message;
import com.microsoft.graph.models.generated.BodyType;
import com.ixvetra.mSecure.mailclient.model.CustomItemClickListener;
import com.ixvetra.mSecure.mailclient.model.MailPreviewContent;
import com.ixvetra.mSecure.mailclient.model.OnBackPressedListener;
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;
import com.ixvetra.mSecure.mailclient.repositories.entities.EmailAddressDetails;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper;

import app.R;
import app.common.util.AppUtils;
import app.common.util.FileUtils;
import app.common.util.PermissionHelper;
import app.common.util.UiHelper;
import app.mail.adapter.AttachmentAdapter;
import app.mail.preview.SentMailViewModel;
import app.mail.repo.MailInfoRepository;
import app.mail.util.AttachmentManager;
import app.policy.PolicyManager;
import file.picker.FilePickerHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("unchecked")
public class ComposeMailFragment extends Fragment implements android.view.View.OnFocusChangeListener, android.view.View.OnClickListener, OnBackPressedListener, TextWatcher, CustomItemClickListener {
    public View rootView;
    public Activity activity;
    public Observer<MailPreviewContent> previewLiveData;
    public SentMailViewModel viewModel;
    /**
     * A single-thread pool created in onCreateView and shut down in onDestroyView. It runs the
     * allowed-address load and the attachment open and remove work off the UI thread, one task at
     * a time, in the order submitted.
     */
    public ExecutorService executors;
    /**
     * Holds the MSG_TYPE argument. R.id.ll_forward, R.id.ll_reply, R.id.ll_reply_all and 100
     * select how the fields are prefilled and which request prepareDraft makes. Any other value
     * leads prepareDraft to a direct send only when no MailInformation is given.
     */
    public int messageType = 0;
    public String conversationId;
    /**
     * When set, its id replaces draftMessageId for attachment deletes and downloads, and its body
     * content is passed to the preview load.
     */
    public Message replyMessage;
    public Context appContext;
    /**
     * Id of the Graph draft this screen edits, or null until one is known. It chooses between
     * sendWithBody and sendMail and between updateDraft and createDraft, and it gates
     * uploadPendingAttachments.
     */
    public String draftMessageId;
    public MultiAutoCompleteTextView toAddressEditText, ccAddressEditText, bccAddressEditText;
    public EditText subjectEditText, bodyEditText;
    public LinearLayout attachAttachmentItem, attachDeviceFileAttachment;
    public BottomSheetDialog dialog;
    public TextView ccTextView, loadmoreTextView, hiddenTextview;
    public RelativeLayout rlCCLayout, rlBCCLayout;
    public RecyclerView rvAttachments;
    public RelativeLayout rlAttachmentLayout;
    public String toAddress = "";
    /**
     * Filled on the executor by AllowedListLoader. Here it is only checked for being non-empty
     * before ComposeSetupTask is posted.
     */
    public List<String> allowedMailDomains = null;
    /**
     * Starts at -1. Back navigation and a failed send set it to 100, and handleBackNavigation
     * saves an existing draft only when it holds 100.
     */
    public int restrictReason = -1;
    public EditText rlFormattedMessageTextView;
    public RelativeLayout rlFormattedMessageLayout;
    public WebView wvSentMessage;
    public Menu menu;
    public MenuItem menuItem;
    /**
     * Rows shown by the attachment strip. onCreateView and each preview emission replace it as a
     * whole, and a cancelled row removes its entry on the UI thread. AttachmentListUpdater hands
     * this same list to the adapter.
     */
    public List<AttachmentContent> attachments = new ArrayList<>();
    /**
     * Running byte total of the added attachments. addAttachment grows it, and a failed read or a
     * cancelled row shrinks it. It is compared with 15728640 (15 × 1024 × 1024) before each add
     * and before sending.
     */
    public long strSize = 0;
    /**
     * Number of files expected from the last chooser result. It is set from the pick size and
     * lowered when a file is rejected by extension or a row is removed. AttachmentListUpdater
     * hides the spinner once it is zero or below.
     */
    public int attachmentCount = 0;
    /**
     * Set to true on back press and before a chooser, permission prompt or file viewer opens.
     * onPause resets it to false.
     */
    public boolean isAttachmentSSHit = false;
    public AttachmentAdapter rvAttachmentAdapter;
    /**
     * Latest HTML of the quoted original. The preview load sets it, and it is refreshed from the
     * WebView DOM before each draft update. buildMessage appends it under the typed body.
     */
    public String bodyContentToBeSendFormatted;
    public View viewCC;


    /**
     * Handles the don't-send button of the missing-subject dialog. The weak reference lets the
     * fragment be collected while the dialog still exists. If the fragment is gone, the click does
     * nothing, not even dismiss the dialog.
     */
    private static class DismissClickListener implements DialogInterface.OnClickListener {
        private final WeakReference<ComposeMailFragment> activityRef;

        DismissClickListener(ComposeMailFragment context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ComposeMailFragment activity = activityRef.get();
            if (activity != null) {
                dialog.dismiss();
                // Clearing sending lets a later prepareDraft run again, and hideProgress gives
                // back the enabled send button.
                activity.sending = false;
                activity.hideProgress();
            }
        }
    }

    /**
     * Handles the send button of the missing-subject dialog. It takes the same path as a validated
     * send tap: sendWithBody when a draft id exists, else sendMail.
     */
    private static class ConfirmClickListener implements DialogInterface.OnClickListener {
        private final WeakReference<ComposeMailFragment> activityRef;

        ConfirmClickListener(ComposeMailFragment context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ComposeMailFragment activity = activityRef.get();
            if (activity != null) {
                if (activity.draftMessageId != null) {
                    activity.sendWithBody();
                } else {
                    activity.sendMail();
                }
                dialog.dismiss();
            }
        }
    }

    /**
     * Guard for prepareDraft. It is set true when a draft or send request starts and cleared by
     * SendCallback and the dismiss button, so a second tap while it is true starts nothing.
     */
    public boolean sending = false;

    /**
     * Runs on the executor so the repository read stays off the UI thread. When the list is
     * non-empty and the activity is known, it posts ComposeSetupTask with argument 2 to the UI
     * thread.
     */
    public class AllowedListLoader implements Runnable {
        @Override
        public void run() {
            allowedMailDomains = MailInfoRepository.getInstance(activity).getAllMailAddresses();
            if (allowedMailDomains != null && !allowedMailDomains.isEmpty() && activity != null) {
                activity.runOnUiThread(new ComposeSetupTask(ComposeMailFragment.this, 2));
            }
        }
    }

    /**
     * Callable from any thread. It chooses the text, using the no-internet string instead of the
     * given message when the network is down. It then sends the text as a Message to a Handler on
     * the main looper, so showErrorDialog builds its dialog on the UI thread.
     */
    public final void postErrorMessage(String message) {
        android.os.Message msg = new android.os.Message();
        if (!UiHelper.isNetworkAvailable(activity.getApplicationContext())) {
            msg.obj = getResources().getString(R.string.no_internet_connection);
        } else {
            msg.obj = message;
        }
        // A new Handler bound to the main looper is made for each call. Its handleMessage runs
        // once, for the single message sent.
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message inputMessage) {
                showErrorDialog((String) inputMessage.obj);
            }

        }.sendMessage(msg);
    }

    /**
     * Must run on the UI thread because it builds and shows an AlertDialog. Failures while showing
     * are printed and swallowed. hideProgress runs in every case, so any error re-enables the send
     * button.
     */
    public void showErrorDialog(String message) {
        try {
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                builder.setTitle(appContext.getResources().getString(R.string.error));
                builder.setMessage(message);
                builder.setPositiveButton(appContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideProgress();
    }

    /**
     * Removes the spinner action view from menuItem and re-enables the item. The work is posted to
     * the UI thread, so Graph callbacks and executor tasks may call this. It does nothing while
     * menuItem is still null.
     */
    public void hideProgress() {
        if (this.activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (menuItem != null) {
                        menuItem.setActionView(null);
                        menuItem.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Sends an existing draft. When policy 25 is active, every recipient domain must first pass
     * isAllDomainAllowed. The WebView's current DOM is read as the quoted part, the draft is
     * updated with the typed body plus that HTML, and createMessageCallback then sends it by id.
     */
    public void sendWithBody() {
        if (PolicyManager.getInstance().getMpids().contains(25)) {
            if (isAllDomainAllowed()) {
                // evaluateJavascript hands back the outerHTML as a JSON string literal, so it is
                // unescaped before use. The callback arrives later on the UI thread, after this
                // method has returned.
                wvSentMessage.evaluateJavascript("document.documentElement.outerHTML.toString()", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object html) {
                        bodyContentToBeSendFormatted = AppUtils.unescapeJsonString((String) html);
                        GraphApiHelper.getInstance().updateMessage(draftMessageId, buildMessage(bodyContentToBeSendFormatted), createMessageCallback());
                    }
                });
            } else {
                // A blocked domain only shows the toast and re-enables the send button. The draft
                // is not touched.
                UiHelper.postToast(activity.getResources().getString(R.string.email_ID_not_allowed), 2000);
                hideProgress();
            }

        } else {
            // Without policy 25, the same read, update and send runs with no domain check.
            wvSentMessage.evaluateJavascript("document.documentElement.outerHTML.toString()", new ValueCallback() {
                @Override
                public void onReceiveValue(Object html) {
                    bodyContentToBeSendFormatted = AppUtils.unescapeJsonString((String) html);
                    GraphApiHelper.getInstance().updateMessage(draftMessageId, buildMessage(bodyContentToBeSendFormatted), createMessageCallback());
                }
            });
        }
    }

    /**
     * Used when no draft id exists yet. The same policy 25 domain check as sendWithBody runs
     * first. prepareDraft(null) with a new-mail messageType then sends the built message directly.
     */
    public void sendMail() {
        if (PolicyManager.getInstance().getMpids().contains(25)) {
            if (isAllDomainAllowed()) {
                prepareDraft(null);
            } else {
                UiHelper.postToast(activity.getResources().getString(R.string.email_ID_not_allowed), 2000);
                hideProgress();
            }
        } else {
            prepareDraft(null);
        }
    }

    // Every recipient domain must be in the policy's allowed domain list
    public final boolean isAllDomainAllowed() {
        // Policy 25's value becomes the list of allowed domains. The To, Cc and Bcc texts are
        // split by the same AppUtils helper, and blank fields add nothing.
        List<String> restrictedDomains = AppUtils.splitLowercaseList(PolicyManager.getInstance().getPolicyValue(25));
        List<String> toAddressList = new ArrayList<>();
        if (!AppUtils.isBlank(toAddressEditText.getText().toString())) {
            toAddressList.addAll(AppUtils.splitLowercaseList(toAddressEditText.getText().toString()));
        }
        if (!AppUtils.isBlank(ccAddressEditText.getText().toString())) {
            toAddressList.addAll(AppUtils.splitLowercaseList(ccAddressEditText.getText().toString()));
        }
        if (!AppUtils.isBlank(bccAddressEditText.getText().toString())) {
            toAddressList.addAll(AppUtils.splitLowercaseList(bccAddressEditText.getText().toString()));
        }
        Set<String> domainSet = new HashSet<>();
        boolean domainsAllowed = true;
        if (!toAddressList.isEmpty()) {
            for (String emails : toAddressList) {
                String[] components = emails.split("@");
                String domain = components[1];
                domainSet.add(domain);
            }
        }
        if (!domainSet.isEmpty()) {
            for (String domin : domainSet) {
                if (!restrictedDomains.contains(domin)) {
                    domainsAllowed = false;
                    break;
                }
            }
        }
        return domainsAllowed;
    }

    /**
     * Any request code other than the chooser's only restores the send button. The chooser result
     * adds the picked files on RESULT_OK and otherwise restores the button in the same way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the device file chooser
            case 420:
                try {
                    // dialog is the attachment bottom sheet opened from the add-attachment item.
                    // It is closed before the picked files are processed, and any exception in
                    // this block is printed and swallowed.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        if (attachments == null) {
                            attachments = new ArrayList<>();
                        }
                        handleIntentAttachments(data);
                    } else {
                        // A cancelled chooser resets menuItem directly, since onActivityResult
                        // already runs on the UI thread.
                        menuItem.setActionView(null);
                        menuItem.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                menuItem.setActionView(null);
                menuItem.setEnabled(true);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean sendBlocked = false;

    /**
     * Stores the host activity, which the rest of the class uses for contexts, UI-thread posting,
     * dialogs and finishing.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Marks the screen for saving with restrictReason 100 and returns true in every case.
     * handleBackNavigation decides whether a draft is saved or the screen just closes.
     */
    @Override
    public boolean onBackPressed() {
        restrictReason = 100;
        isAttachmentSSHit = true;
        handleBackNavigation();
        return true;
    }

    /**
     * One listener for several views, routed by view id. The Cc row or field reveals Bcc, the
     * load-more label toggles the quoted original, and the hidden label moves focus to the body.
     * The two bottom-sheet rows start a device or app file pick.
     */
    @Override
    public void onClick(android.view.View view) {
        if (view.getId() == R.id.rl_msg_cc || view.getId() == R.id.et_msg_cc) {
            ccTextView.setText(appContext.getResources().getString(R.string.msg_cc));
            loadCCAndBCC();
        } else if (view.getId() == R.id.tv_load_more_message) {
            // Toggle. If the quoted-message area is showing, it hides the area and the WebView;
            // otherwise it shows both. The EditText rlFormattedMessageTextView stays hidden either
            // way.
            if (rlFormattedMessageLayout.getVisibility() == View.VISIBLE) {
                loadmoreTextView.setText(getResources().getString(R.string.str_load_more_msg));
                rlFormattedMessageLayout.setVisibility(View.GONE);
                rlFormattedMessageTextView.setVisibility(View.GONE);
                wvSentMessage.setVisibility(View.GONE);
            } else {
                loadmoreTextView.setText(getResources().getString(R.string.hide_msg));
                rlFormattedMessageLayout.setVisibility(View.VISIBLE);
                rlFormattedMessageTextView.setVisibility(View.GONE);
                wvSentMessage.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.tv_hidden) {
            bodyEditText.requestFocus();
        } else if (view.getId() == R.id.ll_choose_device_files) {

            // Policy 27 gates device files. The send item shows a spinner and stays disabled until
            // the chooser result, request code 420, reaches onActivityResult.
            if (PolicyManager.getInstance().getMpids().contains(27)) {
                LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view1 = inflater.inflate(R.layout.progress_bar, null);
                menuItem.setActionView(view1);
                menuItem.setEnabled(false);
                isAttachmentSSHit = true;
                AppUtils.storeFlag(appContext, "IS_BACKGROUND_POLICY_APPLIED_ATTACHMENT", false);
                // Devices matching this manufacturer above Android 7.1 get ACTION_GET_CONTENT. All
                // others use ACTION_OPEN_DOCUMENT with the external storage root as the intent
                // data. Both allow multiple selection, which handleIntentAttachments reads from
                // ClipData.
                if (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, null), 420);
                } else {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setType("*/*");
                    File Root = Environment.getExternalStorageDirectory();
                    File mPath = new File(Root.getPath());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri apkURI = FileProvider.getUriForFile(activity, "com.ixvetra.mSecure.mailclient.fileprovider", mPath);
                        intent.setDataAndType(apkURI, "*/*");
                    } else {
                        intent.setDataAndType(Uri.fromFile(mPath), "*/*");
                    }
                    startActivityForResult(Intent.createChooser(intent, null), 420);
                }
            } else {
                String message = appContext.getResources().getString(R.string.admin_restrict_policy);
                UiHelper.postToast(message, 2000);
            }
        } else if (view.getId() == R.id.ll_choose_files) {
            // The app's own picker closes the sheet, puts the spinner on the send item and hands
            // this fragment to FilePickerHandler together with the activity.
            if (activity != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view1 = inflater.inflate(R.layout.progress_bar, null);
                menuItem.setActionView(view1);
                menuItem.setEnabled(false);
                FilePickerHandler filePicker = new FilePickerHandler();
                filePicker.showFileDialog(activity, ComposeMailFragment.this);
            }
        }
    }

    // Bcc is only shown when policy 28 allows it
    public final void loadCCAndBCC() {
        if (PolicyManager.getInstance().getMpids().contains(28)) {
            viewCC.setVisibility(View.VISIBLE);
            rlBCCLayout.setVisibility(View.VISIBLE);
        } else {
            // Clearing the Bcc text when the row is hidden matters because buildMessage reads the
            // field whether or not it is visible.
            bccAddressEditText.setText("");
            viewCC.setVisibility(View.GONE);
            rlBCCLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The menu is kept so the add-attachment path can find the send item and put its spinner on
     * it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.new_msg_info_menu, menu);
        this.menu = menu;
    }

    /**
     * Builds the screen, reads the MAIL_INFO, MSG_TYPE and to arguments, prefills the fields for
     * the message type and, for an existing mail, starts prepareDraft. getArguments() must be set,
     * and onAttach must already have stored activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_sent_outlook_mail, container, false);
        appContext = activity.getApplicationContext();

        MailInfoRepository mailRespository = MailInfoRepository.getInstance(activity.getApplicationContext());
        SentMailViewModel.SentMailViewModelFactory factory = new SentMailViewModel.SentMailViewModelFactory(mailRespository, activity.getApplicationContext());
        // The view model is scoped to this fragment and built with the repository, so loadPreview
        // and attachment deletes share one instance.
        viewModel = new ViewModelProvider(this, factory).get(SentMailViewModel.class);

        Toolbar sentMailToolbar = rootView.findViewById(R.id.sent_mail_toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(sentMailToolbar);
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);

        actionBar.setTitle(appContext.getResources().getString(R.string.new_message));
        sentMailToolbar.setTitleTextColor(Color.BLACK);
        sentMailToolbar.setSubtitleTextColor(Color.BLACK);
        actionBar.setSubtitle(AppUtils.readStringPreference(activity, "USER_NAME"));
        setHasOptionsMenu(true);
        sending = false;
        // A new single-thread pool is made for each view. onDestroyView shuts it down, and tasks
        // submitted after that are rejected by the pool.
        executors = Executors.newFixedThreadPool(1);
        AttachmentManager.getInstance();
        bccAddressEditText = (MultiAutoCompleteTextView) rootView.findViewById(R.id.et_msg_bcc);
        ccAddressEditText = (MultiAutoCompleteTextView) rootView.findViewById(R.id.et_msg_cc);
        toAddressEditText = (MultiAutoCompleteTextView) rootView.findViewById(R.id.et_msg_to);
        subjectEditText = (EditText) rootView.findViewById(R.id.et_msg_subject);
        bodyEditText = (EditText) rootView.findViewById(R.id.et_msg_mail);
        rlCCLayout = (RelativeLayout) rootView.findViewById(R.id.rl_msg_cc);
        rlBCCLayout = (RelativeLayout) rootView.findViewById(R.id.rl_msg_bcc);
        viewCC = rootView.findViewById(R.id.view_msg_cc);
        rootView.findViewById(R.id.view_msg_bcc);
        ccTextView = (TextView) rootView.findViewById(R.id.tv_msg_cc);
        loadmoreTextView = (TextView) rootView.findViewById(R.id.tv_load_more_message);
        wvSentMessage = (WebView) rootView.findViewById(R.id.wv_sent_message);
        rlAttachmentLayout = rootView.findViewById(R.id.rl_attachment);
        rvAttachments = rootView.findViewById(R.id.rv_attachment);

        // JavaScript must be on for the outerHTML reads in sendWithBody and handleBackNavigation.
        wvSentMessage.getSettings().setJavaScriptEnabled(true);
        // Disable the share, web search and process text items of the selection menu
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Method method;
            try {
                // The method is looked up by reflection. NoSuchMethodException and invocation
                // failures are only printed, and the selection menu then keeps those items.
                method = wvSentMessage.getSettings().getClass().getMethod("setDisabledActionModeMenuItems", int.class);
                try {
                    method.invoke(wvSentMessage.getSettings(), WebSettings.MENU_ITEM_SHARE | WebSettings.MENU_ITEM_WEB_SEARCH | WebSettings.MENU_ITEM_PROCESS_TEXT);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        rlFormattedMessageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_formatted_message);
        rlFormattedMessageTextView = (EditText) rootView.findViewById(R.id.tv_formatted_msg);
        hiddenTextview = (TextView) rootView.findViewById(R.id.tv_hidden);
        ScrollView scrollview = rootView.findViewById(R.id.sent_scroll_view);
        loadmoreTextView.setOnClickListener(this);
        hiddenTextview.setOnClickListener(this);
        sendBlocked = false;
        // MAIL_INFO is null for a brand-new mail. A missing MSG_TYPE reads as 0.
        MailInformation mailInfo = (MailInformation) getArguments().getSerializable("MAIL_INFO");
        messageType = getArguments().getInt("MSG_TYPE");
        toAddress = getArguments().getString("to");
        // The to argument fills the recipient first. The reply and reply-all branches overwrite
        // it, and forward keeps it.
        if (toAddress != null && !toAddress.isEmpty()) {
            toAddressEditText.setText(toAddress);
        }
        // Without policy 28 the Bcc row starts hidden. loadCCAndBCC repeats the same check each
        // time Cc is opened.
        if (!PolicyManager.getInstance().getMpids().contains(28)) {
            ccTextView.setText(appContext.getResources().getString(R.string.msg_cc));
            viewCC.setVisibility(View.GONE);
            rlBCCLayout.setVisibility(View.GONE);
        }
        // For an existing mail the address fields become single-line, ellipsized and horizontally
        // scrolling, and the load-more label appears for the quoted original.
        if (mailInfo != null) {
            conversationId = mailInfo.getConversationID();
            AttachmentManager attachmentsUtil = AttachmentManager.getInstance();
            loadmoreTextView.setVisibility(View.VISIBLE);
            toAddressEditText.setEllipsize(TextUtils.TruncateAt.END);
            ccAddressEditText.setEllipsize(TextUtils.TruncateAt.END);
            bccAddressEditText.setEllipsize(TextUtils.TruncateAt.END);
            toAddressEditText.setHorizontallyScrolling(true);
            ccAddressEditText.setHorizontallyScrolling(true);
            bccAddressEditText.setHorizontallyScrolling(true);
            toAddressEditText.setMaxLines(1);
            ccAddressEditText.setMaxLines(1);
            bccAddressEditText.setMaxLines(1);
            // The subject gets the forward or reply prefix string in front of the original
            // subject. Forward adds no recipients and puts focus on To.
            if (messageType == R.id.ll_forward) {
                subjectEditText.setText(appContext.getResources().getString(R.string.forward) + mailInfo.getSubject());
                toAddressEditText.requestFocus();
            } else if (messageType == R.id.ll_reply) {
                subjectEditText.setText(appContext.getResources().getString(R.string.reply) + mailInfo.getSubject());
                if (mailInfo.getFromEmailAddress() != null && !mailInfo.getFromEmailAddress().isEmpty()) {
                    toAddressEditText.setText(mailInfo.getFromEmailAddress());
                } else {
                    toAddressEditText.setText("");
                }
                bodyEditText.requestFocus();
            } else if (messageType == R.id.ll_reply_all) {
                // Reply-all fills To with the text joinEmailsExcluding builds from the original To
                // list and the original sender.
                StringBuilder emails = attachmentsUtil.joinEmailsExcluding(mailInfo.getTo(),
                        mailInfo.getFromEmailAddress());
                if (emails.toString() != null && !emails.toString().isEmpty()) {
                    toAddressEditText.setText(emails.toString());
                } else {
                    toAddressEditText.setText("");
                }
                List<EmailAddressDetails> ccemailAddressList = mailInfo.getCc();
                String user = AppUtils.readPreference("USER_NAME");
                StringBuilder ccAddressBuilder = new StringBuilder();
                if (ccemailAddressList != null && !ccemailAddressList.isEmpty()) {
                    if (ccemailAddressList.size() == 1 &&
                            ccemailAddressList.get(0).getEmail().equalsIgnoreCase(user)) {
                        ccAddressBuilder.append(user);
                    } else {
                        for (int i = 0; i < ccemailAddressList.size(); i++) {
                            String emailAddr = "";
                            if (ccemailAddressList.get(i).getEmail() == null) {
                                emailAddr = ccemailAddressList.get(i).getName();
                            } else {
                                emailAddr = ccemailAddressList.get(i).getEmail();
                            }
                            if (!emailAddr.equalsIgnoreCase(user)) {
                                if (ccAddressBuilder.length() > 0) {
                                    ccAddressBuilder.append(", ");
                                }
                                ccAddressBuilder.append(emailAddr);
                            }
                        }
                    }
                }
                // Only a non-empty Cc opens the Cc and Bcc rows through loadCCAndBCC.
                if (!ccAddressBuilder.toString().isEmpty()) {
                    ccTextView.setText(appContext.getResources().getString(R.string.msg_cc));
                    loadCCAndBCC();
                    ccAddressEditText.setText(ccAddressBuilder.toString());
                } else {
                    ccAddressEditText.setText("");
                }
                subjectEditText.setText(appContext.getResources().getString(R.string.reply) + mailInfo.getSubject());
                bodyEditText.requestFocus();
            } else if (messageType == 100) {
                StringBuilder emails = attachmentsUtil.joinEmails(mailInfo.getTo());
                if (emails.toString() != null && !emails.toString().isEmpty()) {
                    toAddressEditText.setText(emails.toString());
                } else {
                    toAddressEditText.setText("");
                }
                StringBuilder ccEmails = attachmentsUtil.joinNames(mailInfo.getCc());
                if (ccEmails.toString() != null && !ccEmails.toString().isEmpty()) {
                    ccAddressEditText.setText(ccEmails.toString());
                    ccTextView.setText(appContext.getResources().getString(R.string.msg_cc));
                    loadCCAndBCC();
                } else {
                    ccAddressEditText.setText("");
                }
                // A non-empty Bcc also runs loadCCAndBCC, so its row shows when policy 28 allows
                // it.
                StringBuilder bccEmails = attachmentsUtil.joinNames(mailInfo.getBcc());
                if (!bccEmails.toString().isEmpty()) {
                    ccTextView.setText(appContext.getResources().getString(R.string.msg_cc));
                    loadCCAndBCC();
                }
                bccAddressEditText.setText(bccEmails.toString());
                subjectEditText.setText(mailInfo.getSubject());
            }
            // Starts the request for the reply, reply-all or forward draft, or the preview load
            // for 100, while the screen is being built. This sets sending to true.
            prepareDraft(mailInfo);
        } else {
            toAddressEditText.requestFocus();
        }
        toAddressEditText.setOnFocusChangeListener(this);
        ccAddressEditText.setOnFocusChangeListener(this);
        bccAddressEditText.setOnFocusChangeListener(this);
        subjectEditText.setOnFocusChangeListener(this);
        ccAddressEditText.setOnClickListener(this);
        rlCCLayout.setOnClickListener(this);
        // The three address fields report edits to onTextChanged.
        toAddressEditText.addTextChangedListener(this);
        ccAddressEditText.addTextChangedListener(this);
        bccAddressEditText.addTextChangedListener(this);
        UiHelper.hideTextSelectionMenuItems(toAddressEditText);
        UiHelper.hideTextSelectionMenuItems(ccAddressEditText);
        UiHelper.hideTextSelectionMenuItems(bccAddressEditText);
        UiHelper.hideTextSelectionMenuItems(subjectEditText);
        UiHelper.hideTextSelectionMenuItems(bodyEditText);
        // Each field shows a Next action on the keyboard, and Next from the subject moves focus to
        // the body.
        toAddressEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        toAddressEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        ccAddressEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        ccAddressEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        bccAddressEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        bccAddressEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        subjectEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        subjectEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        subjectEditText.setNextFocusForwardId(R.id.et_msg_mail);
        // attachments starts empty for each new view, dropping any list left from an earlier view
        // of this fragment.
        attachments = new ArrayList<>();
        executors.execute(new AllowedListLoader());
        return rootView;
    }

    /**
     * Creates a new Graph draft from the current fields with no quoted HTML. ComposeResultCallback
     * receives requestType: back navigation passes 1 and the add-attachment item passes 2.
     */
    public final void createDraft(int requestType) {
        GraphApiHelper graphApiHelper = GraphApiHelper.getInstance();
        Message message = buildMessage(null);
        graphApiHelper.createNewMessage(message, new ComposeResultCallback(this, requestType));
    }

    /**
     * Rewrites the existing draft with the current fields plus the last known quoted HTML. Callers
     * that need the WebView's current state read it first, as handleBackNavigation does.
     */
    public final void updateDraft(int requestType) {
        GraphApiHelper graphApiHelper = GraphApiHelper.getInstance();
        graphApiHelper.updateMessage(draftMessageId, buildMessage(bodyContentToBeSendFormatted),
                new ComposeResultCallback(this, requestType));
    }

    /**
     * Offline, the screen closes at once without saving. Online, a missing draft is created. An
     * existing draft is updated only when restrictReason is 100, after the WebView HTML is read
     * back; otherwise nothing happens here.
     */
    public final void handleBackNavigation() {
        if (UiHelper.isNetworkAvailable(activity.getApplicationContext())) {
            if (draftMessageId != null) {
                if (restrictReason == 100) {
                    wvSentMessage.evaluateJavascript("document.documentElement.outerHTML.toString()", new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object html) {
                            bodyContentToBeSendFormatted = AppUtils.unescapeJsonString((String) html);
                            updateDraft(1);
                        }
                    });
                }
            } else {
                createDraft(1);
            }
        } else {
            closeScreen();
        }
    }

    /**
     * Chains the two Graph calls of a send. A successful draft update returns the message, whose
     * id is then sent with a SendCallback. A failed update shows its message through
     * postErrorMessage.
     */
    public final ICallback<Message> createMessageCallback() {
        return new ICallback<Message>() {
            @Override
            public void failure(ClientException ex) {
                forwardError(ComposeMailFragment.this, ex.getMessage());
            }

            @Override
            public void success(final Message result) {
                GraphApiHelper.getInstance().sendMessageById(result.id, voidCallbackOf(ComposeMailFragment.this));
            }
        };
    }

    public final ICallback<Void> createVoidCallback() {
        return new SendCallback(this);
    }

    /**
     * Static forms of the instance helpers that take the fragment as their first argument.
     * setSending returns the value it stored.
     */
    public static ICallback<Void> voidCallbackOf(ComposeMailFragment ref) {
        return ref.createVoidCallback();
    }

    public static ICallback<Message> messageCallbackOf(ComposeMailFragment ref) {
        return ref.createMessageCallback();
    }

    public static void forwardError(ComposeMailFragment ref, String msg) {
        ref.postErrorMessage(msg);
    }

    public static boolean setSending(ComposeMailFragment ref, boolean value) {
        ref.sending = value;
        return value;
    }

    /**
     * An error is set only when a field loses focus while holding invalid, non-empty text, and it
     * is cleared when the field gains focus. A field whose text is all valid keeps whatever error
     * it had. The Cc branch also reveals the Bcc row.
     */
    @Override
    public void onFocusChange(android.view.View view, boolean hasFocus) {
        if (view.getId() == R.id.et_msg_to && !AppUtils.areAllValidEmails(toAddressEditText.getText().toString())) {
            if (!hasFocus && !toAddressEditText.getText().toString().isEmpty()) {
                toAddressEditText.setError(appContext.getResources().getString(R.string.valid_email_id));
            } else {
                toAddressEditText.setError(null);
            }
        } else if (view.getId() == R.id.et_msg_cc && !AppUtils.areAllValidEmails(ccAddressEditText.getText().toString())) {
            ccTextView.setText(appContext.getResources().getString(R.string.msg_cc));
            loadCCAndBCC();
            if (!hasFocus && !ccAddressEditText.getText().toString().isEmpty()) {
                ccAddressEditText.setError(appContext.getResources().getString(R.string.valid_email_id));
            } else {
                ccAddressEditText.setError(null);
            }
        } else if (view.getId() == R.id.et_msg_bcc && !AppUtils.areAllValidEmails(bccAddressEditText.getText().toString())) {
            if (!hasFocus && !bccAddressEditText.getText().toString().isEmpty()) {
                bccAddressEditText.setError(appContext.getResources().getString(R.string.valid_email_id));
            } else {
                bccAddressEditText.setError(null);
            }
        }
    }

    /**
     * Handles row clicks from the attachment adapter. The position is checked here, and the row
     * data and view id are captured before the work moves to the executor, since the list can
     * change in between.
     */
    @Override
    public void onItemClick(android.view.View v, final int position) {
        if (position < attachments.size()) {
            final AttachmentContent attachmentContent = attachments.get(position);
            final int viewId = v.getId();
            executors.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (viewId == R.id.icon_cancel) {
                            // The list and size changes are posted back to the UI thread. The
                            // position is checked again there because an earlier removal may have
                            // shortened the list, and strSize is never lowered below zero.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (strSize >= attachmentContent.getFileSize()) {
                                        strSize = strSize - attachmentContent.getFileSize();
                                    }
                                    if (position < attachments.size()) {
                                        attachments.remove(position);
                                    }
                                    decrementAttachmentCount(ComposeMailFragment.this);
                                    refreshAttachmentList(-1);
                                }
                            });
                            // The server-side delete uses replyMessage's id when present, else the
                            // draft id. It runs on the executor right after the UI update is
                            // posted, without waiting for that update to finish.
                            String attachmentId = attachmentContent.getAttachmentId();
                            if (replyMessage != null) {
                                viewModel.deleteAttachment(replyMessage.id, attachmentId);
                            } else {
                                viewModel.deleteAttachment(draftMessageId, attachmentId);
                            }
                        } else if (viewId == R.id.rl_item_attachment) {

                            android.view.View pb = v.findViewById(R.id.pb_attachment);
                            ProgressBar pbAttachment = (ProgressBar) pb;
                            UiHelper.setViewVisibilityAsync(pbAttachment, View.VISIBLE);
                            String attachmentSize = "";

                            // Under policy 26, its value is parsed as an integer and compared with
                            // AppUtils.toMegabytes of the file size, and a larger size blocks
                            // opening. A value that is not a number throws, and the catch below
                            // shows the failure toast.
                            if (PolicyManager.getInstance().getMpids().contains(26)) {
                                attachmentSize = PolicyManager.getInstance().getPolicyValue(26);
                            }

                            if (!attachmentSize.isEmpty() && AppUtils.toMegabytes(attachmentContent.getFileSize()) > Integer.valueOf(attachmentSize)) {
                                String message = appContext.getResources().getString(R.string.admin_restrict_policy);
                                UiHelper.postToast(message, 2000);
                            } else {
                                isAttachmentSSHit = true;
                                // Opening order: a local file that still exists opens directly. An
                                // inline attachment is decoded from its stored content and saved
                                // first. Anything else is fetched from Graph by message and
                                // attachment id, decoded from contentBytes and saved.
                                if (attachmentContent.getFilePath() != null && FileUtils.fileExists(attachmentContent.getFilePath())) {
                                    FileUtils.openFile(activity, attachmentContent.getFilePath());
                                } else {
                                    if (attachmentContent.getIsInlineAttachment() == 1) {
                                        if (!FileUtils.saveAttachmentFile(activity, FileUtils.decodeContent(attachmentContent.getContentBytes()), attachmentContent.getAttachmentName())) {
                                            UiHelper.postToast("Downloading Failed", 2000);
                                        } else {
                                            FileUtils.openFile(activity, attachmentContent.getFilePath());
                                        }
                                    } else {
                                        String messageId = replyMessage != null ? replyMessage.id : draftMessageId;
                                        // This Graph call returns the attachment directly and
                                        // blocks the executor thread while it waits.
                                        Attachment fileAttachment = new GraphApiHelper().getAttachmentById(messageId, attachmentContent.getAttachmentId());
                                        if (fileAttachment.getRawObject().get("contentBytes") != null) {
                                            if (!FileUtils.saveAttachmentFile(activity, FileUtils.decodeContent(fileAttachment.getRawObject().get("contentBytes").getAsString()), attachmentContent.getAttachmentName())) {
                                                UiHelper.postToast("Downloading Failed", 2000);
                                            } else {
                                                FileUtils.openFile(activity, attachmentContent.getFilePath());
                                            }
                                        } else {
                                            UiHelper.showToastOnMainThread(activity, "Invalid Attachment", 1000);
                                        }
                                    }
                                }
                            }
                            // The row spinner is hidden again after any path that does not throw.
                            // An exception skips this step, and the catch instead resets the send
                            // button and shows a toast.
                            android.view.View pb1 = v.findViewById(R.id.pb_attachment);
                            ProgressBar pbAttachment1 = (ProgressBar) pb1;
                            UiHelper.setViewVisibilityAsync(pbAttachment1, View.GONE);
                        }
                    } catch (Exception e) {
                        hideProgress();
                        UiHelper.postToast("Downloading Failed", 1000);
                    }
                }
            });
        }
    }

    /**
     * Up behaves like back. The send and add-attachment items have their own paths, and every item
     * is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            restrictReason = 100;
            handleBackNavigation();
        } else if (item.getItemId() == R.id.sent_mail) {
            // sendBlocked is reset to false in onCreateView. While it is true, the send item only
            // shows the unauthorised toast.
            if (!sendBlocked) {
                // The send item is stored in menuItem so hideProgress and the chooser paths can
                // restore it. A spinner replaces it while the checks and the send run.
                menuItem = item;
                LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                android.view.View view = inflater.inflate(R.layout.progress_bar, null);
                menuItem.setActionView(view);
                menuItem.setEnabled(false);
                // Checks run in order, and the first failure shows its dialog, which also calls
                // hideProgress. They require a network, at least one recipient, each non-empty
                // address field valid with no error set, attachments totalling at most 15728640
                // bytes, and a subject.
                if (!UiHelper.isNetworkAvailable(activity.getApplicationContext())) {
                    showErrorDialog(appContext.getResources().getString(R.string.error_internet));
                } else if (TextUtils.isEmpty(toAddressEditText.getText().toString()) && TextUtils.isEmpty(ccAddressEditText.getText().toString()) && TextUtils.isEmpty(bccAddressEditText.getText().toString())) {
                    showErrorDialog(appContext.getResources().getString(R.string.at_least_one_recipient));
                } else if (!TextUtils.isEmpty(toAddressEditText.getText().toString()) &&
                        ((toAddressEditText.getError() != null && !toAddressEditText.getError().toString().isEmpty()) || !AppUtils.areAllValidEmails(toAddressEditText.getText().toString()))) {
                    showErrorDialog(appContext.getResources().getString(R.string.valid_email_id));
                } else if (!TextUtils.isEmpty(ccAddressEditText.getText().toString()) &&
                        ((ccAddressEditText.getError() != null && !ccAddressEditText.getError().toString().isEmpty()) || !AppUtils.areAllValidEmails(ccAddressEditText.getText().toString()))) {
                    showErrorDialog(appContext.getResources().getString(R.string.valid_email_id));
                } else if (!TextUtils.isEmpty(bccAddressEditText.getText().toString()) &&
                        ((bccAddressEditText.getError() != null && !bccAddressEditText.getError().toString().isEmpty()) || !AppUtils.areAllValidEmails(bccAddressEditText.getText().toString()))) {
                    showErrorDialog(appContext.getResources().getString(R.string.valid_email_id));
                } else if (strSize > 15728640) {
                    showErrorDialog(appContext.getResources().getString(R.string.attament_less_than_33MB));
                } else if (TextUtils.isEmpty(subjectEditText.getText().toString())) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                        builder.setTitle(appContext.getResources().getString(R.string.add_subject));
                        builder.setMessage(appContext.getResources().getString(R.string.without_subject));
                        builder.setPositiveButton(appContext.getResources().getString(R.string.dont_send_btn), new DismissClickListener(this));
                        builder.setNegativeButton(appContext.getResources().getString(R.string.send_btn), new ConfirmClickListener(this));
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hideProgress();
                } else if (draftMessageId != null) {
                    sendWithBody();
                } else {
                    sendMail();
                }
            } else {
                String message = getResources().getString(R.string.unauthorised_error);
                UiHelper.showToastOnMainThread(appContext, message, 2000);
            }
        } else if (item.getItemId() == R.id.add_attachment) {
            // Without storage permission, only the request is made and nothing else happens on
            // this tap.
            if (!PermissionHelper.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                isAttachmentSSHit = true;
                PermissionHelper.getInstance().requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);

            } else {
                // The send item is fetched here because the chooser paths put their spinner on it.
                menuItem = menu.findItem(R.id.sent_mail);
                if (!UiHelper.isNetworkAvailable(activity.getApplicationContext())) {
                    String message = getResources().getString(R.string.no_internet_connection);
                    UiHelper.postToast(message, 2000);
                } else if (PolicyManager.getInstance().getMpids().contains(23)) {
                    try {
                        if (draftMessageId != null) {
                            updateDraft(2);
                        } else {
                            createDraft(2);
                        }
                        // Both rows of the bottom sheet route to onClick. The sheet is kept in
                        // dialog so onClick and onActivityResult can close it.
                        android.view.View dialogView = getLayoutInflater().inflate(R.layout.frg_mail_attachment_bottom_sheet, null);
                        attachAttachmentItem = (LinearLayout) dialogView.findViewById(R.id.ll_choose_files);
                        attachDeviceFileAttachment = (LinearLayout) dialogView.findViewById(R.id.ll_choose_device_files);
                        attachAttachmentItem.setOnClickListener(this);
                        attachDeviceFileAttachment.setOnClickListener(this);
                        dialog = new BottomSheetDialog(activity);
                        dialog.setContentView(dialogView);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String message = getResources().getString(R.string.admin_restrict_policy);
                    UiHelper.showToast(message, 2000);
                }
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAttachmentSSHit) {
            isAttachmentSSHit = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The no-connection snackbar check runs again each time the screen returns to the
        // foreground.
        UiHelper.showNoInternetSnackbar(activity.getApplicationContext(), rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (executors != null) {
            // shutdown lets tasks already queued finish but refuses new ones. onCreateView builds
            // a new pool for the next view.
            executors.shutdown();
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    public void closeScreen() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Does nothing while sending is true. Reply, reply-all and forward ask Graph for a draft of
     * the conversation, and DraftCallback handles the result. For 100 the preview loads instead.
     * With no MailInformation, a new message is sent at once. The first four cases read from
     * mailInformation, so it must be non-null for them.
     */
    public final void prepareDraft(MailInformation mailInformation) {
        GraphApiHelper graphApiHelper = new GraphApiHelper();
        if (!sending) {
            sending = true;
            if (messageType == R.id.ll_forward) {
                graphApiHelper.createForwardMail(mailInformation.getConversationID(), new DraftCallback(this));
            } else if (messageType == R.id.ll_reply) {
                graphApiHelper.createReplyMail(mailInformation.getConversationID(), new DraftCallback(this));
            } else if (messageType == R.id.ll_reply_all) {
                graphApiHelper.createReplyAllMail(mailInformation.getConversationID(), new DraftCallback(this));
            } else if (messageType == 100) {
                // For 100, loadPreview makes the conversation id itself the draftMessageId.
                loadPreview(mailInformation.getConversationID());
            } else if (mailInformation == null) {
                // The direct send uses SendCallback, which clears sending and closes the screen on
                // success.
                graphApiHelper.sendMessage(buildMessage(null), createVoidCallback());
            } else {
                // a mail opened for an unknown kind of answer sends nothing by itself
                sending = false;
            }
        }
    }

    /**
     * Sets draftMessageId and observes the view model's preview for it, tied to this fragment's
     * lifecycle. Each emission replaces attachments and the quoted HTML, loads that HTML into the
     * WebView and refreshes the strip.
     */
    public final void loadPreview(String messageId) {
        draftMessageId = messageId;
        previewLiveData = new Observer<MailPreviewContent>() {
            @Override
            public void onChanged(@Nullable MailPreviewContent mailContent) {
                attachments = mailContent.getAttachmentList();
                bodyContentToBeSendFormatted = mailContent.getPreviewBodyContent();
                // The stored HTML is rendered as text/html in UTF-8 with an empty base URL.
                // sendWithBody and handleBackNavigation later read it back from this WebView's
                // DOM.
                wvSentMessage.loadDataWithBaseURL("", bodyContentToBeSendFormatted, "text/html", "UTF-8", null);
                refreshAttachmentList(-1);
            }
        };
        // replyMessage's body content is passed to the load when present, otherwise an empty
        // string.
        if (replyMessage != null) {
            viewModel.load(activity, messageId, conversationId, messageType, replyMessage.body.content).observe(this, previewLiveData);
        } else {
            viewModel.load(activity, messageId, conversationId, messageType, "").observe(this, previewLiveData);
        }

    }

    /**
     * Always posts an AttachmentListUpdater to the UI thread, so callers on any thread may use it.
     * A pos of -1 redraws the whole list.
     */
    public final void refreshAttachmentList(int pos) {
        activity.runOnUiThread(new AttachmentListUpdater(this, pos));
    }

    public static void refreshAttachmentListOf(ComposeMailFragment ref, int pos) {
        ref.activity.runOnUiThread(new AttachmentListUpdater(ref, pos));
    }

    /**
     * Post-decrement returns the count as it was before it dropped by one. Callers in this class
     * ignore the result.
     */
    public static int decrementAttachmentCount(ComposeMailFragment ref) {
        return ref.attachmentCount--;
    }

    /**
     * Builds a Graph Message from the current fields. The body EditText is converted to HTML, and
     * when bodyPreviewContent is given the quoted HTML follows after a newline. Example: typed
     * "Hi" with preview P gives Html.toHtml("Hi") + "\n" + P, or just P if the converted body is
     * empty. Recipients come from AttachmentManager.toRecipients.
     */
    public Message buildMessage(String bodyPreviewContent) {
        AttachmentManager utils = AttachmentManager.getInstance();
        StringBuilder bodyContentBuilder = new StringBuilder();
        bodyEditText.clearComposingText();
        Spanned previewText = bodyEditText.getText();
        String body = Html.toHtml(previewText);
        String subject = subjectEditText.getText().toString();
        String bodyContentWithPreviewMessages = null;
        if (bodyPreviewContent != null) {
            if (body != null && !body.isEmpty()) {
                bodyContentWithPreviewMessages = bodyContentBuilder.append(body + "\n" + bodyPreviewContent).toString();
            } else {
                bodyContentWithPreviewMessages = bodyContentBuilder.append(bodyPreviewContent).toString();
            }
        } else {
            // Without preview content, only the typed body is used. createDraft and sendMail's
            // direct send rely on this by passing null.
            bodyContentWithPreviewMessages = bodyContentBuilder.append(body).toString();
        }
        ItemBody itemBody = new ItemBody();
        // The body type is HTML in every case, which matches the Html.toHtml output and the
        // WebView markup.
        itemBody.contentType = BodyType.HTML;
        itemBody.content = bodyContentWithPreviewMessages;
        Message message = new Message();
        message.subject = subject;
        message.body = itemBody;
        message.toRecipients = utils.toRecipients(toAddressEditText.getText().toString());
        message.ccRecipients = utils.toRecipients(ccAddressEditText.getText().toString());
        message.bccRecipients = utils.toRecipients(bccAddressEditText.getText().toString());
        return message;
    }

    /**
     * Reads a chooser result: several picks arrive in ClipData and a single pick in the data URI.
     * attachmentCount is set to the number of items before they are added, so each file rejected
     * by extension can lower it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void handleIntentAttachments(Intent fileData) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        ClipData clipData = fileData.getClipData();
        if (clipData != null) {
            attachmentCount = clipData.getItemCount();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                if (uri != null) {
                    addAttachment(uri, 1);
                }
                // The strip is refreshed after each item rather than once at the end, so rows
                // appear as each file is processed.
                refreshAttachmentList(-1);
            }
        } else {
            // For a single pick, a blank data string adds nothing but the strip is still
            // refreshed.
            String singleURI = fileData.getDataString();
            if (!AppUtils.isBlank(singleURI)) {
                Uri uri = Uri.parse(singleURI);
                if (uri != null) {
                    attachmentCount = 1;
                    addAttachment(uri, 1);
                }
            }
            refreshAttachmentList(-1);
        }
    }

    /**
     * Also restores the send button. Each caller in this class reports a rejected or failed
     * attachment.
     */
    public final void showToast(final String message) {
        hideProgress();
        UiHelper.showToastOnMainThread(appContext, message, 2000);
    }

    /**
     * Validates one picked file and, if it is accepted, adds a row, reads its bytes and queues the
     * Graph upload. Checks run in order: an allowed extension under policy 24, a file size of at
     * most 3072000 bytes (3000 × 1024), a running total not above 15728640, and no existing row
     * with the same path, ignoring case.
     */
    public void addAttachment(Uri path, int attachmentType) {

        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        String filePath;
        AttachmentContent attachmentContent = new AttachmentContent();

        // Type 1 resolves the URI to a filesystem path, and other types take only the file name. A
        // blank result falls back to the URI text, and fileName is whatever follows its last '/'.
        if (attachmentType == 1) {
            filePath = FileUtils.getPathFromUri(path, activity.getApplicationContext());
        } else {
            filePath = FileUtils.getFileNameFromUri(path);
        }
        if (AppUtils.isBlank(filePath)) {
            filePath = path.toString();
        }

        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        String policyFileExtension = "";
        String mimeType = FileUtils.getMimeType(path);

        List<String> extensionList = new ArrayList<>();
        if (PolicyManager.getInstance().getMpids().contains(24)) {
            extensionList = AppUtils.splitLowercaseList(PolicyManager.getInstance().getPolicyValue(24));
            policyFileExtension = FileUtils.getFileExtension(fileName);
        }

        // An empty extension list, as when policy 24 is off, lets every file through. Example:
        // with list [pdf, doc], report.PDF passes because its extension is lowercased before the
        // lookup, while a.zip is rejected and attachmentCount drops by one.
        if (!extensionList.isEmpty() && !extensionList.contains(policyFileExtension.toLowerCase())) {
            String message = appContext.getResources().getString(R.string.not_allowed_by_admin);
            showToast(message);
            decrementAttachmentCount(this);
        } else {
            File file = new File(filePath);
            long length = file.length();
            // A path that is not a readable file gives length 0 and passes these checks. The read
            // below then throws FileNotFoundException and undoes the row. The total is compared as
            // it stands before this file is added.
            if (length > 3072000L) {
                String message = appContext.getResources().getString(R.string.less_than_4_MB);
                showToast(message);
            } else if (strSize > 15728640) {
                String message = appContext.getResources().getString(R.string.less_than_33_MB);
                showToast(message);
            } else {
                boolean isDuplicate = false;
                if (attachments != null && !attachments.isEmpty()) {
                    for (AttachmentContent item : attachments) {
                        if (filePath.equalsIgnoreCase(item.getFilePath())) {
                            isDuplicate = true;
                            break;
                        }
                    }
                }
                if (isDuplicate) {
                    String message = appContext.getResources().getString(R.string.duplicate_not_allow);
                    showToast(message);
                } else {
                    // From here the file counts toward strSize and appears as a row before its
                    // bytes are read. The size cast to int fits because of the 3072000-byte limit.
                    strSize = strSize + length;
                    attachmentContent.setAttachmentName(fileName);
                    attachmentContent.setFileSize((int) length);
                    attachmentContent.setFilePath(filePath);
                    attachmentContent.setContentType(mimeType);
                    attachmentContent.setLoadingComplete(false);
                    attachmentContent.setVisible(true);
                    if (attachments != null) {
                        attachments.add(attachmentContent);
                    }
                    GraphApiHelper helper = GraphApiHelper.getInstance();
                    String path1 = attachmentContent.getFilePath();
                    File file1 = new File(path1);
                    // The whole file is read into one array sized by its length. A missing file
                    // removes the row, gives back its bytes to strSize, shows a toast and stops
                    // before any upload is queued.
                    byte[] contentBytes = new byte[(int) file1.length()];
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file1);
                        fis.read(contentBytes, 0, contentBytes.length);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        attachments.remove(attachmentContent);
                        strSize = strSize - length;
                        showToast("Invalid Attachment");
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The Graph attachment carries the bytes, name and MIME type, and is marked as
                    // a non-inline file attachment through its OData type.
                    FileAttachment fileAttachment = new FileAttachment();
                    fileAttachment.name = attachmentContent.getAttachmentName();
                    fileAttachment.contentBytes = contentBytes;
                    fileAttachment.contentType = attachmentContent.getContentType();
                    fileAttachment.oDataType = "#microsoft.graph.fileAttachment";
                    fileAttachment.isInline = false;

                    // The name is copied into a local so the queued lambda captures a fixed value.
                    // draftMessageId, by contrast, is read only when the upload actually runs.
                    String fileNameCopy = attachmentContent.getAttachmentName();
                    // The draft that createDraft(2) asked for may not exist yet: the upload waits
                    // for its id.
                    pendingUploads.add(() -> helper.addAttachment(draftMessageId, fileAttachment, new AttachmentCallback(this, fileNameCopy)));
                    // Runs the queue at once if the draft id is already known. Otherwise the
                    // upload stays queued for a later call.
                    uploadPendingAttachments();
                }
            }
        }
    }

    /**
     * Upload actions waiting for draftMessageId, kept in the order the files were added. The list
     * is emptied only after they run.
     */
    public final List<Runnable> pendingUploads = new ArrayList<>();

    /** Uploads the attachments waiting for the draft once the draft has its id. */
    public synchronized void uploadPendingAttachments() {
        // Each queued upload runs in order on the calling thread, and the queue is cleared
        // afterwards. Being synchronized means two callers cannot run the same batch twice.
        if (draftMessageId != null) {
            for (Runnable upload : pendingUploads) {
                upload.run();
            }
            pendingUploads.clear();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            AppUtils.areAllValidEmails(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
