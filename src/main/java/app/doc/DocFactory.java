/*
 * Opens a PDF without blocking the caller. openDocument builds a PdfDocument2 bound to the calling
 * thread's Looper, starts its task queue and queues one task. That task's work step opens the file
 * and fills in the document, while its run step reports the outcome to the callback or calls
 * loadNextPage. The document object is returned at once, before any of this finishes. createBitmap
 * supplies PageBitmap instances.
 */
package app.doc;

import android.content.Context;
import android.os.Looper;

import com.artifex.mupdf.fitz.Document;
import com.artifex.solib.SOBitmap;
import com.artifex.solib.SODoc;
import com.artifex.sonui.editor.SODocSession$a;

public class DocFactory extends DocFactoryBase
{
	public static DocFactory instance;

	@Override
    public SODoc openDocument(final String filePath, final SessionCallback callback, Context context)
    {
    	final PdfDocument2 doc = new PdfDocument2(Looper.myLooper(), callback, context);

    	doc.taskQueue.start();

    	doc.taskQueue.add(new TaskQueue.BaseTextTask() {

    		// These two flags are written by work() and read by run(), carrying the outcome
    		// between the two steps.
    		public boolean documentLoaded = false;
    		public boolean passwordRequired = false;

    		@Override
    		public void work()
    		{
                Document mupdfDocument = PdfDocument2.openDocument(filePath);

        		// Returning here leaves documentLoaded false, so run() reports code 4 to the
        		// callback.
        		if (mupdfDocument == null)
        			return;

        		documentLoaded = true;

        		doc.document = mupdfDocument;
        		doc.filePath = filePath;

    			// A password-protected document skips setupDocument, and run() then reports code
    			// 4096 instead of loading pages.
    			if (doc.document.needsPassword())
    			{
    				passwordRequired = true;
    			}
    			else
    			{
    				doc.setupDocument();
    			}
    		}

    		@Override
    		public void run()
    		{
    			if (!documentLoaded)
    			{
    				// the document could not be opened
    				if (callback != null)
    					((SODocSession$a)callback).a(4, 0);
    			}
    			else if (passwordRequired)
    			{
    				// the document needs a password
    				if (callback != null)
    					((SODocSession$a)callback).a(4096, 0);
    			}
    			else
    			{
                    // Reached only when the file opened and needs no password.
                    doc.loadNextPage();
    			}
    		}
    	});

		// Returned before the queued task runs, so the document and filePath fields are still
		// unset at this point.
		return doc;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }


    @Override
    public SOBitmap createBitmap(int width, int height)
    {
        return new PageBitmap(width, height);
    }
}
