/*
 * Inflates one album tile from a layout and labels it with the app name. It wires three handlers
 * to the tile: click, long press and the close button. The handler objects hold this instance and
 * read its listener and item fields each time they fire, so assigning a new listener later
 * redirects all three. applyAccentTint separately repaints the tile background with a color read
 * from the default shared preferences.
 */
package app.policy4;

import app.resources3.AlbumController;
import app.resources3.AlbumListener;
import app.resources3.DrawableRes;
import app.resources3.LayoutRes;
import com.ixvetra.msecure.R;
import app.resources3.ViewIds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

public class AlbumView {
    public final Context context;
    public final AlbumController item;
    public AlbumListener listener;
    public View root;
    public ImageView cover;
    public TextView title;

    public AlbumView(Context context, AlbumController item, AlbumListener listener) {
        this.context = context;
        this.item = item;
        this.listener = listener;
        // Inflated with no parent, so root is not attached to any view group and the caller has to
        // add it.
        root = LayoutInflater.from(context).inflate(LayoutRes.album, null, false);

        root.setOnClickListener(new AlbumClickListener(this));
        root.setOnLongClickListener(new AlbumLongClickListener(this));

        ImageView close = root.findViewById(ViewIds.album_close);
        cover = root.findViewById(ViewIds.album_cover);
        title = root.findViewById(ViewIds.album_title);

        title.setText(context.getString(R.string.app_name));

        close.setOnClickListener(new AlbumCloseListener(this));


    }

    public void applyAccentTint() {
        int color;
        root.setBackgroundResource(DrawableRes.album_shape_accent);
        // Color saved under the key vibrantColor, or transparent when none was saved.
        color = PreferenceManager.getDefaultSharedPreferences(context).getInt("vibrantColor", Color.TRANSPARENT);


        Drawable background = context.getDrawable(DrawableRes.album_shape_accent);
        Objects.requireNonNull(background).setTint(color);
        background.setTintMode(PorterDuff.Mode.SRC_OVER);
        root.setBackground(background);
    }
}
