/*
 * On a click of the close control, asks the album view's listener to delete that view's item.
 */
package app.policy4;

import android.view.View;

public class AlbumCloseListener implements View.OnClickListener {

    public final AlbumView album;

    public AlbumCloseListener(AlbumView album) {
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        album.listener.onAlbumDelete(album.item);
    }
}
