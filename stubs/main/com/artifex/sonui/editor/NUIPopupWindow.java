/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code.
 */
package com.artifex.sonui.editor;

import android.view.View;
import android.widget.PopupWindow;

public class NUIPopupWindow extends PopupWindow
{
	public NUIPopupWindow(View content, int width, int height)
	{
		super(content, width, height);
	}
}
