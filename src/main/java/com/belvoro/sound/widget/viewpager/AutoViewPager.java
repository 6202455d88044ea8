/*
 * Turns its pages on a three-second timer that reschedules itself. The timer is posted when the
 * view is attached to a window and removed when it is detached, and it wraps from the last page
 * back to the first.
 */
package com.belvoro.sound.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A banner that turns to the next page every few seconds while it is on screen, then wraps round. */
public class AutoViewPager extends ViewPager {

    private static final long INTERVAL_MILLIS = 3000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // With 4 pages, page 3 goes to (3+1)%4 = 0. With 0 or 1 page nothing moves, but
                // the runnable still reposts itself.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(next, INTERVAL_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
