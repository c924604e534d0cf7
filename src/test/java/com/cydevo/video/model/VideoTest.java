/*
 * Checks Video's time parsing: "2:10" weighs its parts 1000 and 33 (2330), an unparsable second
 * part adds nothing, and no colon gives 0.
 */
package com.cydevo.video.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VideoTest {

    @Test
    public void timesTurnIntoWeightsAndMalformedOnesIntoWhatWasParsed() {
        Video video = new Video("t");
        video.setStartTime("2:10");
        video.setEndTime("3:x");
        assertEquals(2 * 1000 + 10 * 33, video.getStartSeconds());
        assertEquals(3000, video.getEndSeconds());

        video.setStartTime("7");
        assertEquals(0, video.getStartSeconds());
    }
}
