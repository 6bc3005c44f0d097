/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. A form's choice list; form editing is not part of the
 * stand-in.
 */
package com.artifex.sonui.editor;

public class ListWheelDialog
{
	public interface e_2
	{
		void a();
	}

	public static boolean dismissedWithButton;

	public static boolean wasDismissedWithButton()
	{
		return dismissedWithButton;
	}
}
