/*
 * Receives the result of looking up the fragment's video by objectId. It stores the first match,
 * replaces the view count with the server's videoViews and then starts the like query, which needs
 * the video record.
 */
package com.cydevo.video.ui.fragments;

import com.cydevo.video.utils.Logger;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class VideoQueryCallback implements FindCallback<ParseObject> {
            final VideoFragment fragment;

            VideoQueryCallback(VideoFragment fragment2) {
                fragment = fragment2;
            }

            @Override
            public void done(List list, ParseException e) {
                // With an empty result video stays null, so like and delete stay unavailable and
                // the likes are never loaded.
                if (e == null) {
                    //IF VIDEO EXISTS

                    if (!list.isEmpty()) {
                        //SET VIDEO VAR
                        fragment.video = (ParseObject)list.get(0);
                        if (fragment.video != null) {
                            //GET VIEWS COUNT AND PUT INTO CLASS VAR
                            if(fragment.video.get("videoViews") != null) {
                                // The value is turned into text and parsed back: a stored 42
                                // becomes "42" and then a viewCount of 42.
                                String count = "" + fragment.video.get("videoViews");

                                if (count != null){
                                    fragment.viewCount = Integer.parseInt(count);
                                    fragment.viewsButton.setText("" + fragment.viewCount + " views");
                                }
                            }

                            //LOAD THE LIKES HERE BECAUSE WE NEED THE VIDEO OBJECT!
                            fragment.loadLikes(fragment.video);
                        }
                    }
                } else {
                    Logger.log("Error: " + e.getMessage());
                }
            }
}
