/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. Messages and screen facts.
 */
package com.artifex.sonui.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utilities
{
	public static Object dataLeakHandlers;
	public static Object persistentStorage;

	public static void setDataLeakHandlers(Object handlers)
	{
		dataLeakHandlers = handlers;
	}

	public static void setPersistentStorage(Object storage)
	{
		persistentStorage = storage;
	}

	public static void showMessage(Activity activity, String title, String message)
	{
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
			.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void yesNoMessage(Activity activity, String title, String message, String yes, String no,
		Runnable yesRunnable, Runnable noRunnable)
	{
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
			.setPositiveButton(yes, (d, w) -> yesRunnable.run())
			.setNegativeButton(no, (d, w) -> noRunnable.run()).show();
	}

	public static String getOpenErrorDescription(Context context, int code)
	{
		return context.getString(R.string.sodk_editor_open_error, code);
	}

	public static String getApplicationName(Context context)
	{
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static Point getScreenSize(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	public static Point getRealScreenSize(Context context)
	{
		return getScreenSize(context);
	}

	public static boolean isPhoneDevice(Context context)
	{
		return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
	}

	public static int convertDpToPixel(float dp)
	{
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static void hideKeyboard(Context context, View view)
	{
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
