/*
 * Runs the app's launch screen: it asks for runtime permissions, loads remote config, may show an
 * agreement dialog, then shows one splash ad before opening MainActivity. Control starts in
 * onCreate and passes through the permission request (API 23 and up) to checkAgreementAndLoadAd,
 * which the flowStarted flag lets run only once however many permission callbacks reach it.
 * showSplashAd picks the ad source by rotating through a list with the persisted "splash_poll"
 * index. The chosen loader's listener (TTAdNative or SplashAD) calls goToMain when the ad fails,
 * times out, is skipped or ends. Most exits go through goToMain; a refused agreement (result code
 * -1) finishes the activity without opening main.
 */
package com.belvoro.sound.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.belvoro.sound.R;
import com.belvoro.sound.ad.AdStatistics;
import com.belvoro.sound.b.AdDownloadListener;
import com.belvoro.sound.b.AdReporter;
import com.belvoro.sound.ad.AppConfig;
import com.belvoro.sound.b.EventManager;
import com.belvoro.sound.c.AppInitializer;
import com.belvoro.sound.d.ChannelManager;
import com.belvoro.sound.dialog.AgreementDialog;
import com.belvoro.sound.utils.AdManager;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashActivityOld extends BaseActivity {

    private static final String TAG = SplashActivityOld.class.getSimpleName();

    /**
     * Request code for the runtime permission dialog; REQUEST_CODE_SETTINGS marks the return from
     * the app-details settings screen in onActivityResult.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1024;
    private static final int REQUEST_CODE_SETTINGS = 2048;

    /**
     * Fetch timeout handed to the SplashAD constructor as an int of milliseconds; the TTAdNative
     * loads pass their own 5000 and 2000 ms timeouts instead.
     */
    private static final long SPLASH_TIMEOUT_MS = 3000;

    private static final int STATUS_PRESENTED = 1;
    private static final int STATUS_FAILED = 2;
    private static final int STATUS_SHOWN = 3;

    /**
     * Permissions checked at launch; requestRequiredPermissions asks only for those not yet
     * granted, and hasAllPermissions walks this same array by index.
     */
    private String[] requiredPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Filled by SplashActivityOld_ViewBinding when ButterKnife.bind runs in onCreate; both ad
     * loaders draw into this container.
     */
    @BindView(R.id.splashContaner)
    FrameLayout mSplashContainer;
    @BindView(R.id.skip)
    TextView skip;
    /**
     * Countdown label for the SplashAD tick; %d receives the whole seconds left.
     */
    private static final String SKIP_TEXT_FORMAT = "点击跳过 %d";

    /**
     * Set true once a TTAdNative load reports any result, so timeoutHandler leaves navigation to
     * the ad listener from then on.
     */
    private boolean adFinished;
    private boolean isStopped;
    /**
     * Only ever set to true in this class, so the config and ad flow runs at most once per
     * activity instance.
     */
    private boolean flowStarted;

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_start;
    }

    private static final int STATUS_LOADED = 1;

    @TargetApi(Build.VERSION_CODES.M)
    private void requestRequiredPermissions(){
        // Collects only the permissions not yet granted; when none remain the flow goes straight
        // to the agreement and ad step, otherwise the system dialog answers through
        // onRequestPermissionsResult.
        List<String> needRequest = new ArrayList<>();
        for(int i = 0; i< requiredPermissions.length; i++){
            if(checkSelfPermission(requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED){
                needRequest.add(requiredPermissions[i]);
            }
        }
        if(needRequest.size() == 0){
            checkAgreementAndLoadAd();
        }else {
            LogUtils.d(TAG, "start request permission!");
            // requestPermissions takes an array, so the list is copied into one sized to match.
            String[] permissionArray = new String[needRequest.size()];
            needRequest.toArray(permissionArray);
            requestPermissions(permissionArray, REQUEST_CODE_PERMISSIONS);
        }

    }

    private void checkAgreementAndLoadAd(){
        // A denied permission continues the flow and asks again; the answer must not start it twice.
        if (flowStarted) {
            return;
        }
        flowStarted = true;
        // The "huawei" channel waits for the config request to answer before deciding anything;
        // other channels fire the request and decide at once from whatever AppConfig already
        // holds.
        if(ChannelManager.getInstance().getChannelInfo().getChannel().equals("huawei")){
            AppConfig.loadConfig(getApplication(), new AppConfig.ConfigLoadCallback() {
                @Override
                public void onConfigLoaded(boolean success, String response) {
                    // A non-empty response leads on into the success check. An empty one is
                    // treated as a network failure: the user sees the no-network hint and the app
                    // goes straight to main.
                    if (!TextUtils.isEmpty(response)) {
                        LogUtils.d(TAG, response);
                        if (success) {
                            // The agreement dialog comes first until the user has accepted it
                            // once; accepting stores "agreement_dialog_showed_v1", and the
                            // dialog's own callback then picks the ad.
                            if (!SpUtils.getBoolean("agreement_dialog_showed_v1")) {
                                showAgreementDialog(AppConfig.getConfig().getAgreement_address());
                            } else {
                                // hide_all_ad turns the splash ad off entirely, and a null config
                                // also skips the ad.
                                if (AppConfig.getConfig() != null && !AppConfig.getConfig().hide_all_ad) {
                                    // false selects the server's start_ad list that was just
                                    // loaded.
                                    showSplashAd(false);
                                } else {
                                    goToMain();
                                }
                            }
                        } else {
                            // A response that arrived but reports failure skips both the agreement
                            // and the ad.
                            goToMain();
                        }
                    } else {
                        showToast(getResources().getString(R.string.hint_no_net));
                        goToMain();
                    }
                }
            });
        }else{
            // The callback is empty: this branch does not wait for the load, and the reads below
            // use AppConfig.getConfig() as it stands when loadConfig returns.
            AppConfig.loadConfig(getApplication(), new AppConfig.ConfigLoadCallback() {
                @Override
                public void onConfigLoaded(boolean success, String response) {
                }
            });

            if (!SpUtils.getBoolean("agreement_dialog_showed_v1")) {
                showAgreementDialog(AppConfig.getConfig().getAgreement_address());
            } else {
                if (AppConfig.getConfig() != null && !AppConfig.getConfig().hide_all_ad) {
                    // true rotates through the "splash_config" list stored in preferences instead
                    // of the server list.
                    showSplashAd(true);
                } else {
                    goToMain();
                }
            }
        }
    }

    /**
     * Reads the stored "splash_config" JSON array of source names, for example
     * ["toutiao","tencent"]; returns null when the string is empty, is not a JSON array, or holds
     * no entries, and callers treat null as no list.
     */
    private ArrayList<String> getSplashSources(){
        String splashConfig = SpUtils.getString("splash_config");
        if(!TextUtils.isEmpty(splashConfig)){
            ArrayList<String> splashList = null;
            try{
                JSONArray jsonArray = new JSONArray(splashConfig);
                if(jsonArray.length() > 0){
                    splashList = new ArrayList<>();
                    for(int i = 0; i< jsonArray.length(); i++){
                        // The cast expects every entry to be a JSON string.
                        splashList.add((String) jsonArray.get(i));
                    }
                }
            }catch (JSONException jsone){
                jsone.printStackTrace();
            } finally {
                // entries parsed before a failure are still returned
                return splashList;
            }
        }
        return null;
    }

    private void goToMain(){
        // Both ways to the main screen start here; finishing removes the splash so going back from
        // MainActivity does not return to it.
        startActivity(new Intent(SplashActivityOld.this, MainActivity.class));
        SplashActivityOld.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before anything can draw into mSplashContainer, and
        // AppConfig.initialize must run before checkAgreementAndLoadAd reads
        // AppConfig.getConfig().
        ButterKnife.bind(this);
        initAdPollCounters();
        AppConfig.initialize(this);
        AppInitializer.init(getApplicationContext());

        // Runtime permissions exist from API 23 (M); older devices got them at install and go
        // straight on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestRequiredPermissions();
        }else {
            checkAgreementAndLoadAd();
        }

        // Records the first launch time once: the value is written only while the stored one is 0,
        // and later launches leave it as is.
        long firstDayTimestamp = SpUtils.getLong("first_day_timestamp");
        if(firstDayTimestamp == 0){
            SpUtils.put("first_day_timestamp", System.currentTimeMillis());
        }
        LogUtils.d(TAG, Build.MODEL+"----"+Build.SERIAL);
        LogUtils.d(TAG, "Android ID:"+ Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID));

        EventManager.getInstance().flush();
    }

    /**
     * Zeroes the per-slot ad counters on every launch; "splash_poll" is left out, so the splash
     * rotation carries on across launches.
     */
    private void initAdPollCounters(){
        SpUtils.put("native_poll", 0);
        SpUtils.put("interstitial_poll", 0);
        SpUtils.put("reward_poll", 0);

        SpUtils.put("long_native_poll", 0);
        SpUtils.put("long_interstitial_poll", 0);
        SpUtils.put("long_reward_poll", 0);

        SpUtils.put("sp_ad_gdt_epoll_short_video_over", 0);
        SpUtils.put("sp_ad_gdt_epoll_short_video_comment", 0);
        SpUtils.put("sp_ad_gdt_epoll_video_list_insert", 0);
        SpUtils.put("sp_ad_gdt_epoll_long_video_comment", 0);
        SpUtils.put("sp_ad_oppo_epoll_short_video_over", 0);
        SpUtils.put("sp_ad_baidu_epoll_short_video_over", 0);
        SpUtils.put("short_video_over_reward_poll", 0);

        // Also sets the "show_load_app_dialog" flag back to true for this launch.
        SpUtils.put("show_load_app_dialog", Boolean.TRUE);
    }

    private void showSplashAd(boolean useStoredSplashConfig){
        // Debug builds only log the stored rotation list, comma-joined; the choice of source below
        // does not depend on it.
        if(LogUtils.isDebug) {
            ArrayList<String> splashList = getSplashSources();
            if(splashList != null){
                StringBuilder stringBuilder = new StringBuilder();
                for(int i = 0; i< splashList.size(); i++){
                    stringBuilder.append(splashList.get(i));
                    stringBuilder.append(",");
                }
                LogUtils.d(TAG, stringBuilder.toString());
            }
        }

        // True selects the locally stored "splash_config" rotation list. False uses the server
        // config's start_ad list.
        if(useStoredSplashConfig){
            ArrayList<String> splashList = getSplashSources();
            if(splashList != null){
                // Worked example: list ["toutiao","tencent"] with stored index 2 wraps to 0, loads
                // "toutiao" and stores 1; the next launch reads 1, loads "tencent" and stores 2,
                // which wraps again on the launch after.
                int splashPoll = SpUtils.getInt("splash_poll");
                if(splashPoll >= splashList.size()){
                    splashPoll = 0;
                    SpUtils.put("splash_poll", splashPoll);
                }

                String splashSource = splashList.get(splashPoll);
                // An empty entry resets the index to 0 and falls back to the TTAdNative splash;
                // any name other than "tencent" also loads that splash.
                if(!TextUtils.isEmpty(splashSource)){
                    SpUtils.put("splash_poll", splashPoll+1);
                    if(splashSource.equals("toutiao")){
                        loadToutiaoSplashAd(STATUS_LOADED, false);
                    }else if(splashSource.equals("tencent")){
                        loadGdtSplashAd(2, false);
                    }else {
                        loadToutiaoSplashAd(STATUS_LOADED, false);
                    }
                }else {
                    SpUtils.put("splash_poll", 0);
                    loadToutiaoSplashAd(STATUS_LOADED, false);
                }
            }else {
                SpUtils.put("splash_poll", 0);
                loadToutiaoSplashAd(STATUS_LOADED, false);
            }
        }else {
            // Same rotation over the server's start_ad list; the wrapped 0 is not written here,
            // but storing splashPoll+1 below leaves the same index as the other branch.
            if(AppConfig.getConfig().getStart_ad() != null && AppConfig.getConfig().getStart_ad().size() > 0){
                int splashPoll = SpUtils.getInt("splash_poll");
                if(splashPoll >= AppConfig.getConfig().getStart_ad().size()){
                    splashPoll = 0;
                }
                String splashSource = (String) AppConfig.getConfig().getStart_ad().get(splashPoll);
                if(!TextUtils.isEmpty(splashSource)){
                    SpUtils.put("splash_poll", splashPoll+1);
                    if(splashSource.equals("toutiao")){
                        loadToutiaoSplashAd(STATUS_LOADED, false);
                    }else if(splashSource.equals("tencent")){
                        loadGdtSplashAd(2, false);
                    }else {
                        loadToutiaoSplashAd(STATUS_LOADED, false);
                    }
                }else {
                    SpUtils.put("splash_poll", 0);
                    loadToutiaoSplashAd(STATUS_LOADED, false);
                }
            }else {
                // A missing or empty start_ad list resets the index and loads the TTAdNative
                // splash.
                SpUtils.put("splash_poll", 0);
                loadToutiaoSplashAd(STATUS_LOADED, false);
            }
        }
    }

    /**
     * Created on the main thread with the no-argument Handler; any message it receives opens main
     * unless a TTAdNative load has already reported.
     */
    private Handler timeoutHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!adFinished) {
                goToMain();
            }
        }
    };

    private void loadToutiaoSplashAd(int stage, boolean needReGet){
        LogUtils.d(TAG, "tt");
        // Load-start statistic; the listener below reports 1 on load, 2 on error or timeout and 3
        // on show, with the same first two arguments.
        AdStatistics.report(this, 1, 4, 0);
        // The slot asks for a 1080x1920 image with deep links allowed; the 5000 passed after the
        // listener is the load timeout in milliseconds, after which onTimeout runs.
        AdManager.getInstance().createAdNative(this).loadSplashAd(new AdSlot.Builder()
        .setCodeId("YOUR_TT_SPLASH_CODE_ID")
        .setSupportDeepLink(true)
        .setImageAcceptedSize(1080, 1920).build(), new TTAdNative.SplashAdListener() {

            @MainThread
            @Override
            public void onError(int i, String s) {
                LogUtils.d(TAG, "code:"+ i +"--msg:"+s);
                AdStatistics.report(SplashActivityOld.this, 1, 4, 2);
                AdReporter.report(SplashActivityOld.this, "toutiao", 12);
                // Errors and timeouts both mark adFinished and leave for main, so a failed load
                // does not hold the splash.
                adFinished=true;
                goToMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                LogUtils.d(TAG, "tt success");
                AdStatistics.report(SplashActivityOld.this, 1, 4, 1);
                AdReporter.report(SplashActivityOld.this, "toutiao", 11);
                // Marked finished as soon as the ad loads, before it shows; from here the
                // interaction listener's skip and time-over callbacks drive navigation.
                adFinished = true;
                if(ttSplashAd != null){
                    View adView = ttSplashAd.getSplashView();
                    // Clearing first keeps at most one ad view in the container.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(adView);

                    // Download progress for app-download ads goes to AdDownloadListener, labelled
                    // with the splash slot name "开屏".
                    ttSplashAd.setDownloadListener(new AdDownloadListener("开屏"));

                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            LogUtils.d(TAG, "onAdClicked");
                            AppConfig.recordClick(SplashActivityOld.this, "toutiao", "开屏");
                            AdReporter.report(SplashActivityOld.this, "toutiao", 13);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            LogUtils.d(TAG, "onAdShow");
                            AdStatistics.report(SplashActivityOld.this, 1, 4, 3);
                            AdReporter.report(SplashActivityOld.this, "toutiao", 14);
                        }

                        @Override
                        public void onAdSkip() {
                            LogUtils.d(TAG, "onAdSkip");
                            goToMain();
                        }

                        // Reached when the ad's own countdown runs out; like a skip, it opens
                        // main.
                        @Override
                        public void onAdTimeOver() {
                            LogUtils.d(TAG, "onAdTimeOver");
                            goToMain();
                        }
                    });
                }else {
                    // A success callback with a null ad still leaves for main, so the screen is
                    // not left blank.
                    goToMain();
                }
            }

            @MainThread
            @Override
            public void onTimeout() {
                LogUtils.d(TAG, "timeout");
                AdStatistics.report(SplashActivityOld.this, 1, 4, 2);
                AdReporter.report(SplashActivityOld.this, "toutiao", 12);
                adFinished = true;
                goToMain();
            }
        }, 5000);

        // Request-sent report for the "toutiao" source; the listener reports 11 on load, 12 on
        // failure, 13 on click and 14 on show.
        AdReporter.report(this, "toutiao", 10);
    }

    /**
     * Same load and navigation as loadToutiaoSplashAd with a 2000 ms timeout, but without the
     * AdReporter calls or the download listener.
     */
    private void preloadToutiaoSplashAd(){
        LogUtils.d(TAG, "tt");
        AdStatistics.report(this, 1, 4, 0);
        AdManager.getInstance().createAdNative(this).loadSplashAd(new AdSlot.Builder()
                .setCodeId("YOUR_TT_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920).build(), new TTAdNative.SplashAdListener() {

                @MainThread
                @Override
                public void onError(int i, String s) {
                    LogUtils.d(TAG, "code:"+ i +"--msg:"+s);
                    AdStatistics.report(SplashActivityOld.this, 1, 4, 2);
                    adFinished=true;
                    goToMain();
                }

                @MainThread
                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    LogUtils.d(TAG, "tt success");

                    AdStatistics.report(SplashActivityOld.this, 1, 4, 1);

                    adFinished = true;
                    if(ttSplashAd != null){
                        View adView = ttSplashAd.getSplashView();
                        mSplashContainer.removeAllViews();
                        mSplashContainer.addView(adView);

                        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                LogUtils.d(TAG, "onAdClicked");
                                AppConfig.recordClick(SplashActivityOld.this, "toutiao", "开屏");
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                LogUtils.d(TAG, "onAdShow");
                                AdStatistics.report(SplashActivityOld.this, 1, 4, 3);
                            }

                            @Override
                            public void onAdSkip() {
                                LogUtils.d(TAG, "onAdSkip");
                                goToMain();
                            }

                            @Override
                            public void onAdTimeOver() {
                                LogUtils.d(TAG, "onAdTimeOver");
                                goToMain();
                            }
                        });
                    }else {
                        adFinished = true;
                        goToMain();
                    }
                }

                @MainThread
                @Override
                public void onTimeout() {
                    LogUtils.d(TAG, "timeout");
                    AdStatistics.report(SplashActivityOld.this, 1, 4, 2);
                    adFinished=true;
                    goToMain();
                }
            }, 2000);
    }

    /**
     * Fetches a SplashAD and lets the SDK show it in mSplashContainer with SPLASH_TIMEOUT_MS as
     * the fetch timeout; navigation comes from onADDismissed and onNoAD, and onADTick keeps the
     * skip label counting down.
     */
    private void loadGdtSplashAd(int stage, boolean needReGet){
        SplashADListener adListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.d(TAG, "gdt dismissed");
                goToMain();
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtils.d(TAG, "gdt no ad:"+error.getErrorCode()+"--"+error.getErrorMsg());
                AdStatistics.report(SplashActivityOld.this, 1, 1, 2);
                // Without an ad the screen goes straight to main.
                AdReporter.report(SplashActivityOld.this, "tencent", 12);

                goToMain();
            }

            @Override
            public void onADPresent() {
                LogUtils.d(TAG, "gdt ad present!");
                // Presenting reports the show statistic and then the loaded one.
                AdStatistics.report(SplashActivityOld.this, 1, 1, 3);

                AdStatistics.report(SplashActivityOld.this, 1, 1, 1);
            }

            @Override
            public void onADClicked() {
                LogUtils.d(TAG, "gdt ad clicked!");
                AppConfig.recordClick(SplashActivityOld.this, "tencent", "开屏");
                AdReporter.report(SplashActivityOld.this, "tencent", 13);
            }

            @Override
            public void onADTick(long l) {
                LogUtils.d(TAG, "gdt tick:"+l);
                // The tick value is milliseconds left; dividing by 1000 and rounding gives whole
                // seconds, so 2600 becomes 3 and the label reads "点击跳过 3".
                skip.setText(String.format(SKIP_TEXT_FORMAT, Math.round(((float) l)/1000.0f)));
            }

            @Override
            public void onADExposure() {
                LogUtils.d(TAG, "gdt ad exposure!");
                AdReporter.report(SplashActivityOld.this, "tencent", 14);
            }

            @Override
            public void onADLoaded(long l) {
                LogUtils.d(TAG, "gdt ad loaded!");
                AdReporter.report(SplashActivityOld.this, "tencent", 11);
            }
        };
        // Load-start statistic; the listener reports 2 on no ad, and 3 then 1 on present, with the
        // same first two arguments.
        AdStatistics.report(this, 1, 1, 0);

        SplashAD splashAD = new SplashAD(this, "YOUR_GDT_SPLASH_POS_ID", adListener, (int)SPLASH_TIMEOUT_MS);
        splashAD.fetchAndShowIn(mSplashContainer);

        // Request-sent report for the "tencent" source; the listener reports 11 on load, 12 on no
        // ad, 13 on click and 14 on exposure.
        AdReporter.report(this, "tencent", 10);

        LogUtils.d(TAG, "gdt---"+splashAD.getAdNetWorkName());
    }

    /**
     * Same SplashAD fetch and countdown as loadGdtSplashAd, with fewer reports.
     */
    private void loadGdtSplashAdSimple(int stage){
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.d(TAG, "dismissed");
                goToMain();
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtils.d(TAG, "no ad:"+error.getErrorCode()+"--"+error.getErrorMsg());
                AdStatistics.report(SplashActivityOld.this, 1, 1, 2);
            }

            @Override
            public void onADPresent() {
                AdStatistics.report(SplashActivityOld.this, 1, 1, 3);
                AdStatistics.report(SplashActivityOld.this, 1, 1, 1);
            }

            @Override
            public void onADClicked() {
                AppConfig.recordClick(SplashActivityOld.this, "tencent", "开屏");
            }

            @Override
            public void onADTick(long l) {
                LogUtils.d(TAG, "tick:"+l);
                skip.setText(String.format(SKIP_TEXT_FORMAT, Math.round(((float) l)/1000.0f)));
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {

            }
        };
        LogUtils.d(TAG, "gdt");
        AdStatistics.report(this, 1, 1, 0);
        SplashAD splashAD = new SplashAD(this, "YOUR_GDT_SPLASH_POS_ID", listener, (int)SPLASH_TIMEOUT_MS);
        splashAD.fetchAndShowIn(mSplashContainer);
    }

    /**
     * Shows the agreement page at url; result -1 finishes the splash without opening main, 0
     * records acceptance and goes on to the ad from the server list, and any other code is ignored
     * here.
     */
    private void showAgreementDialog(String url){
        Bundle args = new Bundle();
        args.putString("url", url);
        AgreementDialog dialog = AgreementDialog.newInstance(args);
        dialog.setCallback(new AgreementDialog.AgreementCallback() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    dialog.dismiss();
                    SplashActivityOld.this.finish();
                }else if(code == 0){
                    dialog.dismiss();
                    // Stored before moving on, so later launches skip the dialog.
                    SpUtils.put("agreement_dialog_showed_v1", Boolean.TRUE);
                    if(AppConfig.getConfig() != null && !AppConfig.getConfig().hide_all_ad) {
                        showSplashAd(false);
                    }else {
                        goToMain();
                    }
                }
            }
        });
        dialog.show(SplashActivityOld.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message so handleMessage cannot call goToMain on a destroyed activity.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * An empty array counts as all granted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back and home keeps the user on the splash until the flow navigates; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG, "onRequestPermissionResult()");
        for(int i = 0; i< permissions.length; i++){
            LogUtils.d(TAG, "---:"+permissions[i]);
        }
        for(int i = 0; i< grantResults.length; i++){
            LogUtils.d(TAG, "---:"+grantResults[i]);
        }
        if (!allPermissionsGranted(grantResults)) {
            // Even when some permissions are denied, the flow continues right away. The rationale
            // or settings step below runs alongside it; checkAgreementAndLoadAd starts it once.
            checkAgreementAndLoadAd();

            // Only the first still-denied permission, in request order, decides: if the system
            // says a rationale is due, the request repeats; otherwise the app-details settings
            // screen opens.
            boolean showRationale = false, showSettingDialog = false;
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) == PackageManager.PERMISSION_DENIED) {
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        showRationale = true;
                        break;
                    } else {
                        showSettingDialog = true;
                        break;
                    }
                }
            }
            if (showRationale) {
                //用户拒绝了应用请求的某个权限，但是没有禁止询问我们的权限
                requestRequiredPermissions();
            } else if (showSettingDialog) {
                showToast("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");
                // The package: URI points the settings screen at this app's own details page; the
                // return arrives in onActivityResult under REQUEST_CODE_SETTINGS.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_SETTINGS);
            }
        } else {
            // All granted: go on to the agreement and ad step, which does nothing if the flow
            // already started.
            checkAgreementAndLoadAd();
        }
    }

    /**
     * Checks requiredPermissions in order and stops at the first one not granted; below API 23
     * nothing is checked and the result is true.
     */
    private boolean hasAllPermissions(String[] permissions) {
        boolean permissionsGranted = true;
        for(int i = 0; i< permissions.length; i++){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                if(checkSelfPermission(requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED){
                    permissionsGranted = false;
                    break;
                }
            }
        }
        return permissionsGranted;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult()");
        if (requestCode == REQUEST_CODE_SETTINGS) {
            LogUtils.d(TAG, "onActivityResult()-----permission check");
            // Back from settings: while something is still missing, the same first-denied choice
            // repeats, so the user can be sent to settings again; with everything granted the flow
            // continues unless it already started.
            if(!hasAllPermissions(requiredPermissions)) {

                boolean showRationale = false, showSettingDialog = false;
                for (int i = 0; i < requiredPermissions.length; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(requiredPermissions[i]) == PackageManager.PERMISSION_DENIED) {
                            if (shouldShowRequestPermissionRationale(requiredPermissions[i])) {
                                showRationale = true;
                                break;
                            } else {
                                showSettingDialog = true;
                                break;
                            }
                        }
                    }
                }
                if (showRationale) {
                    requestRequiredPermissions();
                } else if (showSettingDialog) {
                    showToast("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                }
            }else {
                checkAgreementAndLoadAd();
            }
        }
    }
}
