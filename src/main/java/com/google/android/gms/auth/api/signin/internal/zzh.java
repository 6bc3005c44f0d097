/*
 * Operation that casts the session to zzd and calls zzb on its zzakb object as zzu, passing a zzi
 * callback bound to this operation and the session's own zzaax value. Its result type is a plain
 * Status.
 */
package com.google.android.gms.auth.api.signin.internal;

import app.vendor.platform.services.common.api.ApiClient;
import app.vendor.platform.services.common.api.ApiResult;
import app.vendor.platform.services.common.api.ApiSpec;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class zzh extends zzl {
    public zzh(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public final void zza(ApiSpec.ApiClientSession session) throws RemoteException {
        zzd client = (zzd)session;
        ((zzu)client.zzakb()).zzb(new zzi(this), client.zzaax());
    }

    @Override
    public final ApiResult zzb(Status status) {
        // The Status itself is the ApiResult, so a failure yields just that status.
        return status;
    }
}
