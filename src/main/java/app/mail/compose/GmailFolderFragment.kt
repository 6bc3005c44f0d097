/*
 * Shows the mails of one Gmail label in a list, with pull-to-refresh, a retry layout and a toolbar
 * titled with the label name. onCreateView reads the label from the arguments and builds the view
 * model. It then observes the label's stored mails through a GmailFolderLoader, watches the view
 * model status through a RefreshStateObserver, and asks the server for messages when the network
 * is up. mails, adapter, position and refreshing are shared between the click, refresh and
 * list-update paths. onRefresh drops the adapter so the next showMails builds a new one, while a
 * click on a null row records its position so the next update removes that row.
 */
package app.mail.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.util.UiHelper
import app.context.AppContext
import app.mail.adapter.MailListAdapter
import app.mail.preview.GMailFolderViewModel
import app.mail.repo.MailInfoRepository
import com.ixvetra.mSecure.mailclient.R
import com.ixvetra.mSecure.mailclient.model.CustomItemClickListener
import com.ixvetra.mSecure.mailclient.model.GMailLabel
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity

class GmailFolderFragment : Fragment(), CustomItemClickListener, SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener {

    var labelName: String = ""
    var labelId: String? = ""
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    private var adapter: MailListAdapter? = null
    private var mActivity: Activity? = null
    var mails: MutableList<MailInformation>? = ArrayList()
    var label: GMailLabel? = null
    private lateinit var mailListObserver: Observer<List<MailInformation>?>
    private var folderMessages: LiveData<List<MailInformation>>? = null
    lateinit var viewModel: GMailFolderViewModel
    /**
     * Passed to the server loads: false for the first load and after a refresh, true once a null
     * row has been clicked.
     */
    private var forceLoad = false
    var mContext: Context? = null
    private lateinit var refreshObserver: Observer<Any?>
    lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * Index of the last clicked null row; showMails removes it only when it is above 0 and below
     * the list size, so 0 means no removal.
     */
    private var position: Int = 0
    lateinit var emptyText: TextView
    /**
     * Set by onRefresh and cleared by showMails; while it is set, a row click stops the swipe
     * spinner.
     */
    private var refreshing: Boolean = false
    private lateinit var retryLayout: RelativeLayout
    private lateinit var cantConnectLayout: RelativeLayout


