/*
 * Round-trips two Play services parcelables through a Parcel and checks what comes back. written
 * serialises an object and rewinds the parcel to position 0, which createFromParcel needs to read
 * from the start.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParcelableTest {

    private static Parcel written(android.os.Parcelable p) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void hlbComesBackWithItsVersionStatusAndItems() {
        // Built with version 3, status 7 and two hr items, which come back in fields c, a and b
        // respectively.
        hl$b read = hl$b.CREATOR.createFromParcel(written(new hl$b(3, new Status(7), Arrays.asList(new hr(), new hr()))));

        assertEquals(3, read.c);
        assertEquals(7, read.a.getStatusCode());
        assertEquals(2, read.b.size());
    }

    @Test
    public void jgaComesBackWithItsFieldsAndKeepsItsOwnItems() {
        List<String> items = new ArrayList<String>(Arrays.asList("x", "y"));
        jg$a a = new jg$a(2, "name", items, 5, "label");
        // Changing the source list or the list from d() after construction must not reach the
        // parcel, so the read copy holds only x and y.
        items.add("z");
        a.d().add("w");

        jg$a read = jg$a.CREATOR.createFromParcel(written(a));
        assertEquals(2, read.e());
        assertEquals("name", read.a());
        assertEquals(Arrays.asList("x", "y"), read.d());
        assertEquals(5, read.b());
        assertEquals("label", read.c());
    }
}
