/*
 * Draws a vertical ruler of stacked bands, one per graduation, each labelled with its index, and
 * caps its own width at a share of the screen diagonal. onUpdate sets the view width and
 * effectiveScale and gives a spacer view in the hosting Activity the same width. onDraw then
 * paints the bands using mScale and mOffsetY from Ruler.
 */
package com.artifex.sonui.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VerticalRuler extends Ruler
{
	public float effectiveScale;
	public Rect visibleRect = new Rect();

	public VerticalRuler(Context context)
	{
		super(context);
	}

	@Override
	public float getEffectiveScale()
	{
		return effectiveScale;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (mGraduations == null)
			return;
		if (mGraduations.length == 0)
			return;

		getLocalVisibleRect(visibleRect);

		int prev = 0;
		boolean visible = false;
		for (int i = 0; i < mGraduations.length; i++)
		{
			int curr = Math.round(mGraduations[i]);

			// Band i spans from graduation i-1 to graduation i. E.g. graduations {0,100,250} with
			// mScale 2 and mOffsetY 50 give band 1 from -50 to 150 labelled 1, and band 2 from 150
			// to 450 labelled 2.
			int y0 = (int)(prev * mScale) - mOffsetY;
			int y1 = (int)(curr * mScale) - mOffsetY;
			mRect.set(0, y0, getWidth(), y1);

			if (canvas.getClipBounds().intersect(mRect))
				visible = true;
			else if (visible) // current is not visible, but was previously  - all visible rects are grouped at the beginning
				return; // stop drawing

			canvas.drawRect(mRect, mPaint);

			if (i > 0)
			{
				String label = String.valueOf(i);
				drawTextCentered(canvas, mPaint, label, getWidth() / 2, (y0 + y1) / 2);
			}
			prev = curr;
		}
	}

	@Override
	public void onUpdate()
	{
		Point p = Utilities.getRealScreenSize(getContext());

		// limiting ruler width:
		// screen diagonal, and take 7% out of it
		int maxSize = (int)Math.sqrt(p.x * p.x + p.y * p.y) * 7/100;
		int baseSize = (int)((int)getResources().getDimension(R.dimen.sodk_editor_vruler_base_size) * mScale);
		int sizeLimit = Math.min(baseSize, maxSize);
		// Shrinks mScale by the same ratio as the width, e.g. a base of 200 capped at 154 gives
		// 154/200 of mScale.
		effectiveScale = mScale * sizeLimit / baseSize;

		getLayoutParams().width = sizeLimit;
		requestLayout();
		invalidate();

		// The context must be an Activity whose layout contains this id, or the cast or the width
		// update fails.
		LinearLayout spacer = ((Activity)getContext()).findViewById(R.id.hruler_spacer);

		spacer.getLayoutParams().width = sizeLimit;
		spacer.requestLayout();
		spacer.invalidate();
	}

	public VerticalRuler(Context context, AttributeSet set)
	{
		super(context, set);
	}

	public VerticalRuler(Context context, AttributeSet set, int defStyle)
	{
		super(context, set, defStyle);
	}

}
