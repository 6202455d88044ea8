/*
 * Draws a ring-shaped progress indicator that animates by itself. Each onDraw paints a full
 * background circle, then a clockwise arc from the top sized by progress/maxProgress, then a
 * percentage label. It then raises progress by one and invalidates, repeating until
 * targetProgress. onMeasure stores viewWidth/viewHeight, which onDraw and the lazily built arc
 * rectangle use to center the ring.
 */
package com.belvoro.sound.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CirclePgBar extends View {


    //产生背景圆的颜色
    private Paint bgPaint;
    //产生弧形的颜色
    private Paint progressPaint;
    //中间进度百分比的字符串的画笔
    private Paint textPaint;
    //圆环的厚度
    private float strokeWidth = 50;
    //控制中间文字的位置
    private float textOffset = strokeWidth / 2;

    //半径
    private float radius = 200;
    //中间的进度百分比，先转成int再转成String
    private int progress = 0;
    /**
     * Built only once, on the first draw, from the view size at that time.
     */
    private RectF arcRect;//圆弧的矩形
    //View的宽高
    private int viewWidth;
    private int viewHeight;

    //目标进度
    private int targetProgress = 90;
    //最大进度，对应360度
    private int maxProgress = 100;



    public CirclePgBar(Context context) {
        super(context);
        initPaints();
    }

    public CirclePgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CirclePgBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }


    //画笔
    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setColor(Color.RED);
        //抗锯齿
        bgPaint.setAntiAlias(true);
        //设置paint的style为STROKE：空心
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setColor(Color.GREEN);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setColor(Color.GREEN);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(80);
        textPaint.setTextAlign(Paint.Align.CENTER);

    }



    //确定圆弧的外接矩形
    private void initRect() {
        // The null check means later size changes do not move the arc, though the background
        // circle still recenters.
        if (arcRect == null) {
            //圆的外接矩形
            arcRect = new RectF();
            int diameter = (int) (radius * 2);
            // With wrap_content the view is 450 px wide and the diameter is 400, so left = 25. The
            // arc is then centered like the circle.
            int left = (viewWidth - diameter) / 2;
            int top = (viewHeight - diameter) / 2;
            arcRect.set(left, top, left + diameter, top + diameter);
        }
    }

    //测量View大小
    public int measureSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        // Wrapped or unconstrained sizes get the diameter plus one stroke width (400 + 50 = 450),
        // so half of the stroke fits outside the radius on each side.
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            result = (int) (radius * 2 + strokeWidth);
        } else {
            result =  specSize;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initRect();

        // The float cast avoids integer division; for example, 45 / 100 * 360 gives 162 degrees
        // instead of 0.
        float sweepAngle = ((float) progress / maxProgress) * 360;

        //背景
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, bgPaint);

        // An angle of -90 starts the arc at 12 o'clock, and useCenter=false draws only the curved
        // stroke, not a pie slice.
        canvas.drawArc(arcRect, -90, sweepAngle, false, progressPaint);

        //开始画文字
        String progressStr = progress + "%";
        // The text is center-aligned, then shifted right and down by textOffset (25 px) from the
        // view center.
        canvas.drawText(progressStr, viewWidth / 2 + textOffset, viewHeight / 2 + textOffset, textPaint);

        // Each frame adds one percent, and invalidate schedules the next onDraw, so the fill speed
        // follows the frame rate.
        if (progress < targetProgress) {
            progress = progress + 1;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // These sizes are kept in fields because initRect and onDraw center on them.
        viewWidth = measureSize(widthMeasureSpec);
        viewHeight = measureSize(heightMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);


    }
}
