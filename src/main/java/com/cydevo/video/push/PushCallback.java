/*
 * Receives a background check's result text, which PushStarter compares to "true".
 */
package com.cydevo.video.push;

public interface PushCallback {
    void onResult(String result);
}
