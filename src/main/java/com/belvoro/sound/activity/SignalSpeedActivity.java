/*
 * Runs a scripted network-check screen whose texts depend on an int type taken from the launch
 * intent: 1, 2, 3, or any other value as a fourth variant. On create, three WifiAnalysisView rows
 * run in a chain, each started by the finish listener of the one before, and the last one sets a
 * final headline. Tapping the speed button runs the chain again with different showResult flags.
 * Meanwhile a handler loop raises a percent shown in the headline. After the third row finishes, a
 * RewardBoxDialog is shown and a DelayedOpenBoxRunnable is posted two seconds later. The headline
 * numbers here come from fixed strings or that running counter.
 */
package com.belvoro.sound.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoro.sound.R;
import com.belvoro.sound.reward.RewardBoxDialog;
import com.belvoro.sound.utils.NumericUtils;
import com.belvoro.sound.widget.SpeedProgressBar;
import com.belvoro.sound.widget.WifiAnalysisView;

public class SignalSpeedActivity extends BaseActivity {

    private WifiAnalysisView analysisView1;
    private WifiAnalysisView analysisView2;
    private WifiAnalysisView analysisView3;
    View speedLayout;
    View speedFinishLayout;
    private TextView netTip1;
    private TextView netTip2;
    private TextView titleTop;
    private TextView checkTitle1;
    private TextView checkTitle2;
    private TextView checkTitle3;
    RelativeLayout adContainer;
    private int type;
    @Override
    public String getTitleText() {

        // A missing extra gives 1, and any value other than 1, 2 or 3 falls to the last branch.
        // setTitleByType, getProgressText and setCheckTitles read the field set here. Until this
        // has run, type is 0 and they take their last branch.
        type = getIntent().getIntExtra("type",1);
        if(type == 1){
            return "信号增强";
        }else if(type == 2){
            return "WIFI保镖";
        }else if(type == 3){
            return "WIFI安全";
        }
        return "防蹭网";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_signal_speed;
    }


    /**
     * Sets the final headline once the first chain of checks in onCreate ends, using the same
     * four-way split on type as getTitleText.
     */
    private void setTitleByType(){
        if(type == 1){
            titleTop.setText("预计信号可增强60%");
        }else if(type == 2){
            titleTop.setText("急需开启WiFi实时保护");
        }else if(type == 3){
            titleTop.setText("发现34个网络安全隐患");
        }else{
            titleTop.setText("发现异常蹭网设备");
        }
    }
    /**
     * Kept as a decimal string and summed through NumericUtils.add. It starts at 1.2 to match the
     * first text that startSpeedUp shows.
     */
    private String percent = "1.2";
    /**
     * Created while the activity is built on the main thread, so its posts run there and
     * percentUpdater may touch views.
     */
    Handler handler = new Handler();
    /**
     * Adds "1.2" to the shown percent every 100 ms and reposts itself, so after ten ticks it reads
     * 13.2%. DelayedOpenBoxRunnable stops it when the box opens, onDestroy when the screen goes.
     */
    Runnable percentUpdater = new Runnable() {
        @Override
        public void run() {
            percent = NumericUtils.add(percent, "1.2");
            titleTop.setText(getProgressText() + percent + "%");
            handler.postDelayed(percentUpdater,100);
        }
    };

    /**
     * Gives the headline prefix used while the percent counter runs, chosen by type.
     */
    private String getProgressText(){
        if(type == 1){
            return "正在增强加固中";
        }else if(type == 2){
            return "WiFi加固优化中";
        }else if(type == 3){
            return "安全优化中";
        }else{
            return "防蹭保护中";
        }
    }
    /**
     * Shows 1.2% at once; the first updater tick lands 100 ms later and shows 2.4%. It then sets
     * new finish listeners. In this second pass, row 1 shows success, rows 2 and 3 run with their
     * second flag true, and the reward dialog appears only after row 3 finishes.
     */
    private void startSpeedUp(){
        titleTop.setText(getProgressText() + 1.2 + "%");
        handler.postDelayed(percentUpdater,100);
        analysisView1.startLoading();
        analysisView2.startLoading();
        analysisView3.startLoading();
        analysisView1.showSuccessResult();
        analysisView1.setOnFinishListener(() -> {
            analysisView2.showResult(true,true);
            analysisView2.setOnFinishListener(() -> {
                analysisView3.showResult(false,true);
                analysisView3.setOnFinishListener(() -> {
                    RewardBoxDialog rewardBoxDialog = new RewardBoxDialog(this);
                    rewardBoxDialog.showWithTitle("开宝箱", false);
                    // Posted on analysisView3 so the box opens on the UI thread two seconds after
                    // the dialog is shown.
                    analysisView3.postDelayed(new DelayedOpenBoxRunnable(this, rewardBoxDialog), 2000);
                });
            });
        });
    }

