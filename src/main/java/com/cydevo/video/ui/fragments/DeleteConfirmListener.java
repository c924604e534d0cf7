/*
 * Backs the Yes button of the delete confirmation, reaching the fragment through the delete
 * listener it was built with to mark the video deleted.
 */
package com.cydevo.video.ui.fragments;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    DeleteConfirmListener(DeleteClickListener deleteListener2) {
        deleteListener = deleteListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteListener.fragment.deleteVideo();
    }
}
