/*
 * Checks and requests runtime permissions through a lazily created shared instance. The checks use
 * the application context held by AppContext, and the request goes through the caller's Activity
 * or Fragment.
 */
package app.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.context.AppContext;

public class PermissionHelper
{
  private static String[] permissionArray = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
  public static PermissionHelper instance = null;

  public static PermissionHelper getInstance()
  {
    if (instance == null)
    {
      instance = new PermissionHelper();
    }
    return instance;
  }

  /**
   * Below API level 23 (M), permissions are granted at install time, so this returns true without
   * asking the system.
   */
  public boolean hasPermission(String permission)
  {
    boolean hasPermission = true;
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      hasPermission = ContextCompat.checkSelfPermission(AppContext.instance.context,
                                                        permission) == PackageManager.PERMISSION_GRANTED;
    }
    return hasPermission;
  }

  /**
   * Requests the single permission only when it is not yet granted. Unlike hasPermission, there is
   * no API-level check here. Any object that is not an Activity is cast to a Fragment, so the
   * result is delivered to that fragment's onRequestPermissionsResult.
   */
  public void requestPermission(Object fragmentOrActivity, String permission, int requestCode)
  {
    // 1 when the permission still has to be requested, 0 otherwise
    int status;
    if (ContextCompat.checkSelfPermission(AppContext.instance.context, permission) != PackageManager.PERMISSION_GRANTED)
    {
      status = 1;
    }
    else
    {
      status = 0;
    }
    Log.d("MainActivity", "status = "+status);
    if (status == 1)
    {
      if (fragmentOrActivity instanceof Activity)
      {
        ActivityCompat.requestPermissions((Activity) fragmentOrActivity,new String[]{permission}, requestCode);
      }
      else
      {
        ((Fragment) fragmentOrActivity).requestPermissions(new String[]{permission}, requestCode);
      }
    }
  }

}
