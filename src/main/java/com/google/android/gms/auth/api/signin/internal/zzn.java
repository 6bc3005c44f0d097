/*
 * Parcelable holding a version code, a type and a Bundle, written as fields 1, 2 and 3 inside an
 * object header. zzm reads the same ids back, so the two must stay in step when fields change. The
 * extension constructor always uses version 1 and takes the type and bundle from the extension.
 */
package com.google.android.gms.auth.api.signin.internal;

import app.vendor.platform.services.parcel.ParcelableBase;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;

import app.util.AppUtils;

public final class zzn extends ParcelableBase {
    /**
     * Unparceling goes through zzm, which returns a zzn built by the three-argument constructor.
     */
    public static final Parcelable.Creator<zzn> CREATOR = new zzm();
    public int versionCode;
    public int zzefe;
    public Bundle mBundle;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here is required by finishObjectHeader, which closes the
        // object after the three fields.
        int start = AppUtils.beginHeader(parcel);
        AppUtils.writeInt(parcel, 1, this.versionCode);
        AppUtils.writeInt(parcel, 2, this.zzefe);
        AppUtils.writeBundle(parcel, 3, this.mBundle);
        AppUtils.finishObjectHeader(parcel, start);
    }

    public zzn(int versionCode, int zzefe, Bundle mBundle) {
        this.versionCode = versionCode;
        this.zzefe = zzefe;
        this.mBundle = mBundle;
    }

    public zzn(GoogleSignInOptionsExtension extension) {
        // The version is fixed at 1 here, while the three-argument constructor keeps whatever
        // version a parcel supplied.
        this(1, extension.getExtensionType(), extension.toBundle());
    }

    public final int getType() {
        return zzefe;
    }
}
