package app.camera.util;

import java.util.Comparator;

/** Orders camera sizes by their area. */
public class CompareSizesByArea implements Comparator<Size> {
    @Override
    public int compare(Size first, Size second) {
        return Long.compare((long) first.width * first.height, (long) second.width * second.height);
    }
}
