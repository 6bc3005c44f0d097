/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. Used by the slide show, which only the absent office
 * engine plays.
 */
package com.artifex.sonui.editor;

import android.content.Context;
import android.widget.ImageView;

public class ClippedImageView extends ImageView
{
	public ClippedImageView(Context context)
	{
		super(context);
	}
}
