/*
 * A Button subclass that adds no behaviour; its two-argument constructor lets layout XML inflate
 * it.
 */
package com.symerex.client.connect.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The buttons of the details screens. */
public class AnimatedButton extends Button {

    public AnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
