/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. The paths of an opened file: the one opened, the one the
 * user saved to, the one the engine reads.
 */
package com.artifex.sonui.editor;

public class SOFileState
{
	public final String openedPath;
	public String userPath;
	public boolean hasChanges;
	public boolean template;
	public Object foreignData;

	public SOFileState(String path)
	{
		openedPath = path;
		userPath = path;
	}

	public void openFile(boolean template)
	{
		this.template = template;
	}

	public void setHasChanges(boolean changes)
	{
		hasChanges = changes;
	}

	public void setForeignData(Object data)
	{
		foreignData = data;
	}

	public String getInternalPath()
	{
		return openedPath;
	}

	public String getOpenedPath()
	{
		return openedPath;
	}

	public String getUserPath()
	{
		return userPath;
	}

	public void setUserPath(String path)
	{
		userPath = path;
	}

	public boolean isTemplate()
	{
		return template;
	}
}
