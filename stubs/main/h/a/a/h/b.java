/*
 * Stand-in for the android-wheel picker's array adapter (see WheelView): b is the text colour, c
 * the text size, i the items.
 */
package h.a.a.h;

import android.content.Context;

public class b<T>
{
	public final Context context;
	public int b;
	public int c;
	public T[] i;

	public b(Context context, T[] items)
	{
		this.context = context;
		i = items;
	}
}
