/*
 * Decodes downloaded avatar bytes into a bitmap kept in slot 0 of the activity's avatarBitmaps. It
 * is shown full size as the wallpaper and rounded to 100 dp as the avatar.
 */
package com.cydevo.video.ui.activities;

import android.graphics.BitmapFactory;

import com.cydevo.video.utils.DimensionUtils;
import com.cydevo.video.utils.ImageUtils;
import com.parse.GetDataCallback;
import com.parse.ParseException;

class UserImageCallback implements GetDataCallback {
    final UserVideosActivity activity;

    UserImageCallback(final UserVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(byte[] data, ParseException e) {
        if (e == null) {
            // decodeByteArray returns null for data it cannot decode rather than throwing.
            activity.avatarBitmaps[0] = BitmapFactory.decodeByteArray(
                    data, 0, data.length);
            activity.wallpaperView
                    .setImageBitmap(activity.avatarBitmaps[0]);
            activity.avatarView
                    .setImageBitmap(ImageUtils.getRoundedBitmap(
                            activity.avatarBitmaps[0],
                            DimensionUtils.dpToPx(
                                    activity.context, 100)));
        } else {
            // Failures only print to standard output, leaving both views unchanged.
            System.out
                    .println("Loading image failed for the user"
                            + e.getMessage());
        }
    }
}
