/*
 * A TextView that paints a ring behind its own text: first the full track oval, then an accent arc
 * from the top whose sweep follows the lap being filled. The progress and lap-count setters redraw
 * the ring, and the gold and display setters rewrite the text.
 */
package com.belvoro.sound.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.belvoro.sound.R;

/**
 * The watch-to-earn ring. Progress 0..100 fills it circleCount times over; the gold just earned
 * ("+N") shows in its middle once made displayable.
 */
public class RoundProgressBar extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int circleCount = 1;
    private int progress;
    private int addGoldNum;
    private boolean textIsDisplayable;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setAddGoldNum(int addGoldNum) {
        this.addGoldNum = addGoldNum;
        updateText();
    }

    public void setTextIsDisplayable(boolean textIsDisplayable) {
        this.textIsDisplayable = textIsDisplayable;
        updateText();
    }

    private void updateText() {
        setText(textIsDisplayable ? "+" + addGoldNum : "");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke width so the ring's outer edge stays inside the view.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(getResources().getColor(R.color.color_ring_track));
        canvas.drawOval(oval, paint);
        // the lap now being filled; a finished lap shows full
        int lap = progress * circleCount % 100;
        // With circleCount 3 and progress 40, 120 % 100 = 20, so the sweep is 72°. At progress
        // 100, 300 % 100 = 0 with progress above 0, so the ring is full, and at progress 0 it is
        // empty.
        float sweep = lap == 0 && progress > 0 ? 360 : 3.6f * lap;
        paint.setColor(getResources().getColor(R.color.color_accent));
        // The arc starts at -90, which is twelve o'clock, and runs clockwise.
        canvas.drawArc(oval, -90, sweep, false, paint);
        // Drawn last so the text sits on top of the ring.
        super.onDraw(canvas);
    }
}
