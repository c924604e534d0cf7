/*
 * Closes the dialog whose button was tapped; the login error alert in LoginCallback uses it as its
 * positive button.
 */
package com.cydevo.video.ui.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
   final LoginCallback loginCallback;

   DismissDialogListener(LoginCallback loginCallback)
   {
      this.loginCallback = loginCallback;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
   }
}
