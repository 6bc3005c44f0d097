/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. A selection's drag handle.
 */
package com.artifex.sonui.editor;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

public class SelectionHandle extends View
{
	public interface SelectionHandleListener
	{
		void onStartDrag(SelectionHandle handle);
		void onDrag(SelectionHandle handle);
		void onEndDrag(SelectionHandle handle);
	}

	public final int kind;
	public final Point point = new Point();

	public SelectionHandle(Context context, int kind)
	{
		super(context);
		this.kind = kind;
	}

	public Point getPoint()
	{
		return point;
	}

	public int getKind()
	{
		return kind;
	}
}
