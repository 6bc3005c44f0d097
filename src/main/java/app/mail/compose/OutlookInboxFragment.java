/*
 * Hosts the inbox screen: a RecyclerView of mails, a navigation drawer with an expandable folder
 * menu, a profile avatar, swipe-to-refresh and a compose button. onCreateView builds the view
 * model through a factory, wires views and listeners, registers observers for state, inbox mails,
 * the mail list, folders and the profile image, and then starts loading inbox data. Mail updates
 * are applied by MailListObserver, which writes this fragment's public fields; folder updates
 * reach bindFolder and image bytes reach loadProfileImage. Tapping a mail opens a detail activity,
 * tapping the null placeholder row requests the next page, and drawer taps open a folder activity
 * whose results may show snackbars or reload folders.
 */
package app.mail.compose;

import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.BitmapTypeRequest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvetra.mSecure.mailclient.model.CustomItemClickListener;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;
import com.ixvetra.mSecure.mailclient.repositories.entities.MenuModel;
import com.ixvetra.mSecure.mailclient.repositories.entities.OutlookFolder;
import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity;
import com.ixvetra.mSecure.mailclient.view.activity.MailFolderActivity;
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;

import app.R;
import app.common.util.AppUtils;
import app.common.util.CircleCropTransform;
import app.common.util.UiHelper;
import app.context.AppContext;
import app.mail.adapter.MailListAdapter2;
import app.mail.adapter.MenuExpandableAdapter;
import app.mail.preview.MailViewModel2;
import app.mail.repo.MailInfoRepository;
import app.mail.util.MailSyncManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class OutlookInboxFragment extends Fragment implements
        View.OnClickListener, CustomItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    public ImageView profileIcon;
    public TextView profileNameText, iconText;
    /**
     * Stays null until the first non-empty mail update; the last entry may be a null placeholder
     * standing for the load-more row.
     */
    public List<MailInformation> mailList = null;
    public ExpandableListView expandableListView;
    public View rootView;
    public DrawerLayout drawerLayout;
    public Activity activity;
    public MailListAdapter2 mailAdapter;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public Observer stateObserver;
    public Observer<List<MailInformation>> mailListObserver;
    public Observer<List<MailInformation>> inboxObserver;
    public Observer<ByteArrayOutputStream> profileImageObserver;
    public Observer<OutlookFolder> folderObserver;
    public MailViewModel2 viewModel;
    public RelativeLayout retryLayout, cantConnectLayout;
    /**
     * Request code used both for opening a mail and for composing one.
     */
    private static final int SEND_MAIL_CODE = 0;
    private static final int MAIL_FOLDER_CODE = 120;
    /**
     * Set from a result with code 100 and later used by the snackbar action to fetch that message.
     */
    public String messageId;
    /**
     * Both are reset to 0 by onRefresh; selectedPosition holds the index of the last tapped
     * placeholder row.
     */
    public int loadedCount = 0, selectedPosition = 0;
    /**
     * Top-level drawer entries and their children keyed by folder name; both are replaced on each
     * folder update.
     */
    public List<MenuModel> headerList;
    public HashMap<String, List<MenuModel>> childMap;
    public MenuExpandableAdapter expandableAdapter;
    public RecyclerView recyclerView;

    public OutlookInboxFragment() {
        // Required empty public constructor
    }

    /**
     * Static accessor used by MailListObserver; it returns null once onDetach or onDestroy has
     * cleared the field.
     */
    public static Activity activityOf(OutlookInboxFragment outlookInboxFragment) {
        return outlookInboxFragment.activity;
    }

    /**
     * Each call builds a new observer and registers it on the folder live data with this fragment
     * as lifecycle owner.
     */
    public final void observeFolder() {
        /**
         * observe live data for the folders
         */
        folderObserver = new Observer<OutlookFolder>() {
            @Override
            public void onChanged(@Nullable final OutlookFolder listFolder) {
                // Clearing the flag here means onActivityResult reloads folders again only once
                // something sets it back to true.
                AppUtils.storeBoolean("IS_FOLDER_LIST_REFRESH", false);
                forwardFolder(OutlookInboxFragment.this, listFolder);
            }

        };
        viewModel.getFolderLiveData().observe(this, folderObserver);

    }


    public final void observeMails() {
        /** mailListObserver  live Data*/
        mailListObserver = new MailListObserver(this);
        viewModel.getMailLiveData().observe(this, mailListObserver);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for later use as a context; onDetach and onDestroy set it back to null.
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 100 reports a saved draft: with a message id the snackbar carries an action
        // handled in onClick, otherwise a plain message is shown; 200 reports a deletion.
        if (resultCode == 100) {
            messageId = data.getStringExtra("MESSAGE_ID");
            if (messageId != null) {
                UiHelper.showDraftSavedSnackbar(rootView.findViewById(R.id.app_bar_main_mail), this);
            } else {
                UiHelper.showSnackbar(rootView.findViewById(R.id.app_bar_main_mail), getResources().getString(R.string.draft_saved));
            }

        } else if (resultCode == 200) {
            UiHelper.showSnackbar(rootView.findViewById(R.id.app_bar_main_mail), getResources().getString(R.string.delete_successfully));
        }

        // Checked for every result code, so any returning activity can trigger a folder reload by
        // setting this preference.
        boolean isRefresh = AppUtils.readBooleanPreference(activity, "IS_FOLDER_LIST_REFRESH");
        if (isRefresh) {
            viewModel.invalidateFolders();
            observeFolder();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_outlook_mail_login, container, false);
        //view model instances.
        MailInfoRepository mailInfoRepository = MailInfoRepository.getInstance(getActivity().getApplicationContext());
        MailViewModel2.MailViewModelFactory viewModelFactory = new MailViewModel2.MailViewModelFactory(mailInfoRepository, getActivity().getApplicationContext());
        // The view model is scoped to this fragment and built through the factory because it needs
        // the repository and the application context.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MailViewModel2.class);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        progressBar = rootView.findViewById(R.id.progressBar_main);
        retryLayout = rootView.findViewById(R.id.rl_retry);
        cantConnectLayout = rootView.findViewById(R.id.rl_cant_connect);
        // The cannot-connect layout acts as a retry button, handled in onClick.
        cantConnectLayout.setOnClickListener(this);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        toolbar.setTitleTextColor(Color.BLACK);
        actionBar.setTitle(getString(R.string.inbox));
        toolbar.setTitleTextColor(Color.BLACK);
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        headerList = new ArrayList<>();
        childMap = new HashMap<>();
        expandableListView = rootView.findViewById(R.id.lv_exp);
        expandableListView.setVisibility(View.VISIBLE);
        profileIcon = rootView.findViewById(R.id.icon_profile);
        profileNameText = rootView.findViewById(R.id.profile_name_text_view);
        iconText = rootView.findViewById(R.id.icon_text);

        // Falls back to the navigation header subtitle string when no user name is stored.
        String email = activity.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE)
                .getString("USER_NAME",
                        getResources().getString(R.string.nav_header_subtitle));

        profileNameText.setText(email);
        profileIcon.setImageResource(R.drawable.bg_circle);
        // The first letter, upper-cased, serves as the avatar until a profile image arrives and
        // hides it.
        iconText.setText(email.substring(0, 1).toUpperCase());
        swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        FloatingActionButton fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(this);
        // The spinner stays visible until MailListObserver receives a non-empty list.
        progressBar.setVisibility(View.VISIBLE);
        stateObserver = new RefreshObserver(this);
        viewModel.getStateLiveData().observe(this, stateObserver);
        inboxObserver = new IgnoringObserver(this);
        viewModel.getFolderMails("inbox").observe(this, inboxObserver);
        observeMails();
        observeFolder();
        profileImageObserver = new AttachmentStreamObserver(this);
        viewModel.getProfileImageLiveData().observe(this, profileImageObserver);
        // Loading starts only after every observer above has been registered on the view model's
        // live data.
        viewModel.loadMailMsgData("inbox");
        MailSyncManager.getInstance().scheduleEmailNotifications();
        AppUtils.storeFlag(activity, "AUTHORIZATION_OUTLOOK_ACCOUNT", false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is checked on every resume, not just on creation.
        UiHelper.showNoInternetSnackbar(activity.getApplicationContext(), rootView.findViewById(R.id.app_bar_main_mail));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The view model is released before the activity reference is dropped.
        viewModel.release();
        activity = null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    /**
     * A null entry is the load-more placeholder appended by MailListObserver.
     */
    @Override
    public void onItemClick(View view, int pos) {
        /* check item got null or not*/
        MailInformation mailInfo = mailList.get(pos);
        if (mailInfo != null) {
            // The body is cleared before the mail is put into the intent, so it is not carried in
            // the extra.
            mailInfo.setBodyContent(null);
            Intent intent = new Intent(AppContext.instance.context, DisplayOutlookMailActivity.class);
            intent.putExtra("html", mailInfo);
            startActivityForResult(intent, SEND_MAIL_CODE);
        } else {
            // The next page is requested only when the network is available; otherwise a toast is
            // shown and selectedPosition is left unchanged.
            boolean isNetWorkAvailable = UiHelper.isNetworkAvailable(activity.getApplicationContext());
            if (!isNetWorkAvailable) {
                String noNetWork = getResources().getString(R.string.internet_connection_error_msg);
                UiHelper.postToast(noNetWork, 2000);

            } else {
                // The position is remembered so the placeholder row can be removed when the next
                // page arrives. Paging continues after the mails above the placeholder.
                selectedPosition = pos;
                viewModel.loadMoreMails(pos, "inbox");

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fab) {
            Context context = AppContext.instance.context;
            Intent intent = new Intent(context, SentMailActivity.class);
            startActivityForResult(intent, SEND_MAIL_CODE);
        } else if (id == R.id.rl_cant_connect) {
            progressBar.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            if (mailListObserver != null) {
                viewModel.getMailLiveData().removeObserver(mailListObserver);
            }
            mailListObserver = new MailListObserver(this);
            viewModel.getMailLiveData().observe(this, mailListObserver);
        } else if (id == R.id.snackbar_action) {
            // The snackbar action fetches the message whose id was returned with result code 100.
            viewModel.fetchMessage(messageId, rootView);
        }
    }



    /**
     * The child is looked up through the tapped header's folder name in childMap; a missing key or
     * a bad index throws, and the catch below only prints it.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        try {
            Context context = AppContext.instance.context;
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            Intent intent = new Intent(context, MailFolderActivity.class);
            MenuModel model = childMap.get(headerList.get(groupPosition).getFolderName()).get(childPosition);
            intent.putExtra("MENU_MODEL", model);
            startActivityForResult(intent, MAIL_FOLDER_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the click unconsumed by this handler.
        return false;
    }

    /**
     * Returning true consumes the tap, so groups never expand or collapse on click; they stay as
     * bindFolder expanded them.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        /**
         * check drawerLayout is opened or closed
         */
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        try {
            /** get folder name*/
            String folderName = (headerList.get(groupPosition).getFolderName());
            boolean isInbox = folderName.equalsIgnoreCase("inbox");
            // The inbox entry only closes the drawer, because this screen already shows the inbox.
            if (!isInbox) {
                Context context = AppContext.instance.context;
                Intent intent = new Intent(context, MailFolderActivity.class);
                MenuModel model = (headerList.get(groupPosition));
                intent.putExtra("MENU_MODEL", model);
                startActivityForResult(intent, MAIL_FOLDER_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // Paging state is reset and the adapter dropped, so the next mail update goes through
        // MailListObserver's setup branch and builds a new adapter.
        loadedCount = 0;
        selectedPosition = 0;
        mailAdapter = null;
        viewModel.clearCache();
        observeFolder();
        // Folders are observed again and a fresh inbox load is requested after the cache is
        // cleared.
        viewModel.refreshMails("inbox");

    }

    public static void forwardFolder(OutlookInboxFragment outlookInboxFragment, OutlookFolder listFolder) {
        outlookInboxFragment.bindFolder(listFolder);
    }

    /**
     * The first call creates the adapter and expands every group; later calls assign the new
     * groups and children to the existing adapter, and both paths then notify it.
     */
    public final void bindFolder(OutlookFolder listFolder) {

        headerList = listFolder.getListDataHeader();
        childMap = listFolder.getListDataChild();

        if (expandableAdapter != null) {
            expandableAdapter.groups = headerList;
            expandableAdapter.children = childMap;
        } else {
            expandableAdapter = new MenuExpandableAdapter(activity, headerList, childMap);
            expandableListView.setAdapter(expandableAdapter);
            for (int position = 0; position < expandableAdapter.getGroupCount(); position++) {
                expandableListView.expandGroup(position);
            }
        }
        expandableAdapter.notifyDataSetChanged();

    }

    public static void forwardProfileImage(OutlookInboxFragment outlookInboxFragment, ByteArrayOutputStream stream) {
        outlookInboxFragment.loadProfileImage(stream);
    }

    /**
     * A null stream is ignored and the initial-letter avatar stays.
     */
    public final void loadProfileImage(ByteArrayOutputStream stream) {
        if(stream != null){
            iconText.setVisibility(View.GONE);
            ImageView imageView = profileIcon;
            Context context = AppContext.instance.context;
            if (context == null) return;
            RequestManager requestManager = Glide.with(context);
            byte[] bytes = stream.toByteArray();
            DrawableTypeRequest<byte[]> request = requestManager.load(bytes);
            // a random signature and no caching, so the latest image is always shown
            request.signature(new StringSignature(UUID.randomUUID().toString()));
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
            request.skipMemoryCache(true);
            BitmapTypeRequest<byte[]> bitmapRequest = request.asBitmap();
            // The bitmap is cropped to a circle before it is set into the profile icon.
            bitmapRequest.transform(new CircleCropTransform(context));
            bitmapRequest.into(imageView);
        }
    }
}
