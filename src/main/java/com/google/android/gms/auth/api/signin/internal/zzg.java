/*
 * Callback that finishes a zzf operation. A non-null account is first passed with the owner's
 * options to the zzo object for the owner's context. In every case it then sets the owner's result
 * to a GoogleSignInResult built from the account and status.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class zzg extends zza {
    public zzf zzefb;

    public zzg(zzf owner) {
        this.zzefb = owner;
    }

    @Override
    public final void zza(GoogleSignInAccount account, Status status) throws RemoteException {
        // A null account skips the zzo call, and the result still carries the status.
        if(account != null)
            zzo.zzbp(zzefb.val$context)
                    .zza(zzefb.zzefa, account);
        zzefb.setResult(new GoogleSignInResult(account, status));
    }
}
