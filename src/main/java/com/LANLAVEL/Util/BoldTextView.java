/*
 * TextView that keeps whatever typeface its XML attributes set and renders it bold; its only
 * constructor takes attributes, so it is built from layouts.
 */
package com.LANLAVEL.Util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
