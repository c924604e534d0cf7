package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens EmailSignupActivity; ChooseLoginActivity stays on the back stack.
 */
class EmailSignupClickListener2 implements View.OnClickListener {
  final ChooseLoginActivity activity;

  EmailSignupClickListener2(ChooseLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent startIntent = new Intent(this.activity, EmailSignupActivity.class);
    activity.startActivity(startIntent);
  }
}
