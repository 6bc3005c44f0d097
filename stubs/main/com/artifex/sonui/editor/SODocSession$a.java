/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. The engine's callbacks to a session: a() loading done,
 * a(page) pages loaded, a(code, x) an error, b(first, last) pages changed.
 */
package com.artifex.sonui.editor;

import app.doc.SessionCallback;

public class SODocSession$a implements SessionCallback
{
	public final SODocSession session;

	public SODocSession$a(SODocSession session)
	{
		this.session = session;
	}

	public void a()
	{
		if (session.listener != null)
			session.listener.onDocComplete();
	}

	public void a(int pages)
	{
		if (session.listener != null)
			session.listener.onPageLoad(pages);
	}

	public void a(int code, int formatError)
	{
		if (code == 4096)
			session.askPassword();
		else if (session.listener != null)
			session.listener.onError(code, formatError);
	}

	public void b(int first, int last)
	{
		if (session.listener != null)
			session.listener.onLayoutCompleted();
	}
}
