/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code.
 */
package com.artifex.sonui.editor;

public interface SOSaveAsComplete
{
	void onComplete(int result, String path);
}
