/*
 * Handles the options dialog's delete button. It closes that dialog, then asks for confirmation in
 * an alert whose Yes and No listeners are built around this object.
 */
package com.cydevo.video.ui.fragments;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final VideoFragment fragment;

    DeleteClickListener(VideoFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        // The options dialog is closed first, so only the confirmation alert stays on screen.
        fragment.optionsDialog.dismiss();

        new AlertDialog.Builder(fragment.context)
                .setTitle("Delete Video")
                .setMessage("Are you sure you want to delete this video?")
                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this))
                .setNegativeButton(android.R.string.no, new DeleteCancelListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

}
