package com.symerex.client.connect.tv.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The snack bar strip of the TV home screen; its message and button come from its layout.
 */
public class TvSnackBar extends FrameLayout {
    public TvSnackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
