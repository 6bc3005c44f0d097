/*
 * Operation that runs with a context and a set of sign-in options. When executed, it casts the
 * session to zzd, takes its zzakb object as zzu and calls zza with a zzg callback tied to this
 * operation and the options. On a failure status, zzb produces a GoogleSignInResult with no
 * account.
 */
package com.google.android.gms.auth.api.signin.internal;

import app.vendor.platform.services.common.api.ApiClient;
import app.vendor.platform.services.common.api.ApiResult;
import app.vendor.platform.services.common.api.ApiSpec;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class zzf extends zzl {
    /**
     * Both fields are read by the zzg callback when the answer arrives, so they must be set before
     * the operation runs.
     */
    public final Context val$context;
    public final GoogleSignInOptions zzefa;

    public zzf(ApiClient apiClient, Context context, GoogleSignInOptions options) {
        super(apiClient);
        this.val$context = context;
        this.zzefa = options;
    }

    @Override
    public final void zza(ApiSpec.ApiClientSession session) throws RemoteException {
        ((zzu)((zzd)session).zzakb())
                .zza(new zzg(this), zzefa);
    }

    @Override
    public final ApiResult zzb(Status status) {
        return new GoogleSignInResult(null, status);
    }
}
