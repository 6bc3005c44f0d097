/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code.
 */
package com.artifex.sonui.editor;

import android.view.KeyEvent;

public interface SOEditTextOnEditorActionListener
{
	boolean onEditorAction(SOEditText view, int actionId, KeyEvent event);
}
