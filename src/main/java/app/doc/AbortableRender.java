/*
 * Adapts an SORender so that aborting it aborts the MuPDF Cookie it was given, letting a render be
 * cancelled through that cookie.
 */
package app.doc;

import com.artifex.mupdf.fitz.Cookie;
import com.artifex.solib.SORender;

public class AbortableRender extends SORender
{
    public Cookie cookie;
    public AbortableRender(Cookie cookie)
    {
        super(0);
        this.cookie = cookie;
    }

    @Override
    public void abort()
    {
        // A null cookie makes abort do nothing.
        if (cookie != null)
            cookie.abort();
    }

    @Override
    public void finalize() throws Throwable {
        // Do not destroy;
    }

    @Override
    public void destroy() {
        // Do not destroy;
    }
}
