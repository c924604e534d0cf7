/*
 * Receives the bytes of the poster's profile picture, decodes them, rounds the corners and shows
 * the result on the fragment's user image button. It reaches the fragment through the
 * UserQueryRunnable that started the download. On failure the message is printed and the button
 * keeps its current image.
 */
package com.cydevo.video.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydevo.video.utils.DimensionUtils;
import com.cydevo.video.utils.ImageUtils;
import com.parse.GetDataCallback;
import com.parse.ParseException;

class ProfileImageCallback implements GetDataCallback {
                                final UserQueryRunnable runner;

                                ProfileImageCallback(UserQueryRunnable userQueryRunnable) {
                                    runner = userQueryRunnable;
                                }

                                @Override
                                public void done(byte[] data, ParseException e) {

                                    //IF NO ERROR
                                    if (e == null){
                                        //SHOW IMAGE ON USER PROFILE

                                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                                        // The corner radius is 25 dp, converted to pixels for the
                                        // fragment's context before the bitmap is rounded.
                                        int pixels = DimensionUtils.dpToPx(runner.fragment.context, 25);

                                        bitmap = ImageUtils.getRoundedBitmap(bitmap, pixels);

                                        runner.fragment.userImageButton.setImageBitmap(bitmap);
                                    }
                                    else{
                                        //OTHERWISE KEEP THE CURRENT USER IMAGE
                                        System.out.println("Loading image failed for the user" + e.getMessage());
                                    }

                                }
}
