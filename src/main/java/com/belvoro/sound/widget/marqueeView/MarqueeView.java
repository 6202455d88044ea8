/*
 * Rotates through a list of single-line texts. setData rebuilds one TextView child per bean and
 * starts flipping, and the flipper then moves to the next child every three seconds with a
 * half-second upward slide.
 */
package com.belvoro.sound.widget.marqueeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvoro.sound.bean.WifiMarqueeBean;

import java.util.List;

/** Shows its lines one at a time, each sliding up out of view as the next slides in. */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // Y values are fractions of the view's own height. The incoming line moves from one height
        // below (1f) to its place (0f), and the outgoing line from its place to one height above
        // (-1f). X stays 0, so the motion is vertical only.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setData(List<WifiMarqueeBean> data) {
        // Clearing the old children first keeps a second call from adding to the previous lines.
        // An empty list leaves no children, so flipping then has nothing to show.
        removeAllViews();
        for (WifiMarqueeBean bean : data) {
            TextView line = new TextView(getContext());
            line.setText(bean.getText());
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setSingleLine();
            addView(line);
        }
        startFlipping();
    }
}
