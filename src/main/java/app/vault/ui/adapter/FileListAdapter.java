/*
 * Binds a list of VaultItem entries to list or grid rows. Each row shows the item's title, its
 * size on disk and its date text. The row icon comes from the file's MIME type and extension: a
 * document icon, an audio icon, the icon read from an APK archive, or a Glide bitmap preview
 * without disk caching. The Context comes from the parent view on each getView call rather than
 * from the constructor.
 */
package app.vault.ui.adapter;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.core.DrawableIds;
import app.core.LayoutIds;
import app.core.ViewIds;
import app.core.file.FileUtils;
import app.vault.policy.VaultItem;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

    public ArrayList<VaultItem> items;


    /**
     * Holds each item's path, filled once in the constructor.
     */
    public ArrayList<String> names = new ArrayList<>();

    /**
     * Shared across all rows and rebuilt on every getView call, so after any call it points to the
     * last bound row.
     */
    public ViewHolder holder = null;
    public View currentView;

    /**
     * Only takes effect when a new row is inflated; a recycled row keeps the layout it was created
     * with.
     */
    public boolean gridMode;

    public Context context;


    /**
     * The list must not be null, since the loop reads it at once. applicationContext is not
     * stored.
     */
    public FileListAdapter(final Context applicationContext,ArrayList<VaultItem> list) {
        new ArrayList<>();
        new ArrayList<>();

        this.items = list;

        for(VaultItem v : items){
            names.add(v.path);
        }

    }



    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Set on every call because the constructor does not keep a Context; the APK and Glide
        // branches need it.
        context = parent.getContext();

        // A new row is tagged with whatever the holder field holds at that moment. Either way, the
        // holder is replaced next and its views are looked up again.
        if (convertView == null) {
            if (!gridMode) {
                currentView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_view_layout, parent, false);
                currentView.setTag(holder);
            } else {
                currentView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.grid_view_layout, parent, false);
                currentView.setTag(holder);
            }
        } else {
            currentView = convertView;
            holder = (ViewHolder) currentView.getTag();
        }
        holder = new ViewHolder();
        holder.rowLayout = (LinearLayout) currentView.findViewById(ViewIds.rl_item);
        holder.nameView = (TextView) currentView.findViewById(ViewIds.firstLine);
        holder.sizeView = (TextView) currentView.findViewById(ViewIds.tv_desc);
        holder.dateView = (TextView) currentView.findViewById(ViewIds.tv_date);
        holder.icon = (ImageView) currentView.findViewById(ViewIds.icon);

        // The stored mimeType is overwritten by a lookup from the file path, so the icon choice
        // depends on the file on disk.
        File f = new File(items.get(position).path);
        String mime = items.get(position).mimeType;
        try {
            mime = FileUtils.getMimeType(f.getAbsolutePath());
            String ext = FileUtils.getFileExtension(f.getAbsolutePath());


            String name = items.get(position).title;;
            holder.nameView.setText(name);
            holder.sizeView.setText(FileUtils.formatFileSize(f.length()));

            holder.dateView.setText(items.get(position).date);


            // Cancels any Glide load still pending for a recycled ImageView, so an earlier row's
            // image cannot arrive later.
            Glide.clear(holder.icon);
            // Checks run in order. Missing MIME or extension gives the error icon. A document
            // extension or a MIME containing "text" gives the doc icon; e.g. "text/plain" matches
            // here. A MIME containing "audio", such as "audio/mpeg", gives the audio icon.
            // Anything else is tried as an APK or a bitmap preview.
            if(mime==null || ext == null){
                holder.icon.setImageResource(DrawableIds.ic_error);

            }else

                if (FileUtils.getDocumentExtensions().contains(ext.toLowerCase()) || mime.toLowerCase().contains("text")) {

                    holder.icon.setImageResource(DrawableIds.icons_doc);
                } else {
                    if (mime.contains("audio")) {
                        holder.icon.setImageResource(DrawableIds.icons_audio);

                    } else {
                        if (mime.contains("application".toLowerCase()) && !FileUtils.getDocumentExtensions().contains(ext.toLowerCase())) {
                            PackageManager packageManager = context.getPackageManager();
                            // Parses the file as an APK archive. It returns null when the file is
                            // not one, which falls through to the error icon.
                            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(items.get(position).path, PackageManager.GET_META_DATA);
                            if (packageInfo != null) {
                                // Pointing both source paths at the archive lets loadIcon read the
                                // icon from the file itself rather than from an installed app.
                                packageInfo.applicationInfo.sourceDir = items.get(position).path;
                                packageInfo.applicationInfo.publicSourceDir = items.get(position).path;
                                Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
                                String appName = (String) packageInfo.applicationInfo.loadLabel(packageManager);
                                holder.icon.setImageDrawable(icon);
                            }else{
                                holder.icon.setImageResource(DrawableIds.ic_error);
                            }
                           } else {

                            // load a preview of the file without disk caching
                            BitmapRequestBuilder<File, Bitmap> photoRequest = Glide.with(context).load(new File(items.get(position).path)).asBitmap();
                            photoRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                            photoRequest.error(DrawableIds.ic_error);
                            // The doc icon shows while the bitmap loads, and ic_error replaces it
                            // if decoding fails.
                            photoRequest.placeholder(DrawableIds.icons_doc);
                            photoRequest.dontAnimate();
                            photoRequest.into(holder.icon);

                        }
                    }


                }
        }catch (Exception e){
            // Any exception while binding shows this toast, and the row is returned with whatever
            // fields were set before the failure.
            Toast.makeText(context,"Unable to open/select your file",Toast.LENGTH_SHORT).show();
        }


        return currentView;
    }

    public class ViewHolder {

        public TextView nameView;
        public TextView sizeView;
        public TextView dateView;
        public ImageView icon;
        public LinearLayout rowLayout;

    }
}
