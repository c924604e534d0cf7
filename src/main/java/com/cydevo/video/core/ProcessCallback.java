package com.cydevo.video.core;

/**
 * What VideoProcessor reports, from its own thread: the user's cut is ready, the export's progress
 * (in percent) and the end of the export.
 */
public interface ProcessCallback {

    void onFinished();

    /**
     * VideoProcessor reports 10, 40 and 70; onFinished marks the end.
     */
    void onProgress(Integer status);

    void onFileReady(String path);
}
