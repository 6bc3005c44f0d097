/*
 * Provides a ScrollView that can follow a drag starting on a WebView inside it without taking that
 * gesture away from the WebView. A hierarchy listener, installed at inflation and pushed down into
 * every nested ViewGroup, keeps the webViews list in step with children being added and removed.
 * onInterceptTouchEvent checks each touch against those views' hit rects and keeps the
 * intercepting flag set across the events of one gesture until its ACTION_UP. requestChildFocus
 * handles the first focus request from a visible MessageWebView differently from later ones.
 */
package com.ixvetra.mSecure.mailclient.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class NonLockingScrollView extends ScrollView {

    public class HierarchyChangeListener implements OnHierarchyChangeListener {
        @Override
        public void onChildViewRemoved(View parent, View child) {
            // The WebView test must come first, because WebView is itself a ViewGroup. In the
            // other order, a WebView would be walked as a container and never removed from the
            // list.
            if (child instanceof WebView) {
                webViews.remove(child);
            } else if (child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                final int childCount = viewGroup.getChildCount();
                for (int j = 0; j < childCount; ++j) {
                    // Removing a container recurses through its children, so WebViews nested at
                    // any depth leave the list; the container's listener is then detached.
                    onChildViewRemoved(viewGroup, viewGroup.getChildAt(j));
                }
                viewGroup.setOnHierarchyChangeListener(null);
            }
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child instanceof WebView) {
                webViews.add(child);
                return;
            }
            if (child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                // The listener goes on the new group before its existing children are walked, so
                // later additions inside it are seen too.
                viewGroup.setOnHierarchyChangeListener(this);
                final int childCount = viewGroup.getChildCount();
                for (int j = 0; j < childCount; ++j) {
                    onChildViewAdded(viewGroup, viewGroup.getChildAt(j));
                }
            }

        }
    }

    /**
     * Becomes true when the base ScrollView claims a gesture that began over a WebView, and stays
     * true until that gesture's ACTION_UP.
     */
    public boolean intercepting;
    public final List<View> webViews;
    /**
     * Starts true and is cleared by the first qualifying requestChildFocus; nothing in this class
     * sets it back.
     */
    public boolean focusEnabled;
    /**
     * A scratch rect reused for every hit test, so touch handling allocates nothing.
     */
    public final Rect hitRect;

    public NonLockingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intercepting = false;
        webViews = new ArrayList<>();
        focusEnabled = true;

        hitRect = new Rect();
    }

    public NonLockingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intercepting = false;
        webViews = new ArrayList<>();
        focusEnabled = true;

        hitRect = new Rect();
    }

    public NonLockingScrollView(Context context) {
        super(context);
        intercepting = false;
        webViews = new ArrayList<>();
        focusEnabled = true;

        hitRect = new Rect();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Set hierarchy change listener
        final OnHierarchyChangeListener listener = new HierarchyChangeListener();
        // The listener only reports changes made after it is set, so the children that already
        // exist are fed through it by hand. Without this loop, WebViews inflated from XML would
        // never be listed. Views built only in code get no listener, because it is installed
        // solely here.
        setOnHierarchyChangeListener(listener);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            listener.onChildViewAdded(this, getChildAt(i));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final boolean intercept;

        // Masking removes the pointer-index bits, so secondary-pointer actions compare as their
        // plain action codes.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // At the end of a gesture this view was tracking, the flag is reset and true is returned.
        // On the platform, that sends the child a cancel. The up event is also fed to onTouchEvent
        // so the scroll completes.
        if (action == MotionEvent.ACTION_UP && intercepting) {
            intercepting = false;
            intercept = true;

            // Pass the touch event to myself
            this.onTouchEvent(ev);
        } else {
            // Do we need to track the gesture ourselves?
            boolean startIntercepting = intercepting;

            if (!intercepting) {
                // Iterate through all attached web views
                for (View webView : webViews) {
                    // Is it visible?
                    if ((webView.getVisibility() != View.VISIBLE) && (webView.getAnimation() == null)) {
                        // It's neither visible, nor being animated; don't consider it further
                        continue;
                    }

                    // Compute absolute coordinates of the touch position
                    final int pointerIndex = ev.getActionIndex();
                    // Adding the scroll offset puts the touch in content coordinates, the same
                    // space as the child hit rects. For example, a touch at y=100 with scrollY=400
                    // becomes 500, which falls inside a WebView spanning 300 to 900.
                    final float x = ev.getX(pointerIndex) + getScrollX();
                    final float y = ev.getY(pointerIndex) + getScrollY();

                    // Compute the hit rect of the web view
                    webView.getHitRect(hitRect);

                    // If we're not touching the web view, keep the default behavior
                    // Otherwise, track the gesture myself without taking it away from the web view
                    if (hitRect.contains((int) x, (int) y)) {
                        startIntercepting = true;
                        break;
                    }
                }
            }

            // For a touch over a WebView, the base class decides whether it would intercept. If it
            // would, the event drives this view's own scrolling, but false is still returned so
            // the WebView keeps receiving the gesture too.
            if (startIntercepting) {
                intercepting = super.onInterceptTouchEvent(ev);
                if (intercepting) {
                    this.onTouchEvent(ev);
                }

                intercept = false;
            } else {
                intercept = super.onInterceptTouchEvent(ev);
            }
        }

        return intercept;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // This branch runs only the first time focus lands on a MessageWebView with any part on
        // screen. The ScrollView itself is told that the direct child is the focused view.
        if (focusEnabled && focused instanceof MessageWebView && focused.getGlobalVisibleRect(new Rect())) {
            focusEnabled = false;

            // Simulate that this child is focused
            super.requestChildFocus(child, child);

            final ViewParent parent = getParent();
            if (null != parent) {
                // The parent is still given the real focused view, so focus tracking above this
                // view stays accurate.
                parent.requestChildFocus(this, focused);
            }
        } else {
            super.requestChildFocus(child, focused);
        }
    }

}
