/*
 * Stand-in for the android-wheel picker (kankan.wheel, under the shortened names the spreadsheet
 * popups use), which is not served: a list of items, one current, listeners told of each change.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import h.a.a.d_2;
import h.a.a.h.b;

public class WheelView extends View
{
	public b<?> adapter;
	public int visibleItems;
	public int currentItem;
	public final List<d_2> listeners = new ArrayList<>();

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setViewAdapter(b<?> adapter)
	{
		this.adapter = adapter;
	}

	public void setVisibleItems(int count)
	{
		visibleItems = count;
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	public void setCurrentItem(int item)
	{
		currentItem = item;
		for (d_2 listener : listeners)
		{
			listener.a(this);
			listener.b(this);
		}
	}

	/** Adds a scrolling listener. */
	public void a(d_2 listener)
	{
		listeners.add(listener);
	}

	/** The items changed. */
	public void a(boolean reset)
	{
		if (reset)
			currentItem = 0;
		invalidate();
	}

	/** Drops the listeners. */
	public void f()
	{
		listeners.clear();
	}
}
