/*
 * Checks two helpers of TemplatesFragment under Robolectric: sortVideos and countOccurrences. The
 * items and ids helpers convert between id strings and VideoItem arrays, so each expectation can
 * be written as a list of ids.
 */
package com.cydevo.video.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cydevo.video.model.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SortVideosTest {

    private static VideoItem[] items(String... ids) {
        VideoItem[] items = new VideoItem[ids.length];
        for (int i = 0; i < ids.length; i++) {
            items[i] = new VideoItem();
            items[i].setObjectId(ids[i]);
        }
        return items;
    }

    private static String[] ids(VideoItem[] items) {
        String[] ids = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            ids[i] = items[i].getObjectId();
        }
        return ids;
    }

    @Test
    public void topClipsComeFirstInTheirOrderThenTheRest() {
        TemplatesFragment fragment = new TemplatesFragment();
        // The space before a1 is expected to be ignored: c3, a1 and d4 come first in the listed
        // order, then b2 and e5 keep their input order.
        fragment.topClips = "c3, a1,d4";

        assertArrayEquals(new String[] {"c3", "a1", "d4", "b2", "e5"},
                ids(fragment.sortVideos(items("a1", "b2", "c3", "d4", "e5"))));
    }

    @Test
    public void countOccurrencesCountsNonOverlappingMatches() {
        TemplatesFragment fragment = new TemplatesFragment();
        assertEquals(2, fragment.countOccurrences("a,b,c", ","));
        // Matches don't overlap: the "aa" at index 0 uses the middle a, so the candidate at index
        // 1 is not counted and the result is 1.
        assertEquals(1, fragment.countOccurrences("aaa", "aa"));
        assertEquals(0, fragment.countOccurrences("abc", ","));
    }
}
