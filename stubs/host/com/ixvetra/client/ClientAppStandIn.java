package com.ixvetra.client;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * Stand-in for the device-management client app "com.ixvetra.client", the host on the device
 * that authorises and steers the workspace. Under Robolectric it makes the package manager list
 * the client as installed.
 */
public final class ClientAppStandIn {
    public static final String PACKAGE = "com.ixvetra.client";

    private ClientAppStandIn() {
    }

    public static void install(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
