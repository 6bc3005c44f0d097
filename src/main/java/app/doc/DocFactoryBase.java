package app.doc;

import android.content.Context;

import com.artifex.solib.SOBitmap;
import com.artifex.solib.SODoc;

import app.clipboard.ClipboardHandlerImpl;

/**
 * What the viewer asks of the app's document engine: open a file, make a page bitmap.
 */
public abstract class DocFactoryBase {

    public interface TocCallback {
        void onTocEntry(int id, int parentId, int page, String title, String dest, float x, float y);
    }

    public static ClipboardHandlerImpl clipboardHandler;

    public abstract SODoc openDocument(String filePath, SessionCallback callback, Context context);

    public abstract SOBitmap createBitmap(int width, int height);
}
