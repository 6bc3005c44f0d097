/*
 * Takes mail list updates from the view model's mail live data and applies them to the owning
 * fragment's list and RecyclerView. A non-empty list is decrypted, and gets a trailing null
 * placeholder row when a stored boolean preference says more pages exist. It then either swaps the
 * data into the existing adapter or, on the first delivery, sets up the RecyclerView and creates
 * the adapter. It reads and writes the fragment's public fields directly, so mailList,
 * loadedCount, selectedPosition and mailAdapter are state shared with the fragment.
 */
package app.mail.compose;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvetra.mSecure.mailclient.model.MailInfoManager;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

import java.util.List;

import app.common.util.AppUtils;
import app.mail.adapter.MailListAdapter2;

public class MailListObserver implements Observer {

    public final OutlookInboxFragment owner;

    public MailListObserver(OutlookInboxFragment ref) {
        this.owner = ref;
    }

    @Override
    public void onChanged(Object o) {
        List<MailInformation> mailInformationList = (List<MailInformation>) o;
        // Null or empty updates are ignored entirely, so the refresh indicator and progress bar
        // keep whatever state they had.
        if (mailInformationList != null && !mailInformationList.isEmpty()) {
            // Decryption needs the fragment's activity; the local reference is replaced by the
            // result, so the placeholder below is added to the decrypted list.
            mailInformationList = MailInfoManager.decryptList(OutlookInboxFragment.activityOf(owner), mailInformationList);
            boolean isTreshHold = AppUtils.readBooleanPreference(OutlookInboxFragment.activityOf(owner), "OUTLOOK_MESSAGE_HAS_NEXT_ELEMENT");
            if (isTreshHold) {
                // a null item stands for the "load more" row
                mailInformationList.add(null);
            }
            owner.swipeRefresh.setRefreshing(false);         // clear Layout
            owner.progressBar.setVisibility(View.GONE);        //clear Layout
            if (owner.mailAdapter != null) {
                // A non-zero selectedPosition is the index of the placeholder row the user tapped,
                // so that row is removed from the old list and announced to the adapter before the
                // new list replaces it; 0 (the default and the value after refresh) skips this.
                if (owner.selectedPosition > 0) {
                    owner.mailList.remove(owner.selectedPosition);
                    owner.mailAdapter.notifyItemRemoved(owner.selectedPosition);
                }
                owner.mailList = mailInformationList;
                // The count includes the placeholder when one was added, e.g. 20 mails plus the
                // load-more row gives 21.
                owner.loadedCount = owner.mailList.size();
                owner.mailAdapter.setMails(owner.mailList);
                owner.mailAdapter.notifyDataSetChanged();
            } else {
                owner.mailList = mailInformationList;
                owner.loadedCount = owner.mailList.size();
                // Reached on the first delivery or after onRefresh has set mailAdapter to null, so
                // the RecyclerView is configured and a new adapter is created with the fragment
                // itself passed in.
                owner.recyclerView.setLayoutManager(new LinearLayoutManager(owner.activity));
                owner.recyclerView.setHasFixedSize(true);
                owner.recyclerView.setItemViewCacheSize(50);
                owner.recyclerView.setDrawingCacheEnabled(true);
                owner.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
                owner.mailAdapter = new MailListAdapter2(owner.activity, owner.mailList, owner);
                owner.recyclerView.setAdapter(owner.mailAdapter);
            }
        }
    }

}
