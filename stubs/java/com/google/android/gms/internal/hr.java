package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Google Play services' obfuscated internal class hr, which no registry serves: the
 * item type of hl$b's list, a Parcelable; the app reads none of its fields.
 */
public class hr implements Parcelable {

    public static final Parcelable.Creator<hr> CREATOR = new Parcelable.Creator<hr>() {
        @Override
        public hr createFromParcel(Parcel in) {
            return new hr();
        }

        @Override
        public hr[] newArray(int size) {
            return new hr[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
