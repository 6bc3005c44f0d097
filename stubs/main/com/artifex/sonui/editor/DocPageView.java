/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. A page: rendered into j, shown from m once the render is done.
 */
package com.artifex.sonui.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.artifex.solib.SOBitmap;
import com.artifex.solib.SODoc;
import com.artifex.solib.SOPage;
import com.artifex.solib.SOPageListener;
import com.artifex.solib.SORender;

import app.editor.ui.PageRenderProgressListener;

public class DocPageView extends View implements SOPageListener
{
	public final SODoc doc;
	public boolean d;
	public boolean E;
	public int b;
	public int q;
	public SOBitmap j, m;
	public Rect k = new Rect(), n = new Rect();
	public double l, p;
	public SORender render;
	public RectF selection;
	private final Paint selectionPaint = new Paint();

	public DocPageView(Context context, SODoc doc, int page)
	{
		super(context);
		this.doc = doc;
		b = page;
		selectionPaint.setColor(Color.argb(80, 0, 120, 255));
	}

	public void render(double zoom)
	{
		stopRender();
		SOPage page = doc.getPage(b, this);
		Point size = page.sizeAtZoom(zoom);
		j = new SOBitmap(size.x, size.y, SOBitmap.Type.RGBA8888);
		k.set(0, 0, size.x, size.y);
		l = zoom;
		requestLayout();
		render = page.a(zoom, new PointF(0, 0), j, new PageRenderProgressListener(this, status -> invalidate()), false);
	}

	public void stopRender()
	{
		if (render != null)
		{
			render.abort();
			render.destroy();
		}
		render = null;
	}

	@Override
	public void update(RectF area)
	{
		render(l);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		setMeasuredDimension(k.width(), k.height());
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (m != null)
			canvas.drawBitmap(m.b(), null, n, null);
		if (selection != null)
			canvas.drawRect(selection.left * (float) l, selection.top * (float) l, selection.right * (float) l, selection.bottom * (float) l, selectionPaint);
	}
}
