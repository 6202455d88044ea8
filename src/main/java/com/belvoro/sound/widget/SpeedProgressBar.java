/*
 * Inflates a progress bar and a label, then fills the bar in equal steps on a Handler timer
 * started from the constructor. When the bar reaches maxValue, the label text changes and becomes
 * clickable. A click hides this view and notifies the listener.
 */
package com.belvoro.sound.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoro.sound.R;

public class SpeedProgressBar extends RelativeLayout {


    private ProgressBar progressBar;
    private TextView speedTextView;

    private int totalDuration = 4000;
    private int intervalMillis = 100;
    private int maxValue = 600;
    private int tick = 1;
    private int step;
    private Handler handler = new Handler();

    public SpeedProgressBar(Context context) {
        this(context, null);
    }


    public SpeedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.speed_progress_bar, this);

        progressBar = view.findViewById(R.id.pb);
        speedTextView = view.findViewById(R.id.pb_tv);

        progressBar.setMax(maxValue);
        // This gives 600 / (4000 / 100) = 600 / 40 = 15 per tick.
        step = maxValue / (totalDuration / intervalMillis);
        handler.postDelayed(progressRunnable, intervalMillis);
    }




    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // tick starts at 1 and is incremented before use, so the first update shows 2 * 15 =
            // 30, and 600 is reached at tick 40.
            tick++;
            int progress = tick * step;
            progressBar.setProgress(progress);//更新进度条进度
            // The next run is posted before the check, so reaching the end must remove that
            // just-posted callback.
            handler.postDelayed(progressRunnable, intervalMillis);
            // This uses exact equality, which works here because 40 * 15 lands exactly on 600.
            if(progress == maxValue){
                handler.removeCallbacks(progressRunnable);
                speedTextView.setText("立即增强");
                speedTextView.setOnClickListener(v -> {
                    setVisibility(GONE);
                    if(clickListener != null){
                        clickListener.onSpeedClick();
                    }
                });
            }
        }
    };

    public OnClickSpeedListener clickListener;


    public void setOnClickSpeedListener(OnClickSpeedListener l){
        clickListener = l;
    }

    public interface OnClickSpeedListener {
        void onSpeedClick();
    }
}
