package app.resources3;

/** Taps on a tab's overview card. */
public interface AlbumListener {
    void onAlbumClick(AlbumController ac);

    void onAlbumDelete(AlbumController ac);

    void onAlbumsChanged();
}
