/*
 * Shows a spinning loading image until showResult is called. It then shows a checking text for one
 * second before switching to one of three result views chosen by its flags, and finally calls the
 * finish listener. startLoading resets to the spinning state and cancels a pending result.
 * showSuccessResult waits one extra second, then calls showResult(false, true).
 */
package com.belvoro.sound.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoro.sound.R;

public class WifiAnalysisView extends RelativeLayout {

    private ImageView loadingImg;
    private TextView checkingTv;
    private ImageView abnormalImg;
    private TextView noRiskTv;
    private ImageView finishImg;
    /**
     * Holds the last posted result task so startLoading can cancel it; it is null until showResult
     * first runs.
     */
    private Runnable resultRunnable;

    public WifiAnalysisView(Context context) {
        this(context, null);
    }


    public WifiAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private final int delayMillis = 1000;

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.wifi_analusis_view, this);

        loadingImg = view.findViewById(R.id.loading_img);
        checkingTv = view.findViewById(R.id.checking_tv);
        abnormalImg = view.findViewById(R.id.abnormal_tip_img);
        noRiskTv = view.findViewById(R.id.no_risk_tv);
        finishImg = view.findViewById(R.id.speed_finish_img);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_circle_rotate);
        //设置动画的插值器,LinearInterpolator为匀速效果,Accelerateinterpolator为加速效果,DecelerateInterpolator为减速效果
        animation.setInterpolator(new LinearInterpolator());
        // The spinner already runs from construction, before any startLoading call.
        loadingImg.startAnimation(animation);//给imageview添加上动画
    }

    //开始检测
    public void startLoading(){
        loadingImg.setVisibility(VISIBLE);
        noRiskTv.setVisibility(GONE);
        finishImg.setVisibility(GONE);
        abnormalImg.setVisibility(GONE);
        checkingTv.setVisibility(GONE);
        // This cancel runs before the spinner restarts, so a stale result cannot appear over a new
        // check.
        checkingTv.removeCallbacks(resultRunnable);

        // A fresh animation is loaded because showResult cleared the previous one.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_circle_rotate);
        animation.setInterpolator(new LinearInterpolator());
        loadingImg.startAnimation(animation);
    }



    public void showResult(final boolean hasAbnormal, final boolean success){
        // The rotation is stopped before hiding, so the hidden image does not keep animating.
        loadingImg.clearAnimation();
        loadingImg.setVisibility(GONE);
        checkingTv.setVisibility(VISIBLE);
        // Posted on checkingTv; startLoading cancels it if it runs again within the delay.
        checkingTv.postDelayed(resultRunnable = new Runnable() {
            @Override
            public void run() {
                checkingTv.setVisibility(GONE);
                // success wins over hasAbnormal, so showResult(true, true) shows only the finish
                // image. The no-risk text appears only when both flags are false.
                if(success){
                    finishImg.setVisibility(VISIBLE);
                }else if(hasAbnormal){
                    abnormalImg.setVisibility(VISIBLE);
                }else{
                    noRiskTv.setVisibility(VISIBLE);
                }
                // The listener fires after the result view is visible, on the thread that runs the
                // view's posted tasks.
                if(finishListener != null){
                    finishListener.finish();
                }
            }
        }, delayMillis);

    }


    public void showSuccessResult(){
        // Combined with the delay inside showResult, the success image appears two seconds after
        // this call.
        loadingImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                showResult(false, true);
            }
        }, delayMillis);

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops the rotation when the view leaves the window.
        loadingImg.clearAnimation();
    }


    public OnFinishListener finishListener;
    public void setOnFinishListener(OnFinishListener l){
        finishListener = l;
    }

    public interface OnFinishListener{
        void finish();
    }
}
