/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. The slide show, which only the absent office engine plays:
 * l holds the slides, k counts running animations.
 */
package com.artifex.sonui.editor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public class SlideShowView extends FrameLayout
{
	public ViewGroup l = this;
	public int k;

	public SlideShowView(Context context)
	{
		super(context);
	}

	public void nextSlide()
	{
	}

	/** An animation ended. */
	public static void a(SlideShowView view)
	{
		if (view.k > 0)
			view.k--;
	}

	public static ViewPropertyAnimator a(SlideShowView view, View child)
	{
		view.k++;
		return child.animate();
	}
}
