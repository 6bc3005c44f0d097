/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. PDF form field editing is not part of the stand-in.
 */
package com.artifex.sonui.editor;

public class PDFFormEditor
{
	public interface EditorListener
	{
		void onStopped();
	}
}
