/*
 * Click handler that builds an explicit Intent for EmailSignupActivity and starts it from the
 * ChooseLoginActivity passed to the constructor.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.view.View;

class OpenEmailSignupClickListener implements View.OnClickListener {
  final ChooseLoginActivity activity;

  OpenEmailSignupClickListener(ChooseLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent startIntent = new Intent(this.activity, EmailSignupActivity.class);
    activity.startActivity(startIntent);
  }
}
