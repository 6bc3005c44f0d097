/*
 * Shows the vault's quick-link screen: a list of eight categories, each of which opens
 * FileListActivity with a "mediaType" extra, plus a "title" for all but the first, chosen by the
 * tapped position. The label array, the icon array and the position branches in onItemClick must
 * stay in the same order, because the adapter pairs the arrays by index and the click handler maps
 * by index too. Creation starts the VaultPolicyManager timer when that singleton's enabled flag is
 * true, and destruction asks it to remove the timer.
 */
package com.ixvetra.msecure.mvault.ui.main;

import app.vault.core.module.DrawableIds;
import app.vault.core.module.LayoutIds;
import app.core.ViewIds;
import app.vault.policy.VaultPolicyManager;
import app.vault.ui.adapter.QuickLinkAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class VaultActivity extends PhoneActivity implements AdapterView.OnItemClickListener {

    public ListView quickLinksList;
    /**
     * Built once in onCreate and reused for every click, so onItemClick has to clear its extras
     * before each use.
     */
    public Intent fileListIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_vault);
        getSupportActionBar().setTitle("Vault");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fileListIntent = new Intent(VaultActivity.this, FileListActivity.class);
        // Eight labels, where label i pairs with icon i in the next array and with position i in
        // onItemClick, so a new category means extending all three together.
        final String[] quickLinks = {"All Files", "Documents", "Applications", "Images", "Audio", "Video", "Others", "Broadcast"};
        final int[] quickLinksImages = {DrawableIds.icons_all_files, DrawableIds.icons_doc, DrawableIds.icons_app, DrawableIds.icons_image, DrawableIds.icons_audio, DrawableIds.icons_video, DrawableIds.icon_others, DrawableIds.ic_broadcast};
        quickLinksList = findViewById(ViewIds.quickLinksGV);
        QuickLinkAdapter adapter = new QuickLinkAdapter(VaultActivity.this, quickLinks, quickLinksImages);
        quickLinksList.setAdapter(adapter);
        quickLinksList.setOnItemClickListener(this);

        // The timer flag starts out unset and counts as off
        VaultPolicyManager policyManager = VaultPolicyManager.getInstance();
        if (policyManager.enabled == null) {
            policyManager.enabled = false;
        }
        // Unboxing enabled here would throw if it were still null, which is why the null check
        // above must run first.
        if (policyManager.enabled && getApplicationContext() != null) {
            VaultPolicyManager.getInstance().initTimer(getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the manager to remove the timer on every destroy, whether or not onCreate started
        // one.
        VaultPolicyManager.getInstance().removeTimer();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Without this reset, tapping All Files after Documents would still carry the old "title",
        // and the "BROADCAST" extra from position 7 would leak into later categories.
        fileListIntent.replaceExtras(new Bundle());
        // Position 0 sets only "mediaType" ALL and no title, and positions past 7 start nothing.
        if (position == 0) {
            fileListIntent.putExtra("mediaType", "ALL");
            startActivity(fileListIntent);
        } else if (position == 1) {
            fileListIntent.putExtra("title", "Documents");
            fileListIntent.putExtra("mediaType", "TEXT");
            startActivity(fileListIntent);
        } else if (position == 2) {
            fileListIntent.putExtra("title", "Applications");
            fileListIntent.putExtra("mediaType", "APPLICATION");
            startActivity(fileListIntent);
        } else if (position == 3) {
            fileListIntent.putExtra("title", "Images");
            fileListIntent.putExtra("mediaType", "IMAGE");
            startActivity(fileListIntent);
        } else if (position == 4) {
            fileListIntent.putExtra("title", "Audio");
            fileListIntent.putExtra("mediaType", "AUDIO");
            startActivity(fileListIntent);
        } else if (position == 5) {
            fileListIntent.putExtra("title", "Video");
            fileListIntent.putExtra("mediaType", "VIDEO");
            startActivity(fileListIntent);
        } else if (position == 6) {
            fileListIntent.putExtra("title", "Others");
            fileListIntent.putExtra("mediaType", "OTHERS");
            startActivity(fileListIntent);
        } else if (position == 7) {
            fileListIntent.putExtra("title", "Broadcast");
            fileListIntent.putExtra("mediaType", "BROADCAST");
            // Only this category adds an int extra, under the key "BROADCAST".
            fileListIntent.putExtra("BROADCAST", 420);
            startActivity(fileListIntent);
        }


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int resId = item.getItemId();
        // The up arrow enabled in onCreate finishes the screen, and the call still goes on to the
        // superclass, whose result is returned.
        if (resId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // findItem returns null when the menu has no item with that id, so each item is hidden
        // only if it is present.
        MenuItem item = menu.findItem(ViewIds.view);
        MenuItem item1 = menu.findItem(ViewIds.sort);

        if (item != null) {
            item.setVisible(false);
        }
        if (item1 != null) {
            item1.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }
}
