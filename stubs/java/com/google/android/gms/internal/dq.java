package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' obfuscated internal class dq, which no registry serves: the
 * CREATOR of hl$b, writing its version, status and items and reading them back in that order.
 */
public class dq implements Parcelable.Creator<hl$b> {

    static void a(hl$b obj, Parcel out, int flags) {
        out.writeInt(obj.c);
        out.writeParcelable(obj.a, flags);
        out.writeTypedList(obj.b);
    }

    @Override
    public hl$b createFromParcel(Parcel in) {
        return new hl$b(in.readInt(), (Status) in.readParcelable(Status.class.getClassLoader()),
                in.createTypedArrayList(hr.CREATOR));
    }

    @Override
    public hl$b[] newArray(int size) {
        return new hl$b[size];
    }
}
