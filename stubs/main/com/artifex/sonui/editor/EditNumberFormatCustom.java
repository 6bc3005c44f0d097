/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. A spreadsheet cell's custom format (absent office engine).
 */
package com.artifex.sonui.editor;

public class EditNumberFormatCustom
{
	public interface TextListener
	{
		void setText(String text);
	}
}
