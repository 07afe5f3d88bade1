/*
 * Stand-in for Android-Bootstrap 1.x's FontAwesomeText, which no registry reachable here serves.
 * The app only places it in layouts, clicks it and hides it, so it is a plain TextView that shows
 * the word its layout gives it in place of an icon font.
 */
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontAwesomeText extends TextView {

    public FontAwesomeText(Context context) {
        super(context);
    }

    public FontAwesomeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
