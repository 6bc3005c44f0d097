/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code.
 */
package com.artifex.sonui.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SOTextView extends TextView
{
	public SOTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
