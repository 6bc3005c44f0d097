/*
 * Operation that casts the session to zzd and calls zzc on its zzakb object as zzu, with a zzk
 * callback bound to this operation and the session's zzaax value. Failures are reported as the
 * bare Status.
 */
package com.google.android.gms.auth.api.signin.internal;

import app.vendor.platform.services.common.api.ApiClient;
import app.vendor.platform.services.common.api.ApiResult;
import app.vendor.platform.services.common.api.ApiSpec;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class zzj extends zzl {
    public zzj(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public final void zza(ApiSpec.ApiClientSession session) throws RemoteException {
        zzd client = (zzd)session;
        ((zzu)client.zzakb()).zzc(new zzk(this), client.zzaax());
    }

    @Override
    public final ApiResult zzb(Status status) {
        // As in zzh, the status serves directly as the result.
        return status;
    }
}
