/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. A ruler of the office engine's documents.
 */
package com.artifex.sonui.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class Ruler extends View
{
	public float[] mGraduations;
	public float mScale = 1;
	public int mOffsetY;
	public Rect mRect = new Rect();
	public Paint mPaint = new Paint();

	public Ruler(Context context)
	{
		super(context);
	}

	public Ruler(Context context, AttributeSet set)
	{
		super(context, set);
	}

	public Ruler(Context context, AttributeSet set, int defStyle)
	{
		super(context, set, defStyle);
	}

	public float getEffectiveScale()
	{
		return mScale;
	}

	public void onUpdate()
	{
		invalidate();
	}

	public void drawTextCentered(Canvas canvas, Paint paint, String text, int x, int y)
	{
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		canvas.drawText(text, x - bounds.width() / 2f, y + bounds.height() / 2f, paint);
	}
}
