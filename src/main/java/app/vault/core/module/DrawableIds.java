/*
 * Re-exports drawable ids from the app's R class for the vault screens, one constant per icon,
 * each with its resource's name. The private constructor leaves only the static fields in use.
 */
package app.vault.core.module;

import com.ixvetra.msecure.R;

/** Resource ids (drawable) used by the screens of this package. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int ic_broadcast = R.drawable.ic_broadcast;
    public static final int icon_others = R.drawable.icon_others;
    public static final int icons_all_files = R.drawable.icons_all_files;
    public static final int icons_app = R.drawable.icons_app;
    public static final int icons_audio = R.drawable.icons_audio;
    public static final int icons_doc = R.drawable.icons_doc;
    public static final int icons_image = R.drawable.icons_image;
    public static final int icons_video = R.drawable.icons_video;
}
