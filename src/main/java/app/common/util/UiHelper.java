/*
 * Static UI helpers for toasts and snackbars, main-thread toasts and visibility changes, a
 * connectivity check, handling of Graph 401 errors, trimming the text-selection menu and random
 * picks from color arrays. postToast, showToastOnMainThread and setViewVisibilityAsync each build
 * a Handler on the main Looper and send it a Message carrying the payload in obj and arg1. That
 * lets them be called from worker threads. Toasts that take no context use the application context
 * from AppContext.
 */
package app.common.util;

import app.resources.StringRes;
import app.context.AppContext;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.microsoft.graph.http.GraphServiceException;

public class UiHelper
{

  public static void showSnackbar(View layout, String title)
  {
    Snackbar.make(layout, title, Snackbar.LENGTH_LONG).show();

  }

  /**
   * Here title is a string resource id. The toast is centered on screen, as in the String
   * overload.
   */
  public static void showToast(int title, int duration)
  {
    Toast toast = Toast.makeText(AppContext.instance.context,title,duration);
    toast.setGravity(Gravity.CENTER,0,0);
    toast.show();
  }

  public static void showToast(String title, int duration)
  {
    Toast toast = Toast.makeText(AppContext.instance.context,title,duration);
    toast.setGravity(Gravity.CENTER,0,0);
    toast.show();
  }

  /**
   * Can be called from any thread. The toast appears when the main Looper handles the message, so
   * it shows after this method has returned.
   */
  public static void postToast(String title, int duration)
  {
    Message msg = new Message();
    msg.obj     = title;
    msg.arg1    = duration;
    Handler handler = new Handler(Looper.getMainLooper())
    {
      @Override
      public void handleMessage(Message msg)
      {
        showToast((String)msg.obj,msg.arg1);
      }
    };

    handler.sendMessage(msg);
  }

  /**
   * Like postToast, but it builds the toast with the given context instead of the application
   * context. handleGraphError uses this for its error toast.
   */
  public static void showToastOnMainThread(final Context context, String title, int duration)
  {
    Message msg = new Message();
    msg.obj     = title;
    msg.arg1    = duration;
    Handler handler = new Handler(Looper.getMainLooper())
    {
      @Override
      public void handleMessage(Message msg)
      {
        Toast toast = Toast.makeText(context,(String)msg.obj,msg.arg1);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
      }
    };

    handler.sendMessage(msg);
  }

  /**
   * The view travels in msg.obj and the visibility constant in arg1. The change runs later on the
   * main thread, not before this method returns.
   */
  public static void setViewVisibilityAsync(View view, int visibility)
  {
    Message msg = new Message();
    msg.obj     = view;
    msg.arg1    = visibility;
    Handler handler  = new Handler(Looper.getMainLooper())
    {
      @Override
      public void handleMessage(Message msg)
      {
        ((View) msg.obj).setVisibility(msg.arg1);
      }
    };

    handler.sendMessage(msg);
  }

  /**
   * Shows the snackbar only when isNetworkAvailable returns false; with a connected device the
   * call does nothing.
   */
  public static void showNoInternetSnackbar(Context context, View view)
  {
    if (! isNetworkAvailable(context))
    {
      Snackbar.make(view, StringRes.no_internet_connection, Snackbar.LENGTH_LONG).show();
    }
  }

  public static void showDraftSavedSnackbar(View parentLayout, View.OnClickListener undoListener)
  {
    Snackbar snackbar = Snackbar.make(parentLayout, "Draft Saved", Snackbar.LENGTH_LONG);

    // The action button shows only with a listener to run
    if (undoListener != null)
    {
      snackbar.setAction("DISCARD", undoListener);
    }

    snackbar.show();

  }

  /**
   * Returns false for a null context, a missing ConnectivityManager, no active network, or an
   * active network that is not connected.
   */
  public static boolean isNetworkAvailable(Context context)
  {
    boolean status = false;

    if (context != null)
    {
      ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

      if (connectivityManager != null)
      {
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected())
        {
          status = true;
        }
      }
    }

    return status;
  }

  /**
   * Acts only on a GraphServiceException with response code 401 and message exactly
   * "Unauthorized". In that case it clears the IS_ACCOUNT_SET flag and posts the unauthorised
   * toast. Other exceptions, codes or a null message are ignored.
   */
  public static void handleGraphError(Context context, Exception graphServiceException)
  {
    if (graphServiceException instanceof GraphServiceException)
    {
      GraphServiceException serviceError = (GraphServiceException) graphServiceException;

      int errorCode = serviceError.getResponseCode();

      String errorBody = serviceError.getResponseMessage();

      if (errorBody != null)
      {
        if (errorCode == 401 && "Unauthorized".equals(errorBody))
        {

          AppUtils.storeFlag(context, "IS_ACCOUNT_SET", false);

          showToastOnMainThread(context, context.getResources().getString(StringRes.unauthorised_error), 2*1000);

        }
      }
    }
  }

  /**
   * Keeps the selection action mode but hides four items when they are present: text1, shareText,
   * text2 and textAssist. Returning true from the create and prepare callbacks lets the menu still
   * open. Returning false from onActionItemClicked leaves clicks unhandled by this callback.
   */
  public static void hideTextSelectionMenuItems(EditText editText){
    editText.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
      @Override
      public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu)
      {
        return true;
      }

      @Override
      public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu)
      {

        if (menu.findItem(android.R.id.text1) != null)
        {
          menu.findItem(android.R.id.text1).setVisible(false);
        }

        if (menu.findItem(android.R.id.shareText) != null)
        {
          menu.findItem(android.R.id.shareText).setVisible(false);

        }

        if (menu.findItem(android.R.id.text2) != null)
        {
          menu.findItem(android.R.id.text2).setVisible(false);

        }

        if (menu.findItem(android.R.id.textAssist) != null)
        {
          menu.findItem(android.R.id.textAssist).setVisible(false);

        }

        return true;
      }

      @Override
      public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item)
      {
        return false;
      }

      @Override
      public void onDestroyActionMode(android.view.ActionMode mode)
      {
      }
    });

  }

  /**
   * Looks up the array resource named "mdcolor_" + colorName (e.g. "red" gives mdcolor_red) and
   * returns a random entry from it. Returns Color.GRAY when no such resource exists or the chosen
   * entry is not a color.
   */
  public static int getColorFromArray(String colorName)
  {
    int id;

    int defaultColor = Color.GRAY;

    Context context = AppContext.instance.context;

    Resources resources = context.getResources();

    String packageName = context.getPackageName();

    if ((id = resources.getIdentifier("mdcolor_" + colorName, "array", packageName)) != 0)
    {
      TypedArray colorTypedArray = context.getResources().obtainTypedArray(id);

      // Math.random() is below 1, so index runs from 0 to length - 1. For example, with 10 colors
      // a random value of 0.97 gives index 9.
      int index = (int)(Math.random() * colorTypedArray.length());

      int color = colorTypedArray.getColor(index, defaultColor);

      colorTypedArray.recycle();

      return color;
    }

    return defaultColor;

  }
}
