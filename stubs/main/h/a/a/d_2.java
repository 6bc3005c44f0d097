/*
 * Stand-in for the android-wheel picker's scrolling listener (see WheelView): a scrolling
 * started, b scrolling ended.
 */
package h.a.a;

import kankan.wheel.widget.WheelView;

public interface d_2
{
	void a(WheelView wheel);

	void b(WheelView wheel);
}
