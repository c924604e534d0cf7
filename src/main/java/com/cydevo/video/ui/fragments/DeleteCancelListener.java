/*
 * Backs the No button of the delete confirmation alert; it does nothing, so the alert just closes
 * and the video is kept.
 */
package com.cydevo.video.ui.fragments;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    DeleteCancelListener(DeleteClickListener deleteListener2) {
        deleteListener = deleteListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
