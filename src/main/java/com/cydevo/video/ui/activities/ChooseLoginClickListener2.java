package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.view.View;

class ChooseLoginClickListener2 implements View.OnClickListener {
    final ChooseLoginActivity activity;

    ChooseLoginClickListener2(final ChooseLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the login screen on top of this one.
     */
    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
