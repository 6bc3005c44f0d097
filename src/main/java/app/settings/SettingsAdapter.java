/*
 * Fills a settings list from two parallel arrays of icon and title resource ids and opens a screen
 * for the tapped row. The row count follows iconIds, so titleIds must be at least as long. Each
 * holder listens for clicks on its whole row and dispatches by layout position: 0 about, 1
 * profile, 2 authentication with isPasswordChangeReq set, 3 feedback, 4 help, 5 a toast only. Any
 * other position does nothing.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetra.msecure.R;
import com.ixvetra.msecure.Settings.AboutActivity;
import com.ixvetra.msecure.Settings.FeedBack.FeedBackActivity;
import com.ixvetra.msecure.Settings.HelpActivity;
import com.ixvetra.msecure.Settings.ProfileActivity;
import com.ixvetra.msecure.activities.AuthenticationActivity;

public class SettingsAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Parallel arrays: index i gives the icon and the title for row i.
     */
    public final int[] iconIds, titleIds;

    public SettingsAdapter(Context context, int[] iconIds, int[] titleIds) {
        this.context = context;
        this.iconIds = iconIds;
        this.titleIds = titleIds;
    }

    @Override
    public int getItemCount() {
        // A null iconIds yields an empty list.
        return iconIds == null ? 0 : iconIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SettingViewHolder settingViewHolder = (SettingViewHolder) holder;
        settingViewHolder.title.setText(titleIds[position]);
        settingViewHolder.icon.setImageResource(iconIds[position]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout parameters but not attached, since
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_list_item, parent, false);
        return new SettingViewHolder(view);
    }

    /**
     * An inner class, so its click handler can use the adapter's context to start activities.
     */
    public class SettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public final ImageView icon;

        public SettingViewHolder(View itemView) {
            super(itemView);

            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_settingList);

            title = (TextView) itemView.findViewById(R.id.tv_title);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatch depends only on row order, so reordering the arrays changes which screen
            // each label opens.
            switch (getLayoutPosition()) {
                case 0: {
                    context.startActivity(new Intent(context, AboutActivity.class));
                    break;
                }
                case 1: {
                    context.startActivity(new Intent(context, ProfileActivity.class));
                    break;
                }
                case 2: {
                    Intent intent = new Intent(context, AuthenticationActivity.class);
                    // REORDER_TO_FRONT brings a running AuthenticationActivity instance forward
                    // instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("isPasswordChangeReq", true);
                    context.startActivity(intent);
                    break;
                }
                case 3: {
                    context.startActivity(new Intent(context, FeedBackActivity.class));
                    break;
                }
                case 4: {
                    context.startActivity(new Intent(context, HelpActivity.class));
                    break;
                }
                case 5: {
                    Toast.makeText(context, "Functionality in progress", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }
}
