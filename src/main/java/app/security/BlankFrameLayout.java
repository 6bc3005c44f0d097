/*
 * Opaque black layer that consumes touches: onTouchEvent returns true for every event, so touches
 * that reach it are not passed on to views behind it.
 */
package app.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public class BlankFrameLayout extends FrameLayout {

    public BlankFrameLayout(Context context) {
        super(context);
        this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

}
