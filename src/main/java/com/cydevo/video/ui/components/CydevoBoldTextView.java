package com.cydevo.video.ui.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's bold font, from assets/fonts/bold.ttf.
 */
public class CydevoBoldTextView extends TextView {

    public CydevoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new Typeface is loaded for every view; a missing asset font makes inflation fail.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/bold.ttf"));
    }
}
