/*
 * Receives the cloud function reply that holds the templates after login. done casts the raw reply
 * to a map and passes it to handleResult, which first closes the progress dialog in every case. On
 * success it stores templates and categories, selects the first template and replaces the login
 * screen with the templates screen. On an error the user stays on the login screen and sees a
 * message.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.widget.Toast;

import com.cydevo.video.core.CydevoApp;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

class LoginFunctionCallback implements FunctionCallback<Object>
{
   final LoginActivity activity;

   LoginFunctionCallback(LoginActivity activity)
   {
      this.activity = activity;
   }

   public void handleResult(HashMap hashMap, ParseException e)
   {
      activity.progressDialog.dismiss();

      if(e == null)
      {
         CydevoApp.getInstance().setTemplates(hashMap);
         CydevoApp.getInstance().setCategories(hashMap);
         // With no template there is nothing to open; the user stays here and is told.
         if(CydevoApp.getInstance().getTemplates().length == 0)
         {
            Toast.makeText(activity, "There are no templates yet. Please try again later.", Toast.LENGTH_LONG).show();
            return;
         }
         // The first template becomes current, so the templates screen opens with a selection.
         CydevoApp.getInstance().setCurrentTemplateId(CydevoApp.getInstance().getTemplates()[0].getId());
         Intent intent = new Intent(activity, TemplatesActivity.class);
         activity.startActivity(intent);
         activity.finish();
      }
      else
      {
         Toast.makeText(activity, "We had an error loading the templates. Please try again.", Toast.LENGTH_LONG).show();
         e.printStackTrace();
      }
   }

   @Override
   public void done(Object o, ParseException e)
   {
      handleResult((HashMap)o, e);
   }
}
