/*
 * Fills a list view with one row per FileItem, showing its title, its on-disk size formatted by
 * FileUtils.formatSize, its date and an icon chosen by extension. Each getView call goes through
 * FileUtils.getExtension, which also overwrites the shared FileUtils.extension field that openFile
 * later reads. fileNames copies each item's path once in the constructor and is not rebuilt if
 * files changes afterwards. rootView and context are overwritten by every getView call, so they
 * only describe the last row drawn.
 */
package app.ui;

import app.fileutil.FileUtils;
import app.lockout2.FileItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {

    public ArrayList<FileItem> files;
    public ArrayList<String> fileNames = new ArrayList<>();
    private ArrayList<String> selectedFiles = new ArrayList<>();
    private ArrayList<String> fileTitles = new ArrayList<>();
    public View rootView;
    public Context context;


    /**
     * The Context parameter is not stored; context is only set once getView runs, so it stays null
     * until the first row is drawn.
     */
    public FileListAdapter(Context c, ArrayList<FileItem> files) {
        this.files = files;
        for (FileItem fileItem : this.files) {
            fileNames.add(fileItem.path);
        }
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return files.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position as the view type, so each row reports a type of its own.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        context = parent.getContext();

        if (convertView == null) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_view_layout, parent, false);
            rootView.setTag(null);
        } else {
            rootView = convertView;
            FileViewHolder holder = (FileViewHolder) rootView.getTag();
        }

        LinearLayout ll_item = (LinearLayout) rootView.findViewById(ViewIds.rl_item);
        TextView receiverName = (TextView) rootView.findViewById(ViewIds.firstLine);
        TextView number = (TextView) rootView.findViewById(ViewIds.tv_desc);
        TextView time = (TextView) rootView.findViewById(ViewIds.tv_date);
        ImageView type = (ImageView) rootView.findViewById(ViewIds.icon);


        File file = new File(files.get(position).path);
        String filePath = files.get(position).desc;
        String fileTitle = files.get(position).title;


        try {
            String sdf = FileUtils.getExtension(file.getAbsolutePath());

            receiverName.setText(files.get(position).title);
            // Size comes from the file on disk rather than the item; a missing file reports length
            // 0 and shows "0 byte".
            number.setText(FileUtils.formatSize(file.length()));
            time.setText(files.get(position).date);

            // Only txt sets an icon. Another non-null extension leaves the ImageView unchanged, so
            // a recycled row keeps whatever icon it showed before.
            if (sdf != null) {
                if (sdf.equalsIgnoreCase("txt"))
                    type.setImageResource(DrawableIds.icons_doc);
            } else {
                type.setImageResource(DrawableIds.loading_error);
            }



        } catch (Exception e) {
            // Any exception while filling the row gives a toast, and the row is still returned
            // with whatever fields were set before the failure.
            Toast.makeText(context, "Unable to open/select your file", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }


    public class FileViewHolder {

    }


    public void setSelectionMode(boolean val) {



    }
}
