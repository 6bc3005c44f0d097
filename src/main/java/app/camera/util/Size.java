package app.camera.util;

/** A picture or preview size of the camera, in pixels. */
public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
