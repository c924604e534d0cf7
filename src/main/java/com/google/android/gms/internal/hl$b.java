/*
 * Parcelable result carrying a Status, a list of hr items and a version code; writeToParcel passes
 * the whole object to dq.a.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class hl$b implements SafeParcelable {
    public static final dq CREATOR = new dq();
    /**
     * Version code: 1 when built with the no-argument constructor, otherwise the value passed to
     * the three-argument one.
     */
    final int c;
    public Status a;
    public List<hr> b;

    public hl$b() {
        this.c = 1;
    }

    hl$b(int versionCode, Status status, List<hr> items) {
        this.c = versionCode;
        this.a = status;
        this.b = items;
    }

    @Override
    public int describeContents() {
        // A zero bitmask reports no file descriptors in the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        dq.a(this, out, flags);
    }
}
