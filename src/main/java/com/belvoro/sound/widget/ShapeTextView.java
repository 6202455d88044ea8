/*
 * Gives each instance a background built in code: a GradientDrawable filled with the accent color,
 * with 24dp corners. It is set after the superclass has read the XML attributes, so it replaces
 * any background given there.
 */
package com.belvoro.sound.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvoro.sound.R;
import com.belvoro.sound.utils.CommonUtils;

/** A TextView on a rounded, filled shape. */
public class ShapeTextView extends TextView {

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(context, R.color.color_accent));
        shape.setCornerRadius(CommonUtils.dp2px(24, context));
        setBackground(shape);
    }
}
