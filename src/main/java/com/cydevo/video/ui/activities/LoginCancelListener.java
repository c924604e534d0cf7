/*
 * Closes the login screen when its cancel view is tapped, going back to the screen that opened it.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

class LoginCancelListener implements View.OnClickListener
{
   final LoginActivity activity;

   LoginCancelListener(LoginActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.finish();
   }
}
