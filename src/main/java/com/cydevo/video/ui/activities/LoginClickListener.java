package com.cydevo.video.ui.activities;

import android.app.ProgressDialog;
import android.view.View;

import com.cydevo.video.utils.Logger;

class LoginClickListener implements View.OnClickListener
{
   final LoginActivity activity;

   LoginClickListener(LoginActivity activity)
   {
      this.activity = activity;
   }

   /**
    * The dialog is stored on the activity so the login and lookup callbacks can dismiss it later.
    */
   @Override
   public void onClick(View v)
   {
      // Show a progress spinner and start the login attempt.
      activity.progressDialog = ProgressDialog.show(activity, "", "Loading. Please wait...", true);

      Logger.log("Username: " + activity.usernameField.getText());

      // Input holding both "@" and "." is treated as an email and mapped to a username before
      // login; anything else is sent as typed.
      if(activity.usernameField.getText().toString().contains("@") && activity.usernameField.getText().toString().contains("."))
      {
         // usernameForEmail holds the username found for the email; it is cleared for a typed
         // username.
         activity.usernameForEmail = activity.getUsernameForEmail(activity.usernameField.getText().toString());
         activity.login(activity.usernameForEmail, activity.passwordField.getText().toString());
      }
      else
      {
         activity.usernameForEmail = "";
         activity.login(activity.usernameField.getText().toString(), activity.passwordField.getText().toString());
      }
   }
}
