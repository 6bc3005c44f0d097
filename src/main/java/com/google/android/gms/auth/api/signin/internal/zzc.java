/*
 * Implements GoogleSignInApi by forwarding each call to a static method of zze, passing the
 * client's context. The sign-in intent and silent sign-in calls also pass the GoogleSignInOptions
 * that zza reads from the client. revokeAccess, signOut and silentSignIn each pass false as their
 * last argument.
 */
package com.google.android.gms.auth.api.signin.internal;

import app.vendor.platform.services.common.api.ApiClient;
import app.vendor.platform.services.common.api.PendingSignInResult;
import app.vendor.platform.services.common.api.PendingStatusResult;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class zzc implements GoogleSignInApi {
    /**
     * Looks up the client registered under Auth.zzdzy on the given ApiClient and returns the
     * options that client holds from zzaax.
     */
    public static GoogleSignInOptions zza(ApiClient apiClient) {
        return apiClient.getClient(Auth.zzdzy).zzaax();
    }

    @Override
    public final Intent getSignInIntent(ApiClient apiClient) {
        return zze.zza(apiClient.getContext(), zza(apiClient));
    }

    @Override
    public final GoogleSignInResult getSignInResultFromIntent(Intent intent) {
        // Needs no ApiClient; the result is built from the returned Intent alone.
        return zze.getSignInResultFromIntent(intent);
    }

    @Override
    public final PendingStatusResult<Status> revokeAccess(ApiClient apiClient) {
        // revokeAccess and signOut take the same arguments but go to different zze methods, zzb
        // and zza.
        return zze.zzb(apiClient, apiClient.getContext(), false);
    }

    @Override
    public final PendingStatusResult<Status> signOut(ApiClient apiClient) {
        return zze.zza(apiClient, apiClient.getContext(), false);
    }

    @Override
    public final PendingSignInResult<GoogleSignInResult> silentSignIn(ApiClient apiClient) {
        return zze.zza(apiClient, apiClient.getContext(), zza(apiClient), false);
    }
}
