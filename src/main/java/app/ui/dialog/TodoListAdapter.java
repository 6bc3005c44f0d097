package app.ui.dialog;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TodoListAdapter extends RecyclerView.Adapter{
    private final List<String> items;
    private final Context context;

    public TodoListAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder below.
        TodoViewHolder todoViewHolder = (TodoViewHolder) holder;
        todoViewHolder.titleView.setText(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the row's layout params resolve.
        View view = LayoutInflater.from(context).inflate(LayoutIds.todo_list_item, parent, false);
        return new TodoViewHolder(view);
    }


    public static class TodoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TodoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.tv_todo_title);
            CheckBox checkBox = itemView.findViewById(ViewIds.cb_todo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return items == null ? 0 : items.size();
    }
}
