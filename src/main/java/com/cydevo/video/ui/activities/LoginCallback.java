/*
 * Handles the result of a Parse login started from LoginActivity. On success it stores the
 * credentials, marks the user as signed in rather than a guest, sends a login analytics event and
 * hands off to the activity's admin check. On failure it dismisses the progress dialog and shows
 * an alert whose only button closes it.
 */
package com.cydevo.video.ui.activities;

import android.app.AlertDialog;

import com.google.android.gms.analytics.HitBuilders;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class LoginCallback implements LogInCallback
{
   final LoginActivity activity;

   LoginCallback(LoginActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void done(ParseUser parseUser, ParseException e)
   {
      if(parseUser != null)
      {
         Logger.log("Loged in! now retreiving the templates");

         // An empty usernameForEmail means the user typed a username, so the field text is saved as
         // the credential.
         if(activity.usernameForEmail.equals(""))
         {
            CydevoApp.getInstance().saveCredentials(activity.usernameField.getText().toString(), activity.passwordField.getText()
                  .toString(), activity.loginActivity);
         }
         else
         {
            CydevoApp.getInstance().saveCredentials(activity.usernameForEmail, activity.passwordField.getText()
                  .toString(), activity.loginActivity);
         }
         // The guest flag is cleared before setUser, so from here on the app treats the account as
         // signed in.
         CydevoApp.getInstance().setGuestUser(false, activity);
         CydevoApp.getInstance().setUser(parseUser);

         CydevoApp.getInstance().getTracker().send(new HitBuilders.EventBuilder().setCategory("User")

         // Action
         .setAction("Login")

         // Label
         .setLabel("Login")

         .build());

         // The progress dialog is left open on success, and the flow continues from the admin
         // check.
         activity.checkAdminUser(parseUser.getUsername());
      }
      else
      {
         Logger.log("Cound not login!!!");
         // The loading dialog is closed before the alert appears, so the user is not left behind
         // it.
         activity.progressDialog.dismiss();

         new AlertDialog.Builder(activity.loginActivity).setTitle("Login Error").setMessage(
               "We had an error logging you in. Please check username and password and try again.").setPositiveButton(
               android.R.string.yes, new DismissDialogListener(this)).show();

         e.printStackTrace();
      }
   }
}
