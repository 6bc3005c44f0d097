package com.ixvetra.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.android.internal.os.IResultReceiver;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device-management client app "com.ixvetra.client", the host on the device
 * that authorises and steers the workspace. Under Robolectric it is listed as installed, answers
 * the workspace's bind to its service with a binder of the "com.ixvetra.IIxvetraMDM" interface
 * (transaction 2: sendString) that keeps the statuses it receives, and pushes configurations and
 * commands through the ResultReceiver the workspace hands over in its bind intent ("MSecure").
 * The configuration comes from stubs/client-config.json, or from the file that the system
 * property "client.config" names.
 */
public final class ClientAppStandIn {
    public static final String PACKAGE = "com.ixvetra.client";
    public static final ComponentName SERVICE = new ComponentName(PACKAGE, PACKAGE + ".components.services.IxvetraIPCMSecureService");
    private static final String DESCRIPTOR = "com.ixvetra.IIxvetraMDM";
    private static final List<String> statuses = new ArrayList<>();

    private ClientAppStandIn() {
    }

    /** Lists the client as installed and makes its service bindable. */
    public static void install(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(info);
        statuses.clear();
        shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindService(SERVICE, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != 2) {
                    return false;
                }
                data.enforceInterface(DESCRIPTOR);
                synchronized (statuses) {
                    statuses.add(data.readString());
                }
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
        });
    }

    /** The status JSON strings the workspace has sent, oldest first. */
    public static List<String> statuses() {
        synchronized (statuses) {
            return new ArrayList<>(statuses);
        }
    }

    /** Tells the workspace, by its broadcast, to connect (5006) or disconnect (5007). */
    public static void broadcast(Context context, int serviceAction) {
        context.sendBroadcast(new Intent("com.ixvetra.mdm.broadcast").setPackage(context.getPackageName())
                .putExtra("SERVICE_ACTION", serviceAction));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a result code and its data to the workspace; it must have bound to the service. */
    public static void push(Context context, int code, Bundle data) {
        ResultReceiver receiver = null;
        for (Intent bind : shadowOf((Application) context.getApplicationContext()).getAllStartedServices()) {
            if (SERVICE.equals(bind.getComponent()) && bind.hasExtra("MSecure")) {
                receiver = bind.getParcelableExtra("MSecure");
            }
        }
        if (receiver == null) {
            throw new IllegalStateException("the workspace has not bound to the client's service");
        }
        // As over IPC: the workspace's own receiver, on a binder thread of the workspace
        IResultReceiver binder = ReflectionHelpers.getField(receiver, "mReceiver");
        Thread call = new Thread(() -> {
            try {
                binder.send(code, data);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }, "binder");
        call.start();
        try {
            call.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Connects the workspace and pushes the full configuration (5001): its key and its data. */
    public static void pushConfiguration(Context context) throws IOException, org.json.JSONException {
        String path = System.getProperty("client.config", "stubs/client-config.json");
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        broadcast(context, 5006);
        Bundle bundle = new Bundle();
        bundle.putString("hash", config.getString("hash"));
        bundle.putString("data", config.getJSONObject("data").toString());
        push(context, 5001, bundle);
    }
}
