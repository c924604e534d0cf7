/*
 * Base activity offering an empty init hook and a way to hide the action bar.
 */
package com.cydevo.video.ui.activities;

import android.app.Activity;

public class BaseActivity extends Activity {

    public void init(){
    }

    public void hideActionBar(String label){
        getActionBar().hide();
    }
}
