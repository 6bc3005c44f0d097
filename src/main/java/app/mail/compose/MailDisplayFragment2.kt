/*
 * Shows one mail message in full and wires up all of its actions. onCreateView reads a
 * MailInformation from the "html" argument, fills the toolbar, header, date and avatar, and loads
 * the stored body HTML into the web view. It then subscribes to the view model's preview and
 * progress data and marks the mail as read. Every click is routed through onClick by view id. The
 * header container toggles the recipient rows, the menu button opens a bottom sheet whose rows
 * call back into onClick, and the reply and forward actions start SentMailActivity. Attachment
 * taps arrive at onItemClick, which needs storage write permission before handing the file to the
 * view model.
 */
package app.mail.compose

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.common.util.AppUtils
import app.common.util.CircleCropTransform
import app.common.util.PermissionHelper
import app.common.util.UiHelper
import app.mail.adapter.AttachmentAdapter
import app.mail.adapter.EmailAddressAdapter
import app.mail.preview.MailPreviewViewModel
import app.mail.repo.MailInfoRepository
import com.ixvetra.mSecure.mailclient.model.CustomItemClickListener
import com.ixvetra.mSecure.mailclient.model.MailPreviewContent
import com.ixvetra.mSecure.mailclient.model.MeetingEventModel
import com.ixvetra.mSecure.mailclient.model.OnBackPressedListener
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent
import com.ixvetra.mSecure.mailclient.repositories.entities.EmailAddressDetails
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import com.ixvetra.mSecure.mailclient.view.MessageWebView
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors

