/*
 * Receives the like activities found for one video, shows how many there are and checks whether
 * the current user is among the likers. For a like from the current user it stores that record on
 * the fragment, fills the like button and sets liked, so a later tap unlikes and deletes that
 * record.
 */
package com.cydevo.video.ui.fragments;

import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class LikeQueryCallback implements FindCallback<ParseObject> {
        final VideoFragment fragment;

        LikeQueryCallback(VideoFragment fragment2) {
            fragment = fragment2;
        }

        @Override
        public void done(List likes, ParseException e) {
            if(e == null){
                //IF LIKES LIST EXISTS
                if (likes != null){
                    // The count is set before the loop: 0 likes leaves the label empty through
                    // setLikeCount, 3 likes shows 3.
                    try{

                        //PUT LIKES COUNT HERE
                        fragment.setLikeCount("" + likes.size());

                        //Check to see if we already liked it ourselves
                        for(int i = 0; i < likes.size(); i++) {
                            // A like without a fromUser pointer throws here; the catch below then
                            // ends the loop, and the count already shown stays.
                            ParseObject fromUser = (ParseObject)((ParseObject)likes.get(i)).get("fromUser");

                            String objectid = fromUser.getObjectId();

                            //IF THE USER LIKED THE VIDEO
                            if (objectid.equals(CydevoApp.getInstance().getUser().getObjectId())){
                                // like activity exists
                                fragment.likeActivity = (ParseObject)likes.get(i);
                                fragment.likeButton.setImageResource(R.drawable.likefull);
                                fragment.liked = true;
                            }
                        }
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            }else{
                try{
                    e.printStackTrace();
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
}
