package app.doc;

import com.artifex.solib.SOBitmap;

/**
 * A page's render target, with alpha so annotations blend.
 */
public class PageBitmap extends SOBitmap {
    public PageBitmap(int width, int height) {
        super(width, height, Type.RGBA8888);
    }
}
