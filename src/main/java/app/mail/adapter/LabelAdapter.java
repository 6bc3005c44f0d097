package app.mail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdRes;
import app.resources.LayoutRes;

import com.ixvetra.mSecure.mailclient.model.CustomOnNavItemClickListener;
import com.ixvetra.mSecure.mailclient.model.GMailLabel;

import java.util.List;

/**
 * Binds each GMailLabel to a row from content_nav_gmail_drawer and forwards row clicks to the
 * listener with the label's type, id and name.
 */
public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<GMailLabel> labels;
    public Context context;
    public CustomOnNavItemClickListener listener;

    public LabelAdapter(Context context, List<GMailLabel> labels, CustomOnNavItemClickListener listener) {
        this.context = context;
        this.labels = labels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        LabelViewHolder viewHolder = ((LabelViewHolder) holder);
        if (labels != null && labels.size() > 0) {
            viewHolder.labelText.setText(labels.get(position).getLabelName());
            // A count of zero or less leaves the count view's text untouched. For example, 7 shows
            // as "07" and 12 shows as "12".
            if (labels.get(position).getTotalUnreadCount() > 0) {
                // Single-digit counts are shown with a leading zero
                if (labels.get(position).getTotalUnreadCount() >= 10) {
                    viewHolder.getCountView().setText(new StringBuilder("")
                            .append(labels.get(position).getTotalUnreadCount()).toString());
                } else {
                    viewHolder.getCountView().setText(new StringBuilder("0")
                            .append(labels.get(position).getTotalUnreadCount()).toString());
                }
            }
            viewHolder.itemLayout.setOnClickListener(new NavItemClickListener(this, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.content_nav_gmail_drawer, parent, false);
        return new LabelViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just the adapter positions, so an id follows a slot in the list rather than
        // a particular label.
        return position;
    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // A recycled holder is only rebound at the same position. onCreateViewHolder ignores
        // viewType because every row uses the same layout.
        return position;
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {

        public final TextView labelText;
        public final TextView countView;
        public final RelativeLayout itemLayout;

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(IdRes.item_text);
            ImageView imageView = itemView.findViewById(IdRes.iv_item);
            itemLayout = itemView.findViewById(IdRes.rl_nav_item_view);
            countView = itemView.findViewById(IdRes.tv_item_count);
        }


        public TextView getCountView() {
            return countView;
        }
    }
}
