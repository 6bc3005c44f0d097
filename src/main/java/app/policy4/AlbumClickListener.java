/*
 * On a click, hands the view's album item to its listener as a click, then tells the listener the
 * albums changed.
 */
package app.policy4;

import android.view.View;

public class AlbumClickListener implements View.OnClickListener {

    public final AlbumView album;

    public AlbumClickListener(AlbumView album) {
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        album.listener.onAlbumClick(album.item);
        album.listener.onAlbumsChanged();
    }
}
