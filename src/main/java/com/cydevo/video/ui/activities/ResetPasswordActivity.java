/*
 * Shows the forgot-password screen: onCreate sets the layout, hides the action bar, reports a
 * screen view and wires the close and submit buttons to listener objects that receive this
 * activity.
 */
package com.cydevo.video.ui.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;

public class ResetPasswordActivity extends BaseActivity {

    /**
     * Public, and assigned in onCreate after the layout is set; it is null before then.
     */
    public EditText emailInput = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        hideActionBar("Forgot Password");
        init();
        // Tracking errors are caught and printed, so the rest of onCreate still finds the input
        // and wires both buttons.
        try {
            CydevoApp.getInstance().getTracker().setScreenName("Forgot Password");
            CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get a reference to the input
        emailInput = (EditText) findViewById(R.id.txtForgotPassEmail);

        // Setup the close button
        ImageButton closeButton = (ImageButton) findViewById(R.id.btnResetPasswordBack);
        closeButton.setOnClickListener(new ResetPasswordCancelListener(this));

        // Setup the submit button
        ImageButton submitButton = (ImageButton) findViewById(R.id.btnResetPassword);
        submitButton.setOnClickListener(new ResetPasswordSubmitListener(this));
    }


}
