package com.cydevo.video.ui.activities;

import android.content.Intent;

import com.cydevo.video.core.CydevoApp;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

class SplashTemplatesCallback implements FunctionCallback<Object> {
  final SplashActivity activity;

  SplashTemplatesCallback(final SplashActivity activity) {

    super();
    this.activity = activity;
  }

  public void handleTemplates(final HashMap result, final ParseException e) {
    if (e == null) {
      // The same map is read for both templates and categories.
      CydevoApp.getInstance().setTemplates(result);
      CydevoApp.getInstance().setCategories(result);
      // With no template there is nothing to open; the login chooser is opened, as on an error.
      if (CydevoApp.getInstance().getTemplates().length == 0) {
        activity.startActivity(new Intent(activity, ChooseLoginActivity.class));
        activity.finish();
        return;
      }
      // Selects the first template.
      CydevoApp.getInstance().setCurrentTemplateId(CydevoApp.getInstance().getTemplates()[0].getId());
      final Intent intent = new Intent(activity, TemplatesActivity.class);
      activity.startActivity(intent);
      activity.finish();

    } else {
      // something went wrong: the login chooser is opened again and this screen closes.
      e.printStackTrace();
      activity.startActivity(new Intent(activity, ChooseLoginActivity.class));
      activity.finish();
    }
  }

  @Override
  public void done(final Object result, final ParseException e) {
    // The result is cast to HashMap; any other type throws here.
    handleTemplates((HashMap) result, e);

  }
}
