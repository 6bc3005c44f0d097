package app.resources3;

import android.graphics.Bitmap;
import android.view.View;

/** One browser tab as the tab list and its overview card see it. */
public interface AlbumController {
    View getAlbumView();

    String getAlbumTitle();

    void setAlbumCover(Bitmap bitmap);

    void activate();

    void deactivate();
}
