/*
 * Backs the login form: LoginClickListener and the other listeners receive this activity, and it
 * exposes Parse operations for them. login signs in asynchronously and reports to LoginCallback.
 * checkAdminUser looks the username up in the DepAdmin class, and syncWithCloud calls the "sync"
 * cloud function. getUsernameForEmail resolves an email to a username synchronously, so an email
 * can stand in for a username.
 */
package com.cydevo.video.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cydevo.messenger.R;
import com.cydevo.video.utils.Logger;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    public EditText usernameField = null;
    public EditText passwordField = null;
    ProgressDialog progressDialog = null;
    /**
     * Starts empty and is not written in this file.
     */
    public String usernameForEmail = "";
    /**
     * Set to this in onCreate so the listeners can reach the activity.
     */
    public LoginActivity loginActivity = null;

    public void syncWithCloud() {

        Map<String, Object> params = new HashMap<String, Object>();
        // Sends an empty parameter map, and LoginFunctionCallback receives the function's result.
        ParseCloud.callFunctionInBackground("sync", params, new LoginFunctionCallback(this));

    }

    public void login(String username, String password) {

        ParseUser.logInInBackground(username, password, new LoginCallback(this));
    }

    public void checkAdminUser(String username) {

        ParseQuery<ParseObject> checkQuery = new ParseQuery<ParseObject>("DepAdmin");
        checkQuery.whereEqualTo("username", username);
        // Matching rows, possibly none, go to UserLookupCallback.
        checkQuery.findInBackground(new UserLookupCallback(this));

    }

    public String getUsernameForEmail(String email) {

        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.whereEqualTo("email", email);
        String username = "";
        try {
            // find() blocks the calling thread until the server answers.
            List<ParseUser> objects = query.find();
            // Only the first matching user is used, and no match or a ParseException yields "".
            for (ParseUser aUser : objects) {
                username = (String) aUser.get("username");
                Logger.log("Gor the usernmae for this email: " + username);
                break;
            }
            return username;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        hideActionBar("Sign Up");
        init();

        loginActivity = this;
        usernameField = (EditText) findViewById(R.id.txtUsername);
        passwordField = (EditText) findViewById(R.id.txtPassword);

        Button btnReset = (Button) findViewById(R.id.btnForgot);
        btnReset.setOnClickListener(new LoginResetPasswordClickListener(this));
        ImageButton btnCancel = (ImageButton) findViewById(R.id.btnLoginBack);
        btnCancel.setOnClickListener(new LoginCancelListener(this));

        ImageButton btnLogin = (ImageButton) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new LoginClickListener(this));

    }
}
