/*
 * Callback that receives a download's progress as an integer percentage.
 */
package com.cydevo.video.download;

public interface ProgressListener {
    void onProgress(Integer progress);
}
