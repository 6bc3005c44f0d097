/*
 * Shared base for these sign-in operations: each is bound to Auth.GOOGLE_SIGN_IN_API and the given
 * ApiClient, with zzd as the session type.
 */
package com.google.android.gms.auth.api.signin.internal;

import app.vendor.platform.services.common.api.ApiClient;
import app.vendor.platform.services.common.api.ApiResult;
import app.vendor.platform.services.common.api.internal.ApiOperation;

import com.google.android.gms.auth.api.Auth;

public abstract class zzl<R extends ApiResult> extends ApiOperation<R, zzd> {
    public zzl(ApiClient apiClient) {
        super(Auth.GOOGLE_SIGN_IN_API, apiClient);
    }
}
