/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. A file state kept for no later session.
 */
package com.artifex.sonui.editor;

public class SOFileStateDummy extends SOFileState
{
	public SOFileStateDummy(String path)
	{
		super(path);
	}
}
