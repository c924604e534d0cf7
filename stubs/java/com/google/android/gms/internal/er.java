package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Google Play services' obfuscated internal class er, which no registry serves: the
 * CREATOR of jg$a, writing its version, name, items, size and label and reading them back in that
 * order.
 */
public class er implements Parcelable.Creator<jg$a> {

    static void a(jg$a obj, Parcel out, int flags) {
        out.writeInt(obj.e());
        out.writeString(obj.a());
        out.writeStringList(obj.d());
        out.writeInt(obj.b());
        out.writeString(obj.c());
    }

    @Override
    public jg$a createFromParcel(Parcel in) {
        return new jg$a(in.readInt(), in.readString(), in.createStringArrayList(), in.readInt(), in.readString());
    }

    @Override
    public jg$a[] newArray(int size) {
        return new jg$a[size];
    }
}
