/*
 * Fragment for composing a Gmail message from the inflated form. onCreateView fills the fields
 * from the arguments. A draft is loaded as it was saved. A reply or forward gets a prefixed
 * subject, recipients or the original's attachments, and a quoted copy of the original, shown in a
 * WebView and appended to the sent body. send and onBackPressed both build a MIME message with
 * buildMessage and hand it to the view model on the IO dispatcher, as a sent mail or as a draft.
 */
package app.mail.compose

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.MultiAutoCompleteTextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.common.util.AppUtils
import app.common.util.FileUtils
import app.common.util.UiHelper
import app.gmail.signin.GmailService
import app.mail.adapter.AttachmentAdapter
import app.mail.client.core.R
import app.mail.preview.ComposeViewModel
import app.mail.repo.MailInfoRepository
import app.mail.util.MailAddressFormatter
import com.ixvetra.mSecure.mailclient.model.CustomItemClickListener
import com.ixvetra.mSecure.mailclient.model.OnBackPressedListener
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import file.picker.FilePickerHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import java.io.File
import java.util.Properties
import java.io.ByteArrayInputStream
import java.io.IOException
import javax.activation.DataHandler
import javax.activation.DataSource
import javax.activation.FileDataSource
import javax.mail.Message
import javax.mail.Session
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart

/**
 * Writes and sends a mail through Gmail: new, or a reply or forward of "MAIL_INFO" (the
 * "MSG_TYPE" says which), with attachments from the vault.
 */
