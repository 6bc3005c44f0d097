/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. Opens a file through the app's DocFactory and passes the
 * engine's callbacks to the view's load listener; asks for a password when the file needs one.
 */
package com.artifex.sonui.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.artifex.solib.SODoc;

import app.doc.DocFactory;

public class SODocSession
{
	public interface SODocSessionLoadListener
	{
		void onLayoutCompleted();
		void onDocComplete();
		void onCancel();
		void onError(int code, int formatError);
		void onPageLoad(int pages);
		void onSelectionChanged(int type, int format);
	}

	public final Activity activity;
	public SODoc doc;
	public SOFileState fileState;
	public SODocSessionLoadListener listener;
	public boolean open;
	public boolean cancelled;

	public SODocSession(Activity activity, Object sessionOptions)
	{
		this.activity = activity;
	}

	public void open(String path)
	{
		if (DocFactory.instance == null)
			DocFactory.instance = new DocFactory();
		doc = DocFactory.instance.openDocument(path, new SODocSession$a(this), activity);
		open = true;
	}

	/** The engine found a password on the file: the user gives one, again while it is wrong. */
	void askPassword()
	{
		final EditText password = new EditText(activity);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(activity)
			.setTitle("Password")
			.setView(password)
			.setPositiveButton(android.R.string.ok, (d, w) -> doc.providePassword(password.getText().toString()))
			.setNegativeButton(android.R.string.cancel, (d, w) -> abort())
			.show();
	}

	public void abort()
	{
		cancelled = true;
		if (listener != null)
			listener.onCancel();
	}

	public SODoc getDoc()
	{
		return doc;
	}

	public String getUserPath()
	{
		return fileState.getUserPath();
	}

	public void setFileState(SOFileState state)
	{
		fileState = state;
	}

	public void setSODocSessionLoadListener(SODocSessionLoadListener l)
	{
		listener = l;
	}

	public boolean isOpen()
	{
		return open;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}
}
