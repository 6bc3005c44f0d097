/*
 * Lists the mails of one folder, chosen by the MENU_MODEL argument, and lets the user open, page
 * through and refresh them. onCreateView builds the view model and registers three observers
 * before starting the load: one on the folder's LiveData, whose values are ignored, one on the
 * shared message list (FolderMailListObserver), and one on the completion state. The observer and
 * callback classes read and write the public fields directly. For that reason adapter, mails,
 * selectedPosition and messageId must stay consistent across them. Tapping a row opens the mail or
 * the draft, and tapping the trailing null row loads the next page.
 */
package app.mail.compose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.util.UiHelper;
import app.context.AppContext;
import app.mail.adapter.MailListAdapter2;
import app.mail.preview.MailFolderViewModel;
import app.mail.repo.MailInfoRepository;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;

import com.ixvetra.mSecure.mailclient.model.CustomItemClickListener;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;
import com.ixvetra.mSecure.mailclient.repositories.entities.MenuModel;
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper;
import com.ixvetra.mSecure.mailclient.view.activity.DisplayOutlookMailActivity;
import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;

import java.util.ArrayList;
import java.util.List;

public class MailFolderFragment extends Fragment
    implements CustomItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

  public MailFolderViewModel viewModel;
  public ProgressBar progressBar;
  public Context context;
  public RecyclerView recyclerView;
  public MailInfoRepository repository;
  /**
   * The list on screen, possibly ending with a null load-more entry; FolderMailListObserver
   * replaces it on each delivery.
   */
  public List<MailInformation> mails = new ArrayList<>();
  public int mailCount = 0;
  public MailListAdapter2 adapter;
  public View rootView;
  public RelativeLayout retryLayout, cantConnectLayout;
  public SwipeRefreshLayout swipeRefresh;
  public TextView emptyText;
  /**
   * Starts as the folder name from the menu model. After onCreateView it holds the folder id for
   * every folder except sent items and drafts, and that value keys loads and refreshes.
   */
  public String folderName = "";
  public String folderId = "";
  public Observer<List<MailInformation>> connectivityObserver;
  public Observer<List<MailInformation>> loadObserver;
  public Observer folderObserver;
  public Activity activity;
  /**
   * Position of the load-more row being fetched; 0 means none.
   */
  public int selectedPosition = 0;
  /**
   * Id of the draft saved last from the compose screen; the snackbar action in onClick deletes it
   * by this id.
   */
  public String messageId;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result 100 is a saved draft. With an id, the draft-saved snackbar gets this fragment as its
    // listener, and the list is refreshed. Result 200 reports a deletion.
    if (resultCode == 100) {
      messageId = data.getStringExtra("MESSAGE_ID");
      if (messageId != null) {
        UiHelper.showDraftSavedSnackbar(rootView, this);
      } else {
        UiHelper.showSnackbar(rootView, getResources().getString(StringRes.draft_saved));
      }
      viewModel.refreshMailMsgData(folderName);
    } else if (resultCode == 200) {
      UiHelper.showSnackbar(rootView, getResources().getString(StringRes.delete_successfully));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(LayoutRes.frg_mail_folder, container, false);
    context = AppContext.instance.context;
    repository = MailInfoRepository.getInstance(activity.getApplicationContext());

    MailFolderViewModel.Factory factory = new MailFolderViewModel.Factory(repository, activity.getApplicationContext());
    viewModel = new ViewModelProvider(this, factory).get(MailFolderViewModel.class);
    recyclerView = rootView.findViewById(IdRes.recycler_view);
    progressBar = rootView.findViewById(IdRes.progressBar_main);
    TextView tvErrorMsg = rootView.findViewById(IdRes.tv_error_msg);
    retryLayout = rootView.findViewById(IdRes.rl_retry);
    cantConnectLayout = rootView.findViewById(IdRes.rl_cant_connect);
    swipeRefresh = rootView.findViewById(IdRes.swipeToRefresh);
    emptyText = rootView.findViewById(IdRes.tv_nothing_toShow);
    cantConnectLayout.setOnClickListener(this);
    swipeRefresh.setOnRefreshListener(this);

    // The arguments and their MENU_MODEL entry must be present; there is no fallback for a missing
    // menu model.
    MenuModel model = (MenuModel) getArguments().getSerializable("MENU_MODEL");
    folderName = model.getFolderName();
    folderId = model.getFolderId();

    Toolbar toolbar = rootView.findViewById(IdRes.folder_toolbar);
    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
    actionBar.setTitle(folderName);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    setHasOptionsMenu(true);

    toolbar.setTitleTextColor(Color.BLACK);
    actionBar.setHomeAsUpIndicator(DrawableRes.ic_back);

    // Folders other than sent items and drafts are addressed by their id.
    if (!folderName.equalsIgnoreCase("sent items") && !folderName.equalsIgnoreCase("drafts")) {
      folderName = folderId;
    }

    // The spinner stays visible until FolderMailListObserver receives a non-empty list.
    progressBar.setVisibility(View.VISIBLE);

    loadObserver = new NoopListObserver(this);
    // Values from this LiveData are ignored; the list shown comes from getMessages() in observeRetry.
    viewModel.getMessagesByFolder(folderName).observe(this, loadObserver);

    // Registered before loadMailMsgData, so the list observer is in place when loading begins.
    observeRetry();

    folderObserver = new MailListObserver2(this);
    viewModel.getCompletionState().observe(this, folderObserver);

    viewModel.loadMailMsgData(folderName);
    return rootView;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      activity.finish();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRefresh() {
    // Clearing adapter makes the next delivery rebuild the RecyclerView setup. With
    // selectedPosition at 0, that delivery removes no row.
    mailCount = 0;
    selectedPosition = 0;
    adapter = null;
    viewModel.refreshMailMsgData(folderName);
  }

  @Override
  public void onResume() {
    super.onResume();
    UiHelper.showNoInternetSnackbar(activity.getApplicationContext(), rootView);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Retry swaps in a fresh list observer. LiveData passes its latest value to a newly active
    // observer, so the current list is shown again.
    if (id == IdRes.rl_cant_connect) {
      progressBar.setVisibility(View.VISIBLE);
      retryLayout.setVisibility(View.GONE);
      observeRetry();
    } else if (id == IdRes.snackbar_action) {
      // DeleteCallback then removes the draft from the repository and reports the result.
      if (messageId != null && !messageId.isEmpty()) {
        GraphApiHelper graphHelper = new GraphApiHelper();
        graphHelper.deleteMailById(messageId, new DeleteCallback(this));
      }
    }
  }

  @Override
  public void onItemClick(View v, int position) {

    // Rows are read from mails, so this list must match what the adapter shows.
    MailInformation item = mails.get(position);

    if (item != null) {
      // The intent therefore carries the item without body content; this also clears the body on
      // the entry in the shared list.
      item.setBodyContent(null);

      // Drafts reopen in the compose screen with message type 100; other mails open in the display
      // screen under the html extra.
      if (item.isDraft()) {

        Intent in = new Intent(activity, SentMailActivity.class);
        in.putExtra("MSG_TYPE", 100);
        in.putExtra("MAIL_INFO", item);
        startActivityForResult(in, 0);

      } else {

        Intent in = new Intent(activity, DisplayOutlookMailActivity.class);
        in.putExtra("html", item);
        startActivityForResult(in, 0);
      }

    } else {

      // A null item is the "load more" entry at the end of the list.
      if (UiHelper.isNetworkAvailable(activity.getApplicationContext())) {
        // Remembered so the list observer removes the tapped load-more row when the next page
        // arrives. Paging continues after the mails above the load-more row.
        selectedPosition = position;
        viewModel.loadMoreDataWorker(position, folderName);
      } else {
        UiHelper.postToast(getResources().getString(StringRes.internet_connection_error_msg), 2000);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    viewModel.release();
  }

  /**
   * Removes the previous list observer first, so repeated retries do not stack observers that
   * would each rebuild the list.
   */
  public final void observeRetry() {
    if (connectivityObserver != null) {
      viewModel.getMessages().removeObserver(connectivityObserver);
    }
    connectivityObserver = new FolderMailListObserver(this);
    viewModel.getMessages().observe(this, connectivityObserver);
  }

  /**
   * Static accessor for the attached activity; it is null until onAttach has run.
   */
  public static Activity getActivity2(MailFolderFragment mailFolderFragment) {
    return mailFolderFragment.activity;
  }

  public static String getMessageId(MailFolderFragment mailFolderFragment) {
    return mailFolderFragment.messageId;
  }
}
