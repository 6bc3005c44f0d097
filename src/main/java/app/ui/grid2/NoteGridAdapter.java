/*
 * BaseAdapter for the notes grid that copies the list once and fills each recycled grid_layout
 * cell in one of two modes. Image notes show a thumbnail loaded off the main thread by
 * ImageLoadTask, plus caption and plain date. Text notes decrypt title, text and editedDate
 * through AesCipher. Every field is set both ways in each call because recycled cells keep the
 * previous note's state.
 */
package app.ui.grid2;

import app.model.note.Note;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.security.crypto.AesCipher;
import app.util.timer.ImageLoadTask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NoteGridAdapter extends BaseAdapter {
    private final Context context;

    private final ArrayList<Note> notes;

    private final int count;

    public NoteGridAdapter(List<Note> notes, Context context) {
        this.context = context;
        // Count and contents are fixed here, so later changes to the caller's list are not seen.
        count = notes.size();
        this.notes = new ArrayList<Note>(count);
        this.notes.addAll(notes);
    }




    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable if the list order changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.grid_layout, parent, false);
        }
        TextView txtTitle = convertView.findViewById(ViewIds.tv_title);
        TextView txtNotes = convertView.findViewById(ViewIds.tv_notes);
        TextView txtDate = convertView.findViewById(ViewIds.tv_date);
        ImageView img = convertView.findViewById(ViewIds.iv_ribbon);
        ImageView imgView = convertView.findViewById(ViewIds.iv_imageThumbnail);
        if (notes.get(position).imagePath != null && !notes.get(position).imagePath.isEmpty()) {
            // Show Thumbnail
            imgView.setVisibility(View.VISIBLE);
            txtTitle.setVisibility(View.GONE);
            // The recycled cell may still have a load pending for an earlier note; cancelling it
            // stops that bitmap from landing on this note.
            Object previousTask = imgView.getTag();
            if (previousTask instanceof ImageLoadTask) {
                ((ImageLoadTask) previousTask).cancel(true);
            }
            // Clearing first keeps the old thumbnail from showing until the new one decodes.
            imgView.setImageDrawable(null);
            if (notes.get(position).imagePath!=null) {
                ImageLoadTask thumnailTask = new ImageLoadTask(imgView);
                imgView.setTag(thumnailTask);
                // The task is kept in the view's tag so the next reuse of this cell can find and
                // cancel it.
                thumnailTask.execute(new String[]{notes.get(position).imagePath});
            }
            txtNotes.setText(notes.get(position).caption);
            txtDate.setText(notes.get(position).date);
        } else {
            AesCipher encryptDecrypt = AesCipher.getInstance();
            // The stored title is decrypted before display; the same is done for text and
            // editedDate below.
            String title=encryptDecrypt.decrypt(context, notes.get(position).title);
            txtTitle.setText(title);
            encryptDecrypt = AesCipher.getInstance();
            String text = notes.get(position).text;
            txtNotes.setText(encryptDecrypt.decrypt(context, text));
            encryptDecrypt = AesCipher.getInstance();
            String date=encryptDecrypt.decrypt(context, notes.get(position).editedDate);
            txtDate.setText(date);
            imgView.setVisibility(View.GONE);
            txtTitle.setVisibility(View.VISIBLE);
        }
        // The ribbon marks pinned notes and is hidden otherwise so a reused cell drops an old
        // ribbon.
        if (notes.get(position).pinned) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        return convertView;
    }

}
