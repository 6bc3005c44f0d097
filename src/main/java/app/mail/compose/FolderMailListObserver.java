/*
 * Receives the folder's mail list from the view model, decrypts it, and puts it into the
 * fragment's list. On the first delivery it creates the RecyclerView adapter; after that it
 * updates the existing one. The whole list is replaced each time, and mailCount follows its size,
 * including any trailing load-more marker. Loading indicators are hidden only when the list has
 * entries.
 */
package app.mail.compose;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.util.AppUtils;
import app.mail.adapter.MailListAdapter2;

import com.ixvetra.mSecure.mailclient.model.MailInfoManager;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

import java.util.List;

public class FolderMailListObserver implements Observer<List<MailInformation>> {

  public final MailFolderFragment fragment;

  public FolderMailListObserver(MailFolderFragment mailFolderFragment) {
    fragment = mailFolderFragment;
  }

  @Override
  public void onChanged(List<MailInformation> items) {

    if (items != null) {

      items = MailInfoManager.decryptList(MailFolderFragment.getActivity2(fragment), items);

      if (!items.isEmpty()) {

        // A null entry marks that more mails can be loaded.
        if (AppUtils.readBooleanPreference(
            MailFolderFragment.getActivity2(fragment),
            "OUTLOOK_MESSAGE_HAS_NEXT_ELEMENT" + fragment.folderName)) {
          items.add(null);
        }
      }

      if (fragment.adapter != null) {

        // selectedPosition holds the tapped load-more row; it is removed and the removal notified
        // before the list is swapped. The value 0 means no selection, and onRefresh resets it to
        // 0.
        if (fragment.selectedPosition > 0) {
          fragment.mails.remove(fragment.selectedPosition);
          fragment.adapter.notifyItemRemoved(fragment.selectedPosition);
        }

        fragment.mails = items;
        fragment.mailCount = fragment.mails.size();
        fragment.adapter.setMails(items);
        fragment.adapter.notifyDataSetChanged();

      } else {

        fragment.mails = items;
        fragment.mailCount = fragment.mails.size();

        // Runs on the first delivery, or after onRefresh cleared the adapter: sets up the
        // RecyclerView and binds a new adapter.
        fragment.recyclerView.setLayoutManager(
            new LinearLayoutManager(fragment.getActivity2(fragment)));
        fragment.recyclerView.setHasFixedSize(true);
        fragment.recyclerView.setItemViewCacheSize(50);
        fragment.recyclerView.setDrawingCacheEnabled(true);
        fragment.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

        fragment.adapter = new MailListAdapter2(fragment.getActivity2(fragment), items, fragment);
        fragment.recyclerView.setAdapter(fragment.adapter);
      }

      // An empty list leaves the spinner and the refresh indicator as they were.
      if (!items.isEmpty()) {
        fragment.emptyText.setVisibility(View.GONE);
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressBar.setVisibility(View.GONE);
      }
    }
  }
}
