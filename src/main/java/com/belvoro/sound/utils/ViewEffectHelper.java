package com.belvoro.sound.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

/** Attention effects of the WiFi tab's buttons. */
public class ViewEffectHelper {

    /** A breathing pulse (grow and shrink) that loops as long as the view lives. */
    public void applyEffect(View view) {
        // Grows 8% over 0.8s, then shrinks back.
        pulse(view, 1.08f, 800);
    }

    /** A quicker pulse on the banner's speed text. */
    public void animateText(TextView textView) {
        pulse(textView, 1.15f, 500);
    }

    private void pulse(View view, float scale, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE plays from 1 to scale and back, so one breath lasts twice the duration. Calling
        // this twice on one view starts a second animator.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }
}
