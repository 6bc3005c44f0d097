/*
 * Wraps a PdfDocument2 session as a Runnable whose run step reads the session's search listener
 * and, when one is set, its search page index.
 */
package app.doc;

import app.editor.ui.NUIDocViewSearchListener;

public class DocOpenRunnable implements Runnable
{
	public final PdfDocument2 session;

	public DocOpenRunnable(PdfDocument2 session)
	{
		this.session = session;
	}

	@Override
	public void run()
	{
		PdfDocument2 doc = session;
		if(doc.searchListener != null)
		{
			int pageIndex = doc.searchPageIndex;
			// The listener is type-checked but not notified.
			NUIDocViewSearchListener listener = (NUIDocViewSearchListener)doc.searchListener;
		}
	}
}
