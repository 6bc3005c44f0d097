/*
 * On a long press, asks the album view's listener to delete its item, and returns true so the
 * press counts as consumed.
 */
package app.policy4;

import android.view.View;

public class AlbumLongClickListener implements View.OnLongClickListener {

    public final AlbumView album;

    public AlbumLongClickListener(AlbumView album) {
        this.album = album;
    }

    @Override
    public boolean onLongClick(View v) {
        album.listener.onAlbumDelete(album.item);
        return true;
    }
}