class MailDisplayFragment2 : Fragment(), View.OnClickListener, CustomItemClickListener,
        OnBackPressedListener {
    var toDetailsLayout: RelativeLayout? = null
    var ccDetailsLayout: RelativeLayout? = null
    var meetingLayout: RelativeLayout? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var mailInfo: MailInformation? = null
    var rootView: View? = null
    var containerView: View? = null
    var meetingView: View? = null
    var messageId: String? = null

    var attachmentAdapter: AttachmentAdapter? = null
    var attachments: List<AttachmentContent>? = null

    var viewModel: MailPreviewViewModel? = null
    var previewObserver: Observer<MailPreviewContent>? = null
    var meetingObserver: Observer<MeetingEventModel>? = null
    var statusObserver: Observer<Int>? = null

    var repository: MailInfoRepository? = null

    /**
     * Only cleared, in onDestroyView, and only when it has been assigned.
     */
    var cache: HashMap<Any, Any>? = null

    var iv_intial_name: TextView? = null
    var iv_profile: ImageView? = null
    var webView: MessageWebView? = null

    var ivMenu: ImageView? = null
    var btnMenu: ImageView? = null
    var btnReplyAll: ImageView? = null
    var textSubject: TextView? = null
    var textFrom: TextView? = null
    var textTo: TextView? = null
    var textDateTime: TextView? = null
    var meetingOverview: TextView? = null
    var meetingTime: TextView? = null
    var meetingLocation: TextView? = null
    var toRecycler: RecyclerView? = null
    var ccRecycler: RecyclerView? = null
    var rvAttachment: RecyclerView? = null

    @JvmField
    var context: Context? = null

    var toAdapter: EmailAddressAdapter? = null
    var ccAdapter: EmailAddressAdapter? = null
    var layoutTextContainer: LinearLayout? = null

    var ll_reply: LinearLayout? = null
    var ll_reply_all: LinearLayout? = null
    var ll_forward: LinearLayout? = null
    /**
     * Starts empty and is not read anywhere in this class.
     */
    var toAddresses: List<EmailAddressDetails> = ArrayList<EmailAddressDetails>()
    /**
     * Starts empty. It decides in onClick whether the CC row may be shown and what the collapsed
     * summary says. While it stays empty, the CC row stays hidden and the collapsed text is left
     * as it is.
     */
    var ccAddresses: List<EmailAddressDetails> = ArrayList<EmailAddressDetails>()

    /**
     * Parsed as HTML with Jsoup when the header expands, so it may contain markup. The empty
     * default shows as blank text.
     */
    var senderAddress = ""
    /**
     * Both viewModel and mailInfo are dereferenced with !!, so call this only after onCreateView
     * has set them. Every emission makes the meeting block visible, even if its fields are empty.
     */
    fun observeMeeting() {
        meetingObserver = Observer { meetingEventModel ->
            meetingEventModel!!
            meetingView?.setVisibility(View.VISIBLE)
            containerView?.setVisibility(View.VISIBLE)
            meetingLayout?.setVisibility(View.VISIBLE)
            // An empty body preview leaves whatever the overview view already shows. Time and
            // location are always overwritten.
            if (meetingEventModel.getBodyPreview().length > 0) {
                meetingOverview?.setText(meetingEventModel.getBodyPreview())
            }
            meetingTime?.setText(meetingEventModel.getTimeStamp())
            meetingLocation?.setText(meetingEventModel.getLocation())
        }
        val meetingData = viewModel!!.getMeetingEvent(mailInfo!!)
        meetingData.observe(this, meetingObserver!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 100 is handled, and the request code is ignored. A returned MESSAGE_ID
        // is kept so that the snackbar action can later delete that mail.
        if (resultCode == 100) {
            if (data != null) {
                messageId = data.getStringExtra("MESSAGE_ID")
                UiHelper.showDraftSavedSnackbar(rootView, this)
            } else {
                UiHelper.showSnackbar(rootView, resources.getString(R.string.draft_saved))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Clears view model state before closing the host activity. It returns true, so the back press
     * counts as consumed even when there is no activity.
     */
    override fun onBackPressed(): Boolean {
        viewModel?.reset()
        if (activity != null) {
            activity!!.finish()
        }
        return true
    }

    override fun onClick(v: View) {
        if (v.getId() == R.id.layoutTextContainer) {
            // The To details row being GONE means the header is collapsed, so this click expands
            // it. Any other state, including a null layout, collapses it.
            if (toDetailsLayout != null && toDetailsLayout!!.getVisibility() == View.GONE) {
                toDetailsLayout?.setVisibility(View.VISIBLE)
                // The CC row is shown only when ccAddresses is non-empty.
                if (ccAddresses.size != 0) {
                    ccDetailsLayout?.setVisibility(View.VISIBLE)
                }
                if (textTo != null) {
                    val htmlToText: String = Jsoup.parse(senderAddress).body().text()
                    // Removes only leading whitespace from the parsed text. For example, "  Ann
                    // <a@b>" becomes "Ann <a@b>".
                    textTo?.setText(Regex("^\\s+").replace(htmlToText, ""))
                }
            } else {
                toDetailsLayout?.setVisibility(View.GONE)
                ccDetailsLayout?.setVisibility(View.GONE)
                if (ccAddresses.size != 0) {
                    // Builds the collapsed summary from the first CC entry plus a count of the
                    // rest. Three entries named Bob, C and D give "Bob + 2", and one entry gives
                    // just "Bob".
                    textTo?.setText(ccAddresses.get(0).getName() + "" + if (ccAddresses.size - 1 != 0) " + " + (ccAddresses.size - 1) else "")
                }
            }
        } else if (v.getId() == R.id.btnMenu) {
            // A new sheet is inflated on each tap. Its three rows use this fragment as their
            // listener, so their taps land in the ll_reply, ll_forward and ll_reply_all branch
            // below.
            val view: View = getLayoutInflater().inflate(R.layout.frg_mail_bottom_sheet, null)
            ll_forward = view.findViewById<View>(R.id.ll_forward) as LinearLayout
            ll_reply = view.findViewById<View>(R.id.ll_reply) as LinearLayout
            ll_reply_all = view.findViewById<View>(R.id.ll_reply_all) as LinearLayout
            ll_forward?.setOnClickListener(this)
            ll_reply_all?.setOnClickListener(this)
            ll_reply?.setOnClickListener(this)
            bottomSheetDialog = BottomSheetDialog(context!!)
            bottomSheetDialog?.setContentView(view)
            bottomSheetDialog?.show()
        } else if (v.getId() == R.id.btnReply) {
            // This changes the shared mailInfo object in place. Any later read of its body in this
            // fragment gets an empty string, while the web view keeps the HTML it already loaded.
            if (mailInfo != null)
                mailInfo!!.setBodyContent("")
            val sentMailActivityIntent = Intent(context, SentMailActivity::class.java)
            // The toolbar reply button sends the same MSG_TYPE as the bottom-sheet reply row, so
            // the compose screen cannot tell them apart.
            sentMailActivityIntent.putExtra("MSG_TYPE", R.id.ll_reply)
            sentMailActivityIntent.putExtra("MAIL_INFO", mailInfo)
            startActivityForResult(sentMailActivityIntent, 0)
        } else if (v.getId() == R.id.ll_reply || v.getId() == R.id.ll_forward || v.getId() == R.id.ll_reply_all) {
            if (bottomSheetDialog != null && bottomSheetDialog!!.isShowing()) {
                bottomSheetDialog!!.dismiss()
            }
            if (mailInfo != null)
                mailInfo!!.setBodyContent("")
            val sentMailActivityIntent = Intent(context, SentMailActivity::class.java)
            // MSG_TYPE carries the clicked row's view id, and SentMailActivity uses it to choose
            // reply, reply-all or forward.
            sentMailActivityIntent.putExtra("MSG_TYPE", v.getId())
            sentMailActivityIntent.putExtra("MAIL_INFO", mailInfo)
            startActivityForResult(sentMailActivityIntent, 0)
        } else if (v.getId() == R.id.snackbar_action) {
            // Depends on messageId having been set in onActivityResult. If it is still null, the
            // !! throws.
            viewModel?.deleteMail(messageId!!, true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.display_actionbar_menu, menu)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frg_display_outlook_mail, container, false)
        val executor = Executors.newFixedThreadPool(5)
        val mToolbar: Toolbar = rootView?.findViewById<View>(R.id.display_folder_toolbar) as Toolbar
        (context as AppCompatActivity).setSupportActionBar(mToolbar)
        val actionBar: ActionBar? = (context as AppCompatActivity).getSupportActionBar()
        actionBar!!.setHomeButtonEnabled(true)
        actionBar.setTitle("")
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back)
        setHasOptionsMenu(true)

        actionBar.setDisplayHomeAsUpEnabled(true)

        repository = MailInfoRepository.getInstance(
                getActivity()!!.getApplicationContext()
        )
        val factory: MailPreviewViewModel.ViewModelFactory =
                MailPreviewViewModel.ViewModelFactory(repository!!, getActivity()!!.getApplicationContext())
        // The view model is scoped to this fragment, so it survives configuration changes together
        // with the fragment.
        viewModel = ViewModelProvider(this, factory).get(MailPreviewViewModel::class.java)
        val ll_zoomable: RelativeLayout = rootView!!.findViewById<View>(R.id.ll_zoomable) as RelativeLayout
        btnMenu = rootView!!.findViewById<View>(R.id.btnMenu) as ImageView
        textSubject = rootView!!.findViewById<View>(R.id.textSubject) as TextView
        textFrom = rootView!!.findViewById<View>(R.id.textFrom) as TextView
        textTo = rootView!!.findViewById<View>(R.id.textTo) as TextView
        textDateTime = rootView!!.findViewById<View>(R.id.textDateTime) as TextView
        toRecycler = rootView!!.findViewById<View>(R.id.rv_mail_TO) as RecyclerView
        ccRecycler = rootView!!.findViewById<View>(R.id.rv_mail_CC) as RecyclerView
        layoutTextContainer = rootView!!.findViewById<View>(R.id.layoutTextContainer) as LinearLayout
        toDetailsLayout = rootView!!.findViewById<View>(R.id.rl_mail_to_details) as RelativeLayout
        ccDetailsLayout = rootView!!.findViewById<View>(R.id.rl_mail_cc_details) as RelativeLayout


        // Finds the same view as btnMenu, so both fields point to one button and it gets the same
        // listener twice.
        ivMenu = rootView!!.findViewById<View>(R.id.btnMenu) as ImageView
        btnReplyAll = rootView!!.findViewById<View>(R.id.btnReply) as ImageView
        meetingLayout = rootView!!.findViewById<View>(R.id.rl_meeting_main_view) as RelativeLayout
        meetingOverview = rootView!!.findViewById<View>(R.id.tv_meeting_overview) as TextView
        meetingLocation = rootView!!.findViewById<View>(R.id.tv__meeting_location) as TextView
        meetingTime = rootView!!.findViewById<View>(R.id.tv__meeting_time) as TextView
        meetingView = rootView!!.findViewById<View>(R.id.view_meeting) as View
        containerView = rootView!!.findViewById<View>(R.id.view_container) as View
        val rlAttachment: RelativeLayout = rootView!!.findViewById<View>(R.id.rl_attachment) as RelativeLayout
        rvAttachment = rootView!!.findViewById<View>(R.id.rv_attachment) as RecyclerView
        iv_profile = rootView!!.findViewById<View>(R.id.iv_profile) as ImageView
        iv_intial_name = rootView!!.findViewById<View>(R.id.tv_intial_name) as TextView
        btnReplyAll?.setOnClickListener(this)
        ivMenu?.setOnClickListener(this)
        layoutTextContainer?.setOnClickListener(this)
        // A missing or null "html" argument makes this cast throw. Everything below relies on
        // mailInfo being non-null.
        mailInfo = arguments?.getSerializable("html") as MailInformation
        webView = rootView!!.findViewById<View>(R.id.webView) as MessageWebView
        webView?.configureWebView()
        // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, which lets the HTML load http resources
        // even when the page is secure.
        webView?.getSettings()?.setMixedContentMode(0)
        webView?.webViewClient = MailWebViewClient(this)
        // Shows the stored body right away. showPreview later reloads the web view with the
        // preview HTML, replacing this content.
        webView?.loadDataWithBaseURL("", mailInfo?.getBodyContent(), "text/html", "UTF-8", null)
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // The method is looked up by reflection at runtime. If the lookup or the call
                // fails, only the stack trace is printed and the menu items stay available.
                val m: Method =
                        webView!!.getSettings().javaClass.getMethod("setDisabledActionModeMenuItems", Int::class.javaPrimitiveType!!)
                // hide the share, web search and process-text menu items
                m.invoke(webView!!.getSettings(), 7)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        // A null or empty subject leaves the layout's default text in place.
        if (mailInfo!!.getSubject() != null && !mailInfo!!.getSubject().isEmpty()) {
            textSubject?.text = mailInfo!!.getSubject()
        }
        textFrom?.text = mailInfo?.getFromName()
        // Formats the date as day and short month, then the time from AppUtils. For example, a
        // date on 5 March starts with "05 Mar, ". A null date gives an empty string.
        textDateTime?.text = if (mailInfo?.getDate() != null) (DateFormat.format("dd", mailInfo?.getDate()) as String) + " " + (DateFormat.format(
                "MMM", mailInfo?.getDate()
        ) as String) + ", " + AppUtils.formatTimeAmPm(mailInfo?.getDate()) else ""
        btnMenu?.setOnClickListener(this)
        // Dispatchers.Main posts the coroutine, so initRecipient runs on the main thread after
        // this method returns, not inline.
        CoroutineScope(Dispatchers.Main).launch { BackgroundLoader(this@MailDisplayFragment2).initRecipient() }
        // Gives onItemClick a non-null list before any preview arrives. showPreview replaces it
        // later.
        attachments = ArrayList()
        previewObserver = MailPreviewObserver(this)
        // The preview and progress observers are bound to the view's lifecycle owner; the
        // meeting observer is bound to the fragment itself.
        val data = viewModel!!.loadMailPreview(mailInfo!!)
        data.observe(viewLifecycleOwner, previewObserver!!)
        statusObserver = StatusObserver(this)
        val data2 = viewModel!!.getProgress()
        data2.observe(viewLifecycleOwner, statusObserver!!)
        val readMail = mailInfo!!
        // Marks the mail as read each time the view is created, not just the first time.
        viewModel?.markAsRead(readMail)
        if (mailInfo != null) {
            if (!TextUtils.isEmpty(mailInfo?.getPicture())) {
                // When a picture URL exists, it is loaded as a circle-cropped image and the tint
                // is cleared. Without one, a tinted circle shows the sender's first letter in
                // upper case, so "alice" shows "A". An empty name shows "D".
                val requestBuilder = Glide.with(getContext()).load(mailInfo?.getPicture())
                requestBuilder.thumbnail(0.5f)
                requestBuilder.dontAnimate()
                requestBuilder.transform(CircleCropTransform(getContext()))
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                requestBuilder.into(iv_profile)
                iv_profile?.colorFilter = null
            } else {
                val name = mailInfo?.getFromName()

                iv_profile?.setImageResource(R.drawable.bg_circle)
                iv_profile?.setColorFilter(mailInfo!!.getColor())
                if (name != null && !name.isEmpty()) {
                    iv_intial_name?.text = name.substring(0, 1).uppercase(Locale.getDefault())
                } else {
                    iv_intial_name?.text = "D"
                }
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (cache != null) {
            cache?.clear()
        }
    }

    override fun onItemClick(view: View, i: Int) {
        // Without the permission, the only result of the tap is a request with code 2. The
        // attachment is not opened until the user taps again after granting it.
        if (!PermissionHelper.getInstance()
                        .hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            PermissionHelper.getInstance().requestPermission(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2
            )
        } else {
            // Index i comes from the adapter, which is given the same list in showPreview, so both
            // stay aligned. The !! relies on the list set in onCreateView.
            val attachmentContent = attachments!!.get(i)
            val progress: ProgressBar = view.findViewById<View>(R.id.pb_attachment) as ProgressBar
            // The spinner inside the tapped row is shown here. Hiding it again is left to the file
            // handling started below.
            UiHelper.setViewVisibilityAsync(progress, View.VISIBLE)
            viewModel?.showFileChooser(attachmentContent, view)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Deleting happens only through DeleteConfirmListener on the positive button. The
            // negative button does nothing beyond closing the dialog.
            R.id.menuDelete -> {
                val message: String = resources.getString(R.string.mail_permanently_delete_message)
                val builder: AlertDialog.Builder =
                        AlertDialog.Builder(context!!, R.style.AlertDialogTheme)
                builder.setTitle(context!!.resources.getString(R.string.mail_delete_title))
                builder.setMessage(message)
                builder.setPositiveButton(
                        context!!.resources.getString(R.string.permanently_delete),
                        DeleteConfirmListener(this)
                )
                builder.setNegativeButton(
                        resources.getString(R.string.str_cancel),
                        NoOpClickListener
                )
                val dialog: AlertDialog = builder.create()
                dialog.show()
            }
            android.R.id.home -> {
                if (activity != null) {
                    activity!!.finish()
                }
            }
        }
        // The super result is returned even for handled items, so a handled delete or home tap is
        // not reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The connectivity snackbar check runs on every resume, not only when the fragment is
        // first shown.
        UiHelper.showNoInternetSnackbar(getContext(), rootView)
    }

    /**
     * Replaces the body with the preview HTML and shows the attachments. The adapter and its
     * horizontal layout manager are created on the first non-empty list. Later calls only swap the
     * list and refresh. A null or empty list leaves whatever the adapter already shows, while
     * attachments itself is still replaced.
     */
    fun showPreview(content: MailPreviewContent) {
        attachments = content.getAttachmentList()
        webView?.loadDataWithBaseURL("", content.getPreviewBodyContent(), "text/html", "UTF-8", null)
        if (attachments != null && attachments!!.isNotEmpty()) {
            if (attachmentAdapter != null) {
                attachmentAdapter?.attachments = attachments!!
                attachmentAdapter?.notifyDataSetChanged()
            } else {
                rvAttachment?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                attachmentAdapter = AttachmentAdapter(attachments, this, false)
                rvAttachment?.adapter = attachmentAdapter
            }
        }
    }
}
