package com.cydevo.video.ui.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button in the app's regular font, from assets/fonts/reg.ttf.
 */
public class CydevoRegButton extends Button {

    public CydevoRegButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font file is loaded again for each instance; a missing asset makes inflation throw.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/reg.ttf"));
    }
}
