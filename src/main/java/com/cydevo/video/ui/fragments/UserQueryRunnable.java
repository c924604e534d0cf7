/*
 * Looks up the user who posted a video by username and hands each match to the fragment as its
 * owner. For a match with a profile picture it then starts a background download of that picture.
 */
package com.cydevo.video.ui.fragments;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

class UserQueryRunnable implements Runnable {
            final VideoFragment fragment;
            final String username;

            UserQueryRunnable(VideoFragment fragment2, String username2) {
                fragment = fragment2;
                username = username2;
            }

            @Override
            public void run() {
                //GET THE USER WHO IS LINKED TO THIS CYDEVO
                ParseQuery<ParseUser> userQuery = ParseUser.getQuery();

                userQuery.whereEqualTo("username", username);

                //SYNCHRONOUS
                try{
                    // find() blocks until the server answers, which is why loadUser runs this
                    // object on its own thread.
                    List<ParseUser> users = userQuery.find();

         // Each match calls setOwner, so with several matches the last becomes owner; with none,
         // owner stays null and like() does nothing.
         for(ParseUser u: users){
                        fragment.setOwner(u);

                        ParseFile parseFile = (ParseFile)u.get("profile_picture");

                        if(parseFile != null){
                            parseFile.getDataInBackground(new ProfileImageCallback(this));
                        }
                    }
                }
                catch(ParseException e){
                    e.printStackTrace();
                }

            }
}