    /**
     * Fills the headline and the three row labels for the selected type before any check has run.
     */
    private void setCheckTitles(){
        if(type == 1){
            titleTop.setText("信号深度分析中...");
            checkTitle1.setText("数据信号检测");
            checkTitle2.setText("弱信号弥补");
            checkTitle3.setText("网络应用管理");
        }else if(type == 2){
            titleTop.setText("异常网络检测中...");
            checkTitle1.setText("隐私信息保护");
            checkTitle2.setText("链路节点加固");
            checkTitle3.setText("实时保护监测");
        }else if(type == 3){
            titleTop.setText("WiFi安全分析中...");
            checkTitle1.setText("密码安全保护");
            checkTitle2.setText("防破解拦截");
            checkTitle3.setText("网络数据传输检测");
        }else{
            titleTop.setText("蹭网检测中...");
            checkTitle1.setText("连接设备检测");
            checkTitle2.setText("设备安全加密");
            checkTitle3.setText("网络分享状态检测");
        }
    }


    /**
     * Launch helper that stores type under the key getTitleText reads back.
     */
    public static void start(Context context,int type){
        Intent intent = new Intent(context,SignalSpeedActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views are looked up before setCheckTitles, which writes to titleTop and the three
        // check labels.
        speedLayout = findViewById(R.id.speed_layout);
        speedFinishLayout = findViewById(R.id.speed_finish_layout);
        adContainer = findViewById(R.id.adContainer);
        netTip1 = findViewById(R.id.net_tip_1);
        netTip2 = findViewById(R.id.net_tip_2);
        analysisView1 = findViewById(R.id.analysis_view1);
        analysisView2 = findViewById(R.id.analysis_view2);
        analysisView3 = findViewById(R.id.analysis_view3);
        titleTop = findViewById(R.id.title_top_tv);
        checkTitle1 = findViewById(R.id.check_title1_tv);
        checkTitle2 = findViewById(R.id.check_title2_tv);
        checkTitle3 = findViewById(R.id.check_title3_tv);
        setCheckTitles();

        SpannableString spannableString = new SpannableString("网络速度已提升36%");
        // The span starts at index 7, just past the seven leading characters, so only the trailing
        // "36%" takes tip1_style.
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.tip1_style), 7, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        netTip1.setText(spannableString);

        SpannableString spannableString2 = new SpannableString("已完成2项网络加速");
        // Indices 3 to 5 cover just the "2项" part, so only the count is styled with tip2_style.
        spannableString2.setSpan(new TextAppearanceSpan(this, R.style.tip2_style), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        netTip2.setText(spannableString2);

        // The first pass starts one second after create. Each row's finish listener starts the
        // next row, and when the third row finishes, the scanning headline is replaced by the
        // final one for this type.
        analysisView1.postDelayed(new Runnable() {
            @Override
            public void run() {
                analysisView1.showResult(false,false);
            }
        },1000);
        analysisView1.setOnFinishListener(() -> {

            analysisView2.showResult(true,false);
            analysisView2.setOnFinishListener(() -> {
                analysisView3.showResult(false,false);
                analysisView3.setOnFinishListener(() -> {
                    setTitleByType();
                });
            });
        });
        SpeedProgressBar speedBtn = findViewById(R.id.speedBtn);
        speedBtn.setOnClickSpeedListener(new SpeedProgressBar.OnClickSpeedListener() {
            @Override
            public void onSpeedClick() {
                startSpeedUp();
            }
        });
        // This instance is used only to call prepare(); startSpeedUp builds its own dialog when
        // the box is shown.
        RewardBoxDialog rewardBoxDialog = new RewardBoxDialog(this);
        rewardBoxDialog.prepare();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the self-reposting loop stops writing to titleTop after the
        // activity is gone.
        handler.removeCallbacks(percentUpdater);
        super.onDestroy();
    }
}
