/*
 * Shows one mail folder of the signed-in account as a swipe-to-refresh list, with a navigation
 * drawer that holds the folder labels and the account's name and photo. onCreateView wires the
 * views and builds GMailLoginViewModel through its Factory. It then starts a database load on an
 * IO coroutine, subscribes the label and message observers to the view model's LiveData, and calls
 * loadFolder to request a network fetch of currentFolder. Auth exceptions the user can resolve go
 * to handleRecoverableError, and onActivityResult reloads the folder once the user approves.
 * onCreateView dereferences hostActivity and attachedContext, so both onAttach overloads must have
 * set them first.
 */
package app.mail.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.ixvetra.mSecure.mailclient.model.CustomItemClickListener
import com.ixvetra.mSecure.mailclient.model.CustomOnNavItemClickListener
import com.ixvetra.mSecure.mailclient.model.GMailLabel
import com.ixvetra.mSecure.mailclient.model.IMailError
import com.ixvetra.mSecure.mailclient.model.IOnBackPress
import com.ixvetra.mSecure.mailclient.repositories.entities.MailFolderLabel
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity
import com.ixvetra.mSecure.mailclient.view.activity.MailFolderActivity
import com.ixvetra.mSecure.mailclient.view.activity.MainActivity
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity
import app.R
import app.context.AppContext
import app.mail.repo.MailInfoRepository
import app.gmail.signin.GmailService
import app.mail.util.MailSyncManager
import app.common.util.AppUtils
import app.common.util.CircleCropTransform
import app.common.util.UiHelper
import app.mail.adapter.LabelAdapter
import app.mail.adapter.MailListAdapter
import app.mail.preview.GMailLoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class MailLoginFragment : Fragment(), View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener, CustomItemClickListener, IMailError,
        SwipeRefreshLayout.OnRefreshListener, CustomOnNavItemClickListener, IOnBackPress {


    /**
     * Set in onAttach(Context) and cleared in onDetach. onCreateView dereferences it with !!, and
     * the network checks in loadFolder, onRefresh and onItemClick receive it, so it must be
     * non-null while the view exists.
     */
    var attachedContext: Context? = null
    /**
     * When this is null, the next showMails call builds a new layout manager and adapter.
     * onRefresh and onNavItemClick clear it so the next list replaces the adapter instead of
     * patching the old one.
     */
    @kotlin.jvm.JvmField
    var mailAdapter: MailListAdapter? = null
    var recyclerView: RecyclerView? = null
    var progressBar: ProgressBar? = null
    var navigationView: NavigationView? = null
    var retryLayout: RelativeLayout? = null
    var cantConnectLayout: RelativeLayout? = null
    /**
     * Set by onAttach(Activity), which casts it to MainActivity. OnBack, the logout branch of
     * onNavItemClick and the ViewModel setup all depend on it.
     */
    var hostActivity: Activity? = null
    var drawerLayout: DrawerLayout? = null
    /**
     * onCreateView points this at the fragment itself. loadFolder then hands it to the view model,
     * so fetch failures come back through onException.
     */
    var errorListener: IMailError? = null
    var profileIcon: ImageView? = null
    var profileNameView: TextView? = null
    var iconTextView: TextView? = null
    var toolbar: Toolbar? = null
    var labelAdapter: LabelAdapter? = null
    var labelRecyclerView: RecyclerView? = null
    /**
     * Picked from labelList in onNavItemClick. When it is set, onCreateView titles the toolbar
     * "<labelName> messages" instead of deriving the title from currentFolder.
     */
    var selectedLabel: GMailLabel? = null
    /**
     * Sent to the view model with every fetch. onItemClick sets it before asking the server for a
     * row that has no local data, and onRefresh clears it.
     */
    var isItemClicked = false
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Set by onRefresh and cleared by showMails. While it is set, a tap on a message stops the
     * refresh spinner before anything else happens.
     */
    var refreshRequested = false
    /**
     * Holds the tapped row whose message had to be fetched from the server. When the value is
     * greater than zero, showMails removes that row from the old list before swapping in the new
     * one. Position 0 is never removed this way.
     */
    var clickedPosition = 0
    var photoUri: Uri? = null
    /**
     * Folder id used for the title, fetches and refresh. onNavItemClick replaces it with the
     * chosen label id, and onResume resets it to "INBOX".
     */
    var currentFolder = "INBOX"
    /**
     * Request code shared by handleRecoverableError and onActivityResult, so only the recovery
     * result is acted on.
     */
    val recoverRequestCode = 9002

    var viewModel: GMailLoginViewModel? = null
    /**
     * Kept as fields so the same observer instances stay registered on the view model's LiveData
     * while the view exists.
     */
    var messagesObserver: Observer<List<MailInformation>?>? = null
    var labelObserver: Observer<MailFolderLabel>? = null
    /**
     * Rows shown by mailAdapter. onItemClick indexes it by tap position, and showMails replaces it
     * with each new list.
     */
    var mailList: MutableList<MailInformation>? = ArrayList()
    /**
     * onItemClick searches this list for the label whose id is "INBOX", and onNavItemClick reads
     * it by drawer position.
     */
    var labelList: List<GMailLabel> = ArrayList()

    /**
     * MainActivity forwards back presses here after onAttach registers this fragment, and the
     * handler simply finishes the host activity.
     */
    override fun OnBack() {
        hostActivity!!.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Approval reloads the current folder. On a refusal the spinner is hidden and a toast
        // shown, but only if the spinner is still on screen.
        if (requestCode == recoverRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                loadFolder(currentFolder)
            } else {
                if (progressBar!!.isShown) {
                    progressBar!!.visibility = View.GONE
                    UiHelper.showToast("Please allow permissions to load messages ", 1)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    /**
     * The FAB opens SentMailActivity. Tapping the can't-connect layout shows the spinner, hides
     * the retry layout and fetches INBOX regardless of currentFolder.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.fab) {
            val intent = Intent(hostActivity, SentMailActivity::class.java)
            startActivity(intent)
        }
        if (id == R.id.rl_cant_connect) {
            progressBar!!.visibility = View.VISIBLE
            retryLayout!!.visibility = View.GONE
            loadFolder("INBOX")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val rootView: View = inflater.inflate(
            R.layout.frg_gmail_login,
            container, false
        )

        recyclerView = rootView.findViewById(R.id.recycler_view)
        progressBar = rootView.findViewById(R.id.progressBar_main)
        profileIcon = rootView.findViewById(R.id.icon_profile)
        profileNameView = rootView.findViewById(R.id.profile_name_text_view)
        iconTextView = rootView.findViewById(R.id.icon_text)
        retryLayout = rootView.findViewById(R.id.rl_retry)
        cantConnectLayout = rootView.findViewById(R.id.rl_cant_connect)
        val errorMessageView: TextView = rootView.findViewById(R.id.tv_error_msg)
        cantConnectLayout!!.setOnClickListener(this)
        errorListener = this
        MailSyncManager.getInstance().scheduleEmailNotifications()
        toolbar = rootView.findViewById(R.id.toolbar)
        (hostActivity as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar = (activity as AppCompatActivity).supportActionBar
        toolbar!!.setTitleTextColor(Color.BLACK)
        val repository = MailInfoRepository.getInstance(hostActivity!!.applicationContext)
        val applicationContext = hostActivity!!.applicationContext
        val factory = GMailLoginViewModel.Factory(repository, applicationContext)
        // The provider scopes the view model to this fragment, so it survives view recreation. The
        // Factory's repository and application context are used only when the view model is first
        // created.
        viewModel = ViewModelProvider(this, factory).get(GMailLoginViewModel::class.java)
        if (selectedLabel != null) {
            toolbar!!.title = selectedLabel!!.labelName + " messages"
            actionBar!!.title = selectedLabel!!.labelName + " messages"
        } else {
            // Capitalises only the first letter, so "INBOX" becomes "I" + "nbox", giving the title
            // "Inbox messages". An empty currentFolder would throw from substring(0, 1).
            val characters = currentFolder.substring(0, 1).uppercase(Locale.getDefault())
            val remainingCharacters = currentFolder.substring(1).lowercase(Locale.getDefault())

            val title = characters + remainingCharacters
            toolbar!!.title = "$title messages"
            actionBar!!.title = "$title messages"
        }
        swipeRefreshLayout = rootView.findViewById(R.id.swipeToRefresh)
        swipeRefreshLayout!!.setOnRefreshListener(this)
        drawerLayout = rootView.findViewById(R.id.drawer_layout)
        val nothingToShowView: TextView = rootView.findViewById(R.id.tv_nothing_toShow)
        navigationView = rootView.findViewById(R.id.nav_view)
        navigationView!!.setNavigationItemSelectedListener(this)
        profileIcon!!.setImageResource(R.drawable.bg_circle)
        labelRecyclerView = rootView.findViewById(R.id.id_RecyclerView)

        // The stored "USER_NAME" preference fills the drawer header until showLabels overwrites it
        // with the account email. An empty stored name would throw at substring(0, 1).
        val profileName = AppUtils.readStringPreference(hostActivity, "USER_NAME")
        if (profileName != null) {
            iconTextView!!.text = profileName.substring(0, 1).uppercase(Locale.getDefault())
            profileNameView!!.text = profileName
        }

        val fab = rootView.findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener(this)
        // Folders other than the inbox get an up arrow and an options menu, and ic_back remains
        // the indicator because it is set last. The inbox instead gets a drawer toggle bound to
        // the toolbar, and syncState draws the toggle in the drawer's current state.
        if (!currentFolder.equals("inbox", ignoreCase = true)) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setHomeAsUpIndicator(Drawable.createFromPath("#000"))
            setHasOptionsMenu(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back)
        } else {
            val toggle = ActionBarDrawerToggle(
                hostActivity,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )
            drawerLayout!!.addDrawerListener(toggle)
            toggle.syncState()
        }

        val window: Window = activity!!.window
        // The window must draw the system bar backgrounds for statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimaryDark)


        try {
            // Reads cached folder content off the main thread. The job is tied to the view
            // lifecycle, so it is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                LoadMailFolderCoroutine(this@MailLoginFragment).loadMailFolderFromDb()
            }
        } catch (e: UserRecoverableAuthIOException) {
            handleRecoverableError(e)
        }

        try {
            labelObserver =
                MailFolderLabelObserver(this)
            // Observing with viewLifecycleOwner stops updates when the view is destroyed and
            // avoids duplicate observers when the view is recreated.
            viewModel!!.loadFolderLabelLiveData(attachedContext!!)!!.observe(viewLifecycleOwner, labelObserver!!)
        } catch (e: UserRecoverableAuthIOException) {
            handleRecoverableError(e)
        }

        try {
            messagesObserver =
                GmailMailListObserver(this)
            // Subscribes the message list for currentFolder on the same view lifecycle as the
            // labels.
            viewModel?.loadFolderMails(attachedContext!!, currentFolder)!!.observe(viewLifecycleOwner, messagesObserver!!)
        } catch (e: UserRecoverableAuthIOException) {
            handleRecoverableError(e)
        }

        // Asks for fresh mail from the server. With no network nothing is requested, and only the
        // cached load and the observers fill the list.
        loadFolder(currentFolder)
        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        attachedContext = null
    }

    /**
     * Called by the view model through errorListener, and sends the failure into the same recovery
     * flow as the local catches.
     */
    override fun onException(ex: Exception) {
        handleRecoverableError(ex as UserRecoverableAuthIOException)
    }

    /**
     * A tap opens DisplayOutlookMailActivity with the row's MailInformation under "html". The
     * intent carries the INBOX label under "folder", or a blank GMailLabel when labelList has no
     * INBOX entry. For a row without local data, the tap instead records its position and asks the
     * server for the message with isItemClicked true. The next showMails then drops that row.
     * Offline, the tap only posts a toast, and when the list is empty the tap is ignored.
     */
    override fun onItemClick(v: View, pos: Int) {
        if (refreshRequested) {
            if (swipeRefreshLayout!!.isRefreshing) swipeRefreshLayout!!.isRefreshing = false
        }
        if (mailList != null && mailList!!.size > 0) {
            val mailInformation = mailList!![pos]
            if (mailInformation != null) {
                val context: Context? = AppContext.instance.context
                val intent = Intent(context, DisplayOutlookMailActivity::class.java)
                intent.putExtra("html", mailInformation)
                var inboxLabel: GMailLabel? = null
                for (label in labelList) {
                    if (label.labelId == "INBOX") {
                        inboxLabel = label
                        break
                    }
                }
                if (inboxLabel == null) {
                    val tempLabel = GMailLabel()
                    intent.putExtra("folder", tempLabel)
                } else {
                    intent.putExtra("folder", inboxLabel)
                }
                startActivity(intent)
            } else {
                if (UiHelper.isNetworkAvailable(attachedContext)) {
                    clickedPosition = pos
                    isItemClicked = true
                    try {
                        viewModel!!.getGMailMessageFromServer(currentFolder, isItemClicked)
                    } catch (e: UserRecoverableAuthIOException) {
                        handleRecoverableError(e)
                    }
                } else UiHelper.postToast("Internet is not connected", 2000)
            }
        }
    }

    /**
     * Any case of "logout" signs out through MainActivity. Any other id except "INBOX" clears
     * mailAdapter and opens MailFolderActivity with the label under "MENU_MODEL". Choosing INBOX
     * only updates currentFolder. In every case the drawer is closed at the end.
     */
    override fun onNavItemClick(v: View, position: Int) {
        selectedLabel = labelList[position]
        if (selectedLabel != null) {
            currentFolder = selectedLabel!!.labelId
            if (currentFolder.equals("logout", ignoreCase = true)) {
                if (hostActivity != null) {
                    (hostActivity as MainActivity).signOutAndRevoke()
                }
            } else if (currentFolder != "INBOX") {
                mailAdapter = null
                try {
                    val context = context
                    if (drawerLayout!!.isDrawerOpen(Gravity.START)) drawerLayout!!.closeDrawer(
                        Gravity.START
                    )
                    val intent = Intent(context, MailFolderActivity::class.java)
                    intent.putExtra("MENU_MODEL", selectedLabel)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (drawerLayout!!.isDrawerOpen(Gravity.START)) drawerLayout!!.closeDrawer(Gravity.START)
    }

    /**
     * Marks every menu selection as handled without acting on it.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Resets clickedPosition and mailAdapter before a partial sync, so the next showMails builds a
     * fresh adapter and removes no row. The spinner is stopped right away in both branches, but
     * refreshRequested stays true until showMails runs.
     */
    override fun onRefresh() {
        if (UiHelper.isNetworkAvailable(attachedContext)) {
            clickedPosition = 0
            mailAdapter = null
            isItemClicked = false
            refreshRequested = true
            try {
                viewModel!!.performPartialSync(currentFolder)
            } catch (e: UserRecoverableAuthIOException) {
                handleRecoverableError(e)
            }

        } else {
            UiHelper.showToast("Internet is not connected", 2000)
        }
        if (swipeRefreshLayout!!.isRefreshing) swipeRefreshLayout!!.isRefreshing = false
    }

    /**
     * Each return to the foreground points the fragment back at INBOX, so later loads and
     * refreshes do not stay on a label folder opened earlier.
     */
    override fun onResume() {
        super.onResume()
        currentFolder = "INBOX"
    }


    /**
     * With an adapter already in place, the tapped row is removed from the old list first, for
     * example row 3 when clickedPosition is 3. The new list is then swapped in and fully redrawn.
     * clickedPosition is not reset here, so a later list with a live adapter removes that position
     * again. Without an adapter, the method sets up a linear layout with 50 cached item views and
     * builds a new adapter.
     */
    fun showMails(list: MutableList<MailInformation>?) {
        try {
            refreshRequested = false
            swipeRefreshLayout!!.isRefreshing = false
            progressBar!!.visibility = View.GONE
            if (mailAdapter != null) {
                if (clickedPosition > 0) {
                    mailList!!.removeAt(clickedPosition)
                    mailAdapter!!.notifyItemRemoved(clickedPosition)
                }
                mailList = list
                mailAdapter!!.mails = mailList!!
                mailAdapter!!.notifyDataSetChanged()
            } else {
                mailList = list
                val mails = mailList!!
                recyclerView!!.layoutManager = LinearLayoutManager(hostActivity)
                recyclerView!!.setHasFixedSize(true)
                recyclerView!!.setItemViewCacheSize(50)
                recyclerView!!.isDrawingCacheEnabled = true
                recyclerView!!.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_AUTO
                mailAdapter = MailListAdapter(hostActivity, mails, this)
                recyclerView!!.adapter = mailAdapter
            }
        } catch (e: Exception) {
            // a list that cannot be shown leaves the screen as it is
        }
    }

    /**
     * The parameter shadows the field, which lets onClick fetch INBOX without changing
     * currentFolder. Offline the method does nothing and leaves any spinner showing.
     */
    fun loadFolder(currentFolder: String) {
        if (UiHelper.isNetworkAvailable(attachedContext)) {
            try {
                viewModel!!.getGMailFolderMails(currentFolder, isItemClicked, errorListener!!)
            } catch (e: UserRecoverableAuthIOException) {
                handleRecoverableError(e)
            }
        }
    }

    /**
     * The framework also calls this Activity overload. The fragment registers itself as
     * MainActivity's back-press listener here, so it can only be hosted by MainActivity.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.hostActivity = activity
        (hostActivity as MainActivity).setOnBackPressListener(this)
    }

    /**
     * Launches the consent screen carried by the exception. onActivityResult receives the outcome
     * under recoverRequestCode.
     */
    fun handleRecoverableError(userRecoverableAuthIO: UserRecoverableAuthIOException) {
        startActivityForResult(userRecoverableAuthIO.intent, recoverRequestCode)
    }

    /**
     * Fills the drawer header from GmailService.account with the email as the name. A photo URL
     * hides the initial letter and is loaded by Glide with a half-size thumbnail first, a circular
     * crop and full disk caching. Without a photo, the placeholder circle shows the email's first
     * letter. A non-null labels list always gets a new LabelAdapter, while a null list leaves the
     * current drawer contents unchanged.
     */
    fun showLabels(labels: List<GMailLabel>?) {
        GmailService.getInstance()
        val account = GmailService.account
        if (account != null) {
            val email = account.email
            profileNameView!!.text = email
            photoUri = account.photoUrl
            if (photoUri != null) {
                if (getActivity() != null) {
                    iconTextView!!.visibility = View.INVISIBLE
                    val photoUrl = photoUri!!.toString()
                    val appContext = AppContext.instance.context
                    if (!TextUtils.isEmpty(photoUrl)) {
                        Glide.with(appContext)
                            .load(Uri.parse(photoUrl))
                            .thumbnail(0.5f)
                            .centerCrop()
                            .transform(CircleCropTransform(appContext))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(profileIcon!!)
                    }
                }
            } else {
                profileIcon!!.setImageResource(R.drawable.bg_circle)
                val profileName = email!!.substring(0, 1).uppercase(Locale.getDefault())
                iconTextView!!.text = profileName
                profileNameView!!.text = email
            }
        }
        if (labels != null) {
            labelRecyclerView!!.layoutManager = LinearLayoutManager(hostActivity)
            labelAdapter = LabelAdapter(hostActivity, labels, this)
            labelRecyclerView!!.adapter = labelAdapter
        }
    }
}
