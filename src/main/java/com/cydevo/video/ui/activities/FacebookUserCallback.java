/*
 * Turns a Facebook profile response into fields on the Parse user being registered. It reads the
 * name, id and optional email, and downloads the large profile picture synchronously. It fills in
 * a generated username, device details and the picture, stores the user app-wide, then saves it in
 * the background with UserUpdateSaveCallback, which moves on to the tutorial.
 */
package com.cydevo.video.ui.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

class FacebookUserCallback implements Request.GraphUserCallback {
    final ChooseLoginActivity activity;
    final ParseUser user;

    FacebookUserCallback(final ChooseLoginActivity activity, final ParseUser user) {
        this.activity = activity;
        this.user = user;
    }

    /**
     * The email is optional; if missing or unreadable it stays empty and is not saved. A failed
     * profile request brings no user: the progress is hidden and the user stays on this screen.
     */
    @Override
    public void onCompleted(GraphUser user, Response response) {
        if (user == null) {
            activity.hideProgress();
            return;
        }
        String firstName = user.getFirstName();
        String lastName = user.getLastName();
        String fbId = user.getId(); // for android id is a string, not
        // integer
        String email = "";
        try {
            // If getProperty returns null, toString throws, and the catch turns that into the
            // empty-email case.
            email = user.getProperty("email").toString();
        } catch (Exception e) {
            Logger.log("Can not extract the email from the Facebook");
            e.printStackTrace();
        }
        Logger.log("FB: id = " + fbId);
        Logger.log("FB: firstName = " + firstName);
        Logger.log("FB: lastName = " + lastName);
        Logger.log("FB: email = " + email);
        URL imageUrl = null;
        try {
            imageUrl = new URL("https://graph.facebook.com/"
                    + user.getId() + "/picture?type=large");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Bitmap picture = null;
        try {
            // Relaxing the thread policy lets the network read run on the calling thread without a
            // StrictMode violation.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // If the URL could not be built, imageUrl is null and the resulting exception is
            // caught, leaving picture null.
            picture = BitmapFactory.decodeStream(imageUrl.openConnection().getInputStream());
            Logger.log("image retrieved from facebook");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Parse user from the constructor becomes the activity's user, not the Graph user
        // parameter that shadows the field.
        activity.parseUser = this.user;

        // generate a random int between 1000 and 10997
        Random r = new Random();
        int low = 1000;
        int high = 10998;
        // nextInt(9998) yields 0 to 9997, so adding 1000 gives a suffix from 1000 to 10997, and
        // the username is the first name followed by four or five digits.
        int randomNumber = r.nextInt(high - low) + low;
        activity.parseUser.put("username", firstName + randomNumber);
        if (!email.equals("")) {
            activity.parseUser.put("email", email);
        }
        activity.parseUser.put("fbid", fbId);
        String deviceName = android.os.Build.MODEL; // get model
        String manufact = android.os.Build.MANUFACTURER; // get
        // manufacturer
        activity.parseUser.put("deviceBrand", deviceName);
        activity.parseUser.put("deviceManufacturer", manufact);
        activity.parseUser.put("installationID",
                ParseInstallation.getCurrentInstallation().getInstallationId());

        // Without a downloaded picture the profile_picture field is left unset.
        if (picture != null) {
            ParseFile file = new ParseFile("profile_picture.jpg",
                    activity.bitmapToJpegBytes(picture));
            activity.parseUser.put("profile_picture", file);
        }

        // write for this user the real user
        CydevoApp.getInstance().setUser(activity.parseUser);

        Logger.log("User update start ");
        // The user is stored app-wide before the save completes; the callback stores it again on
        // success.
        activity.parseUser.saveInBackground(new
                UserUpdateSaveCallback(this));

    }
}
