/*
 * Sets the app's admin flag from a Parse query: any returned object makes the user an admin, and a
 * null or empty result clears the flag. A query error leaves the flag as it was. In every case the
 * activity then syncs with the cloud.
 */
package com.cydevo.video.ui.activities;

import com.cydevo.video.core.CydevoApp;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class UserLookupCallback implements FindCallback<ParseObject>
{
   final LoginActivity activity;

   UserLookupCallback(LoginActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void done(List parseObjects, ParseException e)
   {
      if(e == null)
      {
         if(parseObjects == null)
         {
            CydevoApp.getInstance().setAdmin(false);
         }
         else
         {
            if(parseObjects.size() == 0)
            {
               CydevoApp.getInstance().setAdmin(false);
            }
            else
            {
               CydevoApp.getInstance().setAdmin(true);
            }
         }
      }
      else
      {
         e.printStackTrace();
      }

      activity.syncWithCloud();
   }
}
