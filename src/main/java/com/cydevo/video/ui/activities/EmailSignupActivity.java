/*
 * Collects a username, password, email and an optional profile picture for a new account, and
 * keeps them in public fields that the click listener classes read. A result with request code 1
 * is treated as a picked image. Its file path is looked up through the content resolver, the
 * bitmap is loaded and shrunk so neither side exceeds 600 px, and it is shown rounded on
 * profileButton.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.DimensionUtils;
import com.cydevo.video.utils.ImageUtils;
import com.parse.ParseUser;

public class EmailSignupActivity extends BaseActivity {


    public EditText usernameField = null;
    public EditText passwordField = null;
    public EditText emailField = null;
    public ParseUser user = null;
    /**
     * Set to null when a picked image has no readable path.
     */
    public String imagePath = "";
    public Bitmap profileBitmap = null;
    public ImageButton profileButton = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the only one handled here, and every other code goes straight to
        // super.
        switch (requestCode) {
            case 1:

                // A cancelled picker returns no data, which leaves the current picture in place.
                if (data != null && data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    // The first column of the first row is the file path; a provider that gives no
                    // cursor, no row or no path leaves none.
                    imagePath = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
                    if (cursor != null) {
                        cursor.close();
                    }

                    // A picture with no readable file keeps the current one, as a cancelled picker
                    // does.
                    Bitmap picked = ImageUtils.loadBitmap(imagePath);
                    if (picked == null) {
                        break;
                    }
                    profileBitmap = picked;
                    // Scaling happens only when a side is over 600 and keeps the aspect ratio,
                    // with the longer side pinned at 600. For example, width 1200 and height 800
                    // gives scale 0.5 and 600x400, while width 500 and height 1000 gives scale 0.6
                    // and 300x600.
                    if (profileBitmap.getHeight() > 600 || profileBitmap.getWidth() > 600) {
                        //scale the bitmap down
                        if (profileBitmap.getHeight() > profileBitmap.getWidth()) {
                            float scale = (float) 600 / (float) profileBitmap.getHeight();
                            int newWidth = (int) ((float) profileBitmap.getWidth() * scale);
                            // Passing false turns off bilinear filtering, which is faster but
                            // coarser.
                            profileBitmap = Bitmap.createScaledBitmap(profileBitmap, newWidth, 600, false);
                        } else {
                            float scale = (float) 600 / (float) profileBitmap.getWidth();
                            int newHeight = (int) ((float) profileBitmap.getHeight() * scale);
                            profileBitmap = Bitmap.createScaledBitmap(profileBitmap, 600, newHeight, false);
                        }
                    }
                    // The 100 dp size is converted to pixels for the screen density before
                    // rounding.
                    profileButton.setImageBitmap(ImageUtils.getRoundedBitmap(profileBitmap, DimensionUtils.dpToPx(this, 100)));
                }
                break;
            default:
                break;
        }
        // Super runs after the picture handling for every request code, including the cases that
        // break early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_signup);

        hideActionBar("Sign Up");
        // Called before the views are looked up below.
        init();

        try {
            CydevoApp.getInstance().getTracker().setScreenName("Signup with email");
            CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // These are public so the signup listeners can read the typed values.
        usernameField = (EditText) findViewById(R.id.editTextUsername);
        passwordField = (EditText) findViewById(R.id.editTextPassword);
        emailField = (EditText) findViewById(R.id.editTextEmail);
        ImageButton btnCancel = (ImageButton) findViewById(R.id.btnEmailSignupBack);
        btnCancel.setOnClickListener(new EmailSignupCancelClickListener(this));
        ImageButton btnLogin = (ImageButton) findViewById(R.id.btEmailLogin);
        btnLogin.setOnClickListener(new EmailSignupClickListener(this));
        profileButton = (ImageButton) findViewById(R.id.imgButtonProfile);
        profileButton.setOnClickListener(new ProfilePictureClickListener(this));

    }

}
