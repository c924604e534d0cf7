package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for Google Play services' SafeParcelable, which no registry serves: the Parcelable
 * kind that Play services' own data objects are.
 */
public interface SafeParcelable extends Parcelable {
}
