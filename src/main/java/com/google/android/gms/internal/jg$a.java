/*
 * Immutable parcelable value holding a version number, a name, a list of strings, a size and a
 * label, all set once by the constructor and read back through getters.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class jg$a implements SafeParcelable
{

	jg$a(int version, String name, List<String> items, int size, String label)
	{
		c = new ArrayList<String>();
		a = version;
		b = name;
		// Copies the caller's list into a private one, so later changes to `items` don't reach
		// this object; a null `items` throws NullPointerException.
		c.addAll(items);
		d = size;
		e = label;
	}

	public String a()
	{
		return b;
	}

	public int b()
	{
		return d;
	}

	public String c()
	{
		return e;
	}

	// Returns a copy so callers cannot modify the stored list
	public List<String> d()
	{
		return new ArrayList<String>(c);
	}

	@Override
	public int describeContents()
	{
		// Zero means the parcelled contents carry no file descriptors.
		return 0;
	}

	public int e()
	{
		return a;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		er.a(this, parcel, flags);
	}

	public static final er CREATOR = new er();
	private final int a;
	private final String b;
	private final List<String> c;
	private final int d;
	private final String e;

}