     /**
      * Keeps the context for the network checks and observeMails; onDetach clears it.
      */
     override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.mActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): android.view.View? {

        val root = inflater.inflate(R.layout.frg_mail_folder, container, false)
        // The view model is scoped to this fragment through ViewModelProvider(this), and the
        // factory passes in the repository and the application context.
        val tab =  MailInfoRepository.getInstance(mActivity!!.applicationContext)
        viewModel = ViewModelProvider(this, GMailFolderViewModel.ViewModelFactory(tab, mActivity!!.applicationContext)).get(
            GMailFolderViewModel::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window:Window = activity!!.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // finally change the color
            window.statusBarColor = resources.getColor(R.color.colorPrimary)
        }
        recyclerView = root.findViewById(R.id.recycler_view)
        progressBar = root.findViewById(R.id.progressBar_main)
        val errorTextView: TextView = root.findViewById(R.id.tv_error_msg)
        retryLayout = root.findViewById(R.id.rl_retry)
        emptyText = root.findViewById<TextView>(R.id.tv_nothing_toShow)
        cantConnectLayout = root.findViewById(R.id.rl_cant_connect)
        swipeRefresh = root.findViewById(R.id.swipeToRefresh)
        cantConnectLayout.setOnClickListener(this)
        swipeRefresh.setOnRefreshListener(this)
        // The arguments must hold a GMailLabel under MENU_MODEL; a missing bundle or another type
        // throws here, before any observer is set up.
        val bundle = arguments!!

        label = bundle.getSerializable("MENU_MODEL") as GMailLabel
        labelName = label!!.labelName
        labelId = label!!.labelId

        val actionBar: Toolbar = root.findViewById(R.id.folder_toolbar)
        (activity as AppCompatActivity).setSupportActionBar(actionBar)
        (activity as AppCompatActivity).supportActionBar!!.title = labelName
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setHomeButtonEnabled(true)
        setHasOptionsMenu(true)
        actionBar.setTitleTextColor(Color.BLACK)
        (activity as AppCompatActivity).supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Build.VERSION_CODES.LOLLIPOP for API 21
            val window: Window = activity!!.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // finally change the color
            window.statusBarColor = resources.getColor(R.color.colorPrimaryDark)
        }

        // Must follow the label read, since observeMails passes labelId to the view model.
        observeMails()

        refreshObserver = RefreshStateObserver(this)
        viewModel.getStatus().observe(this, refreshObserver)

        // Without a network only the stored mails from observeMails are shown, and the server load
        // is skipped.
        if (UiHelper.isNetworkAvailable(mContext)) {
            viewModel.getMessageFromServer(labelId!!, forceLoad)
        }
        return root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            mActivity!!.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
    }

    override fun onItemClick(view: View, pos: Int) {
        if (refreshing) {
            if (swipeRefresh.isRefreshing) swipeRefresh.isRefreshing = false
        }
        // The list holds nullable rows: a non-null row opens the detail activity with the label
        // and the mail, while a null row triggers a forced reload when online.
        val mailInfo: MailInformation? = mails!!.get(pos)
        if (mailInfo != null) {
            val i = Intent(AppContext.instance.context, DisplayOutlookMailActivity::class.java)
            i.putExtra("folder", label)
            i.putExtra("html", mailInfo)
            startActivity(i)
        } else if(UiHelper.isNetworkAvailable(this@GmailFolderFragment.mContext)){
            // Remembered so that the next showMails with an existing adapter removes this row; for
            // example, pos 3 in a 10-row list removes index 3 before the new data is set.
            position = pos
            forceLoad = true
            try {
                labelId?.let {
                    // Drafts come from a separate call; DRAFT is matched case-insensitively, so
                    // draft also takes this branch.
                    if(it.equals("DRAFT", true)){
                        viewModel.getGMailDraftMessageFromServer(it, forceLoad)
                    }else{
                        viewModel.getGMailMessageFromServer(it, forceLoad)
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }else{
            UiHelper.postToast("Internet is not connected",2000)
        }
    }

    override fun onRefresh() {
        if (UiHelper.isNetworkAvailable(mContext)) {
            // Position 0 and a null adapter make the next showMails skip row removal and build a
            // fresh adapter on the new data.
            position = 0
            adapter = null
            refreshing = true
            forceLoad = false
            viewModel.performPartialSync(labelId!!)
            if (swipeRefresh.isRefreshing) swipeRefresh.isRefreshing = false
        } else {
            if (swipeRefresh.isRefreshing) swipeRefresh.isRefreshing = false
            UiHelper.postToast("Internet is not connected",2000)
        }
    }

    /**
     * Replaces the list shown: while adapter is null it sets up the RecyclerView and a new
     * adapter, and later calls swap the data in the existing adapter.
     */
    fun showMails(data: MutableList<MailInformation>?) {
        try {
            refreshing = false
            if (adapter == null) {
                mails = data
                if (data == null) return
                recyclerView.layoutManager = LinearLayoutManager(mActivity)
                recyclerView.setHasFixedSize(true)
                recyclerView.setItemViewCacheSize(50)
                recyclerView.isDrawingCacheEnabled = true
                recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_AUTO
                adapter = MailListAdapter(mActivity, data, this)
                recyclerView.adapter = adapter
            } else {
                // Removes the recorded clicked row from the old list before the new data is set;
                // position 0 is excluded by this check.
                if (position > 0 && position < (mails?.size ?: 0)) {
                    mails!!.removeAt(position)
                    adapter!!.notifyItemRemoved(position)
                }
                mails = data
                if (data == null) return
                adapter!!.mails = data
                adapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            // failures while updating the list are ignored
        }
    }

    private fun observeMails() {
        // On the first call folderMessages is null, so the safe call skips evaluating the lateinit
        // observer that is not set yet.
        folderMessages?.removeObserver(mailListObserver)
        mailListObserver = GmailFolderLoader(this)
        // Needs mContext and labelId set. Each call replaces the previous observer, e.g. after a
        // retry click.
        val messages = viewModel.getFolderMessages(mContext!!, labelId!!)!!
        messages.observe(viewLifecycleOwner, mailListObserver)
        folderMessages = messages
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rl_cant_connect -> {
                // Retry shows the spinner, hides the retry layout and re-observes the label's
                // mails.
                progressBar.visibility = View.VISIBLE
                retryLayout.visibility = View.GONE
                observeMails()
            }

        }

    }
}