class ComposeFragment : Fragment(), CustomItemClickListener, OnBackPressedListener {
    var attachmentList: MutableList<AttachmentContent>? = null
    /**
     * Attachments that go into the mail. It starts empty, so addAttachment can use !!, and
     * buildMessage adds one part for each entry.
     */
    var attachmentContents: MutableList<AttachmentContent>? = ArrayList()
    var attachmentAdapter: AttachmentAdapter? = null
    var attachmentRecycler: RecyclerView? = null
    var attachmentLayout: View? = null
    var mContext: Context? = null
    var mailInfo: MailInformation? = null
    var attachmentsAdded = false
    var body: String? = null
    var bodyHtml: String? = null
    /**
     * Quoted header plus body of the replied-to or forwarded mail. It is null for a new mail or a
     * draft, and it is appended to the body when the message is built.
     */
    var htmlBody: String? = null
    var toEdit: MultiAutoCompleteTextView? = null
    var ccEdit: MultiAutoCompleteTextView? = null
    var bccEdit: MultiAutoCompleteTextView? = null
    private var subjectEdit: EditText? = null
    private var bodyEdit: EditText? = null
    /**
     * The view id passed as MSG_TYPE, such as ll_forward or ll_reply_all; 0 when absent.
     */
    private var messageType = 0
    private lateinit var viewModel: ComposeViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.frg_sent_outlook_mail, container, false)
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).setSupportActionBar(root.findViewById<Toolbar>(R.id.sent_mail_toolbar))
        toEdit = root.findViewById(R.id.et_msg_to)
        ccEdit = root.findViewById(R.id.et_msg_cc)
        bccEdit = root.findViewById(R.id.et_msg_bcc)
        subjectEdit = root.findViewById(R.id.et_msg_subject)
        bodyEdit = root.findViewById(R.id.et_msg_mail)
        attachmentRecycler = root.findViewById(R.id.rv_attachment)
        attachmentLayout = root.findViewById(R.id.rl_attachment)
        val context = requireContext().applicationContext
        viewModel = ViewModelProvider(this, ComposeViewModel.ComposeViewModelFactory(MailInfoRepository.getInstance(context), context))
            .get(ComposeViewModel::class.java)
        toEdit?.setText(arguments?.getString("to"))
        // MAIL_INFO decides the mode: absent means a new mail, a draft is reopened, and any other
        // mail is replied to or forwarded.
        mailInfo = arguments?.getSerializable("MAIL_INFO") as MailInformation?
        messageType = arguments?.getInt("MSG_TYPE") ?: 0
        mailInfo?.takeIf { it.isDraftMessage() }?.let { draft ->
            // a draft is edited as it was saved
            toEdit?.setText(MailAddressFormatter.getInstance().getToText(draft))
            ccEdit?.setText(MailAddressFormatter.getInstance().getCcText(draft))
            subjectEdit?.setText(draft.getSubject())
            // Jsoup reduces the saved HTML body to its plain text, and a null body becomes an
            // empty one.
            bodyEdit?.setText(Jsoup.parse(draft.getBodyContent() ?: "").text())
        }
        // Any non-draft mail lands here, and a messageType that is not forward is handled as a
        // reply, widened below for reply-all.
        mailInfo?.takeUnless { it.isDraftMessage() }?.let { original ->
            val forward = messageType == R.id.ll_forward
            // A subject of Meeting gets the reply or forward string in front of it; a null subject
            // leaves only that string.
            subjectEdit?.setText(getString(if (forward) R.string.forward else R.string.reply) + (original.getSubject() ?: ""))
            if (!forward) {
                // a Gmail mail keeps its sender's address as the sender's name
                toEdit?.setText(original.getFromEmailAddress().takeUnless { it.isNullOrEmpty() } ?: original.getFromName())
                if (messageType == R.id.ll_reply_all) {
                    val others = MailAddressFormatter.getInstance().getToTextExcludingSelf(original).toString().trimEnd(',', ' ')
                    if (others.isNotEmpty()) toEdit?.append(", $others")
                    ccEdit?.setText(MailAddressFormatter.getInstance().getCcTextExcludingSelf(original).toString().trimEnd(',', ' '))
                }
            } else {
                // A forward leaves the recipients empty and loads the original's attachments; the
                // observer is tied to the fragment's view lifecycle.
                @Suppress("UNCHECKED_CAST")
                (viewModel.loadAttachment(original) as LiveData<MutableList<AttachmentContent>?>).observe(viewLifecycleOwner, AttachmentListObserver(this))
            }
            // The quoted header also depends on messageType; this same string is appended to the
            // body that buildMessage sends.
            htmlBody = MailAddressFormatter().buildQuotedHeader(original, messageType) + (original.getBodyContent() ?: "")
            root.findViewById<WebView>(R.id.wv_sent_message)?.loadDataWithBaseURL(null, htmlBody!!, "text/html", "UTF-8", null)
        }
        // Recipient autofill runs off the main thread and is cancelled with the view's lifecycle
        // scope.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            SentMailRecipientCoroutine(this@ComposeFragment).setAutoFillToAndCCRecipient()
        }
        return root
    }

    /** Adds a file as an attachment: 1 for a device file, 2 for a vault file. */
    fun addAttachment(uri: Uri, type: Int) {
        // A device uri is resolved to a file path, and a vault uri's own path is used; when no
        // path results, nothing is added.
        val path = (if (type == 1) FileUtils.getPathFromUri(uri, requireContext()) else uri.path) ?: return
        val file = File(path)
        val attachment = AttachmentContent()
        attachment.setAttachmentName(file.name)
        attachment.setFilePath(file.absolutePath)
        // file.length() is the size in bytes, and it is 0 for a file that does not exist.
        attachment.setFileSize(file.length().toInt())
        attachment.setContentType(FileUtils.getMimeType(Uri.fromFile(file)))
        attachmentContents!!.add(attachment)
        attachmentsAdded = true
        // runOnUiThread runs the refresh at once on the UI thread, or posts it from any other.
        activity?.runOnUiThread(AttachmentRefreshRunnable(this, -1))
    }

    /** A tap on an attachment's cancel icon removes it. */
    override fun onItemClick(v: View, position: Int) {
        // position indexes attachmentContents directly, so the adapter must show this same list in
        // the same order.
        attachmentContents?.removeAt(position)
        AttachmentRefreshRunnable(this, -1).run()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.new_msg_info_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both handled items return true; any other item goes to the default handling.
            R.id.add_attachment -> FilePickerHandler().showFileDialog(requireContext(), this)
            R.id.sent_mail -> send()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun send() {
        val to = toEdit?.text.toString().trim()
        if (to.isEmpty()) {
            UiHelper.postToast(getString(R.string.at_least_one_recipient), 2000)
            return
        }
        // Blank Cc or Bcc fields pass this check; To was already required to be non-empty.
        if (!recipientsValid()) {
            UiHelper.postToast(getString(R.string.valid_email_id), 2000)
            return
        }
        val context = requireContext().applicationContext
        val message = buildMessage(context, to)
        // For a mail whose isDraft() is true, its conversation id goes along with sendMessage;
        // otherwise the id is empty.
        val draftId = if (mailInfo?.isDraft() == true) mailInfo!!.getConversationID() else ""
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val service = GmailService.getInstance().getGmailService(context)
            // A mail marked isDraftMessage is sent as that draft by its draft id; anything else
            // goes as a new message for the user id me.
            val sent = if (mailInfo?.isDraftMessage() == true) viewModel.sendDraft(service, "me", mailInfo!!.getDraftID(), message)
                else viewModel.sendMessage(service, "me", message, draftId)
            // Toast and finish need the main thread, and only a successful send closes the screen,
            // so a failure keeps what was written.
            withContext(Dispatchers.Main) {
                UiHelper.postToast(getString(if (sent) R.string.sent_successfully else R.string.error), 2000)
                if (sent) activity?.finish()
            }
        }
    }

    /** Whether each address written in To, Cc and Bcc is one, as the Outlook compose asks. */
    private fun recipientsValid() = listOf(toEdit, ccEdit, bccEdit).all { it?.text.isNullOrBlank() || AppUtils.areAllValidEmails(it?.text.toString()) }

    private fun buildMessage(context: Context, to: String): MimeMessage {
        // The session carries no mail settings; the message is only built here and handed to the
        // view model.
        val message = MimeMessage(Session.getDefaultInstance(Properties(), null))
        message.setFrom(InternetAddress(AppUtils.readStringPreference(context, "USER_NAME")))
        // InternetAddress.parse splits a comma-separated list, and empty Cc or Bcc text parses to
        // no addresses.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to))
        message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(ccEdit?.text.toString()))
        message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bccEdit?.text.toString()))
        message.subject = subjectEdit?.text.toString()
        val content = MimeMultipart()
        val text = MimeBodyPart()
        // The typed text is HTML-escaped and its newlines become br tags, then the quoted original
        // follows; Hi, a newline and <b> become Hi<br>&lt;b&gt;.
        text.setContent(TextUtils.htmlEncode(bodyEdit?.text.toString()).replace("\n", "<br>") + (htmlBody ?: ""), "text/html; charset=utf-8")
        content.addBodyPart(text)
        for (attachment in attachmentContents.orEmpty()) {
            val part = MimeBodyPart()
            // An attachment with a path is read from that file; one without a path is fetched from
            // the server only when the message is written out.
            part.dataHandler = DataHandler(attachment.getFilePath()?.let { FileDataSource(it) } ?: ServerAttachment(context, attachment))
            part.fileName = attachment.getAttachmentName()
            content.addBodyPart(part)
        }
        message.setContent(content)
        return message
    }

    override fun onBackPressed(): Boolean {
        // online, what was written is kept as a draft; as in the Outlook compose, the screen closes when none can be made
        val to = toEdit?.text.toString().trim()
        // Text in To, subject or body counts as written; Cc or Bcc alone does not.
        val written = to.isNotEmpty() || !subjectEdit?.text.isNullOrEmpty() || !bodyEdit?.text.isNullOrEmpty()
        // With nothing written, an invalid address or no network, no draft is made and the screen
        // simply closes.
        if (written && recipientsValid() && UiHelper.isNetworkAvailable(context)) {
            val context = requireContext().applicationContext
            val message = buildMessage(context, to)
            // A standalone scope, not the view's, so the finish just below does not cancel the
            // draft save.
            CoroutineScope(Dispatchers.IO).launch {
                val service = GmailService.getInstance().getGmailService(context)
                // An existing draft is updated by its draft id; anything else creates a new draft
                // with an empty id.
                if (mailInfo?.isDraftMessage() == true) viewModel.updateDraft(service, "me", mailInfo!!.getDraftID(), message)
                else viewModel.createDraft(service, "me", message, "")
            }
        }
        activity?.finish()
        return true
    }
}

/** A forwarded mail's file, read from the server when the mail is written out. */
private class ServerAttachment(val context: Context, val attachment: AttachmentContent) : DataSource {
    /**
     * Each call fetches the attachment through the Gmail API by message and attachment id, and the
     * request runs on the calling thread; the data is decoded into memory.
     */
    override fun getInputStream() = ByteArrayInputStream(GmailService.getInstance().getGmailService(context).users().messages()
        .attachments().get("me", attachment.getMessageId(), attachment.getId()).execute().decodeData())
    override fun getOutputStream() = throw IOException("read only")
    /**
     * Falls back to a generic binary type when no content type was recorded.
     */
    override fun getContentType() = attachment.getContentType() ?: "application/octet-stream"
    override fun getName() = attachment.getAttachmentName()
}
