/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. Steps a slide's animations (absent office engine).
 */
package com.artifex.sonui.editor;

public class SlideShowConductor
{
	public class c_2
	{
		public final SlideShowConductor this$0 = SlideShowConductor.this;
	}

	public void a()
	{
	}
}
