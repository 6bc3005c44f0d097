package app.mail.compose
import android.net.Uri
import androidx.fragment.app.Fragment
import android.content.Context
import android.view.View
import android.widget.MultiAutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import app.mail.adapter.AttachmentAdapter
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import com.ixvetra.mSecure.mailclient.model.CustomItemClickListener
class ComposeFragment : Fragment(), CustomItemClickListener {
    var attachmentList: MutableList<AttachmentContent>? = null
    var attachmentContents: MutableList<AttachmentContent>? = null
    var attachmentAdapter: AttachmentAdapter? = null
    var attachmentRecycler: RecyclerView? = null
    var attachmentLayout: View? = null
    var mContext: Context? = null
    var mailInfo: MailInformation? = null
    var attachmentsAdded = false
    var body: String? = null
    var bodyHtml: String? = null
    var htmlBody: String? = null
    var toEdit: MultiAutoCompleteTextView? = null
    var ccEdit: MultiAutoCompleteTextView? = null
    var bccEdit: MultiAutoCompleteTextView? = null
    fun addAttachment(uri: Uri, type: Int) {}
    override fun onItemClick(v: View, position: Int) {}
}
