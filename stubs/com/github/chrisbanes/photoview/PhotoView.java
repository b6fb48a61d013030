/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which is not served here: a plain
 * ImageView, without the zoom gestures, with the constructor layout inflation calls.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
