/*
 * Rebuilds a zzn from a parcel. It reads the object header to find the end position, then reads
 * fields until that position, mapping id 1 to the version code, 2 to the type and 3 to the bundle.
 * Fields that never appear keep 0 or null, so a parcel holding only field 2 gives version 0 and a
 * null bundle.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

public final class zzm implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = AppUtils.readHeader(parcel);
        Bundle bundle = null;
        int type = 0;
        int versionCode = 0;

        // Fields are keyed by the low 16 bits of each header
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();

            // For example, a header of 0x00040002 selects id 2, and the whole header is still
            // passed on so the reader can use its upper bits.
            switch(0xFFFF & header) {
                case 1:
                    versionCode = AppUtils.readInt(parcel, header);
                    break;
                case 2:
                    type = AppUtils.readInt(parcel, header);
                    break;
                case 3:
                    bundle = AppUtils.readBundle(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so extra fields do not stop the read.
                    AppUtils.skipField(parcel, header);
            }
        }

        AppUtils.enforceEnd(parcel, end);
        return new zzn(versionCode, type, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array holds only nulls; the Parcelable machinery fills it.
        return new zzn[size];
    }
}
