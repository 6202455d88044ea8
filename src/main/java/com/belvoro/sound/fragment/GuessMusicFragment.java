/*
 * Runs a guess-the-song quiz: each question's audio loops in one MediaPlayer while the user picks
 * from options shown by OptionAdapter, and questions are fetched page by page from
 * GUESS_MUSIC_URL. The static questionIndex (0 to 4) and pageNumber, together with the page saved
 * under "page3", decide which question loadQuestion shows, and the option callback advances them
 * after a result dialog. Every fifth correct answer plays a reward video chosen by a rotating
 * counter over the configured channels; closing it, or the last fallback failing to load, calls
 * openBox, which posts a signed request and opens BoxActivity before moving to the next page.
 * Native ads are chosen by the same kind of rotation into adContainer, and the lifecycle callbacks
 * pause, restart and release the player.
 */
package com.belvoro.sound.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.belvoro.sound.R;
import com.belvoro.sound.ad.AppConfig;
import com.belvoro.sound.activity.BoxActivity;
import com.belvoro.sound.adapter.OptionAdapter;
import com.belvoro.sound.b.AdDownloadListener;
import com.belvoro.sound.b.AdReporter;
import com.belvoro.sound.bean.GuessMusicBean;
import com.belvoro.sound.dialog.BaseBottomDialog;
import com.belvoro.sound.dialog.SureDialog;
import com.belvoro.sound.dto.OpenBoxBean;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.AdIncomeUtils;
import com.belvoro.sound.utils.AdManager;
import com.belvoro.sound.utils.AdUtils;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.utils.SpUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Call;

/**
 * 猜歌名
 */
public class GuessMusicFragment extends BaseFragment {
    private static final String TAG = GuessMusicFragment.class.getSimpleName();
    ImageView musicView;
    TextView questionText;
    RecyclerView optionList;
    OptionAdapter optionAdapter;
    TextView correctText;
    /**
     * Holds the native ad view on screen; both native loaders clear it before adding a new view,
     * and a toutiao dislike empties it.
     */
    private RelativeLayout adContainer;
    private TTNativeExpressAd nativeExpressAd;

    private LinkedBlockingQueue<TTNativeExpressAd> adQueue;
    // 答对了多少题
    private int correctCount = 0;
    /**
     * Created in onCreateView and released in onDetach; loadQuestion resets and reuses this single
     * player for every question.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Correct option text for the question on screen, set by loadQuestion and compared with equals
     * in the option callback.
     */
    private String answer;
    /**
     * Position of the current question within the fetched page, from 0 to 4. It is static, so it
     * survives when the fragment is recreated and is shared by every instance in the process.
     */
    public static int questionIndex = 0;
    /**
     * Set once a page has loaded successfully; until then onResume and onHiddenChanged leave the
     * player alone.
     */
    private boolean musicReady = false;
    /**
     * Page requested from the server, static like questionIndex; onCreateView overwrites it with
     * the saved "page3" value plus one when that key exists.
     */
    public static int pageNumber = 1;
    private RewardVideoAD rewardVideoAd = null;
    /**
     * Bound to the thread that constructs the fragment, normally the main thread, and used to post
     * the Tencent reward ad's showAD call.
     */
    private Handler handler = new Handler();

    /**
     * Fetches page pageNumber and shows only the element at index current, so each question
     * triggers a new request for its whole page; current must be a valid index into the returned
     * result list. The option callback's dialog calls this again with the already advanced
     * questionIndex.
     */
    private void loadQuestion(final int current) {
        HashMap<String, String> param = new HashMap<>();
        param.put("page", pageNumber + "");
        ApiConfig.addCommonParams(param);

        OkHttpUtils.post()
                .url(ApiConfig.GUESS_MUSIC_URL)
                .params(param)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        LogUtils.d(TAG, response);
                        // The page number is saved before the success check, so even a failed
                        // response counts as fetched; the next onCreateView resumes at the page
                        // after it, e.g. saved 7 gives pageNumber 8.
                        SpUtils.put("page3", pageNumber);
                        GuessMusicBean data = JSON.parseObject(response, GuessMusicBean.class);
                        if (data.isSuccess()) {
                            musicReady = true;
                            LogUtils.d(TAG, data.getResult().get(current).getMusicUrl());
                            questionText.setText(data.getResult().get(current).getQuestion());
                            try {
                                // reset returns the player to the idle state, the only state in
                                // which setDataSource is allowed, so the player still looping the
                                // previous song can be reused for the new one.
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(data.getResult().get(current).getMusicUrl());
                                // Playback starts only when asynchronous preparation completes;
                                // looping keeps the clip repeating until the next question
                                // replaces it.
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mediaPlayer.setLooping(true);
                                        mediaPlayer.start();
                                    }
                                });
                                // prepareAsync returns at once, so fetching the audio over the
                                // network does not block the main thread.
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            List<String> options = data.getResult().get(current).getOptions();
                            optionAdapter.setNewData(options);
                            answer = data.getResult().get(current).getAnswer();
                            SpUtils.put("answer", data.getResult().get(current).getAnswer());
                            // 恢复选项状态到初始
                            OptionAdapter.selectedPosition = -1;
                        }
                    }

                    // Errors only reach the base callback; the question text, options and audio on
                    // screen stay as they were.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }
                });
    }

    /**
     * Picks a native ad channel by taking the stored counter modulo the size of the native_ad
     * list, e.g. counter 5 with ["toutiao","tencent"] gives index 1, so tencent. Only those two
     * names load anything, and the counter is bumped even when the list is empty or the name is
     * unknown. Nothing runs when hide_all_ad is set.
     */
    private void showNativeAdByPoll() {
        if (!AppConfig.getConfig().hide_all_ad) {
            int pollIndex = SpUtils.getInt("sp_ad_guess_music_poll");
            ArrayList<String> nativeAdList = AppConfig.getConfig().getNative_ad();
            if (nativeAdList != null && nativeAdList.size() > 0) {
                String channel = nativeAdList.get(pollIndex % nativeAdList.size());
                LogUtils.d(TAG, "ad channel :" + channel);
                if (channel.equals("toutiao")) {
                    loadToutiaoNativeAd();
                } else if (channel.equals("tencent")) {
                    loadTencentNativeAd();
                }
            }
            SpUtils.put("sp_ad_guess_music_poll", pollIndex + 1);
        }
    }

    /**
     * Posts a signed request for a box reward of type questionType and, on success, opens
     * BoxActivity with the result and starts the next page. The reward-video close callbacks, the
     * toutiao fallback's load error and the ads-hidden path all end here.
     */
    private void openBox(String questionType) {
        HashMap<String, String> param = new HashMap<>();
        param.put("m", "openBox");
        param.put("userId", SpUtils.getString("userId"));
        param.put("reward_type", questionType);
        ApiConfig.addCommonParams(param);


        // Serializing here, before the next two puts, keeps "data" and "sign" out of the signed
        // string, so the signature covers m, userId, reward_type and the common parameters; moving
        // this line would change what SignUtils signs.
        String data = JSON.toJSONString(param);
        param.put("data", data);
        param.put("sign", SignUtils.sign(data));

        OkHttpUtils.post()
                .url(ApiConfig.OPEN_BOX_URL)
                .params(param)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        CommonUtils.hideLoading();
                        // An empty body is treated as a network failure and the quiz state is left
                        // unchanged.
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.show(getActivity(), GuessMusicFragment.this.getResources().getString(R.string.hint_no_net));
                        } else {
                            OpenBoxBean result = JSON.parseObject(response, OpenBoxBean.class);
                            if (result.isSuccess() && null != getActivity().getApplicationContext()) {
                                // Success resets the quiz to question 0 of the next page: the
                                // counter text, OptionAdapter's static selection and answered
                                // count, and questionIndex go back to their starting values before
                                // loadQuestion(0) fetches the new page.
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), BoxActivity.class);
                                intent.putExtra("info", result);
                                startActivity(intent);
                                // 恢复选项状态到初始
                                OptionAdapter.selectedPosition = -1;
                                // 刷新当前页面
                                correctText.setText("0/5");
                                OptionAdapter.answeredCount = 0;
                                pageNumber++;
                                questionIndex = 0;
                                loadQuestion(0);
                            } else {
                                // On a reported failure only a non-empty failDesc is shown; the
                                // page does not advance, so the quiz stays on the question where
                                // the fifth correct answer was given.
                                if (!TextUtils.isEmpty(result.getFailDesc())) {
                                    ToastUtils.show(getActivity(), result.getFailDesc());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error shows the network error hint and hides the loading
                        // indicator without touching the quiz state.
                        super.onError(call, e, id);
                        CommonUtils.showNetError(getActivity());
                        CommonUtils.hideLoading();

                    }
                });
    }

    /**
     * Loads a Tencent reward video and shows it as soon as it loads. Closing it opens the box; a
     * load error hands over to loadToutiaoRewardAdWithFallback, which opens the box itself if that
     * also fails. AdReporter receives code 10 after the request, 11 on load, 12 on error, 13 on
     * click and 14 on exposure.
     */
    private void loadTencentRewardAd() {
        // 1. 创建 RewardVideoAD 对象
        rewardVideoAd = new RewardVideoAD(getActivity(), AppConfig.getConfig().getTencent_reward_ad_id(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdReporter.report(getActivity(), "tencent", 11);
                // 2. 广告加载成功后，调用 showAD 展示广告
                if (rewardVideoAd != null && (!rewardVideoAd.hasShown()))
                {
                    // showAD is posted through handler rather than called inside the load
                    // callback; if the ad is null or was already shown, a fresh load starts
                    // instead.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAd.showAD();
                        }
                    });
                } else {
                    loadTencentRewardAd();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                // Only a positive eCPM is added. The running total is stored as a string, so it is
                // parsed, summed and written back: stored "12.5" plus eCPM 30 becomes "42.5", and
                // an empty value counts as "0". The show counter goes up by one alongside.
                if (rewardVideoAd != null && (rewardVideoAd.getECPM() > 0)) {
                    String incomes = SpUtils.getString("sp_total_gm_incomes");
                    incomes = TextUtils.isEmpty(incomes) ? "0" : incomes;
                    double total_income = Double.valueOf(incomes) + Double.valueOf(rewardVideoAd.getECPM());
                    SpUtils.put("sp_total_gm_incomes", String.valueOf(total_income));
                    SpUtils.put("sp_total_gm_count", SpUtils.getLong("sp_total_gm_count") + 1);
                    AdIncomeUtils.recordIncome("腾讯", "激励广告", rewardVideoAd.getECPM());
                }
            }

            @Override
            public void onADExpose() {
                AdReporter.report(getActivity(), "tencent", 14);
            }

            @Override
            public void onReward(Map<String, Object> map) {
            }

            @Override
            public void onADClick() {
                AdReporter.report(getActivity(), "tencent", 13);
            }

            @Override
            public void onVideoComplete() {
            }

            // The box opens on every close, whether or not onReward fired, since onReward is
            // empty.
            @Override
            public void onADClose() {
                // 广告关闭时开宝箱
                openBox("猜歌名");
            }

            // The fallback variant is used here, so a second failure ends in openBox instead of
            // another Tencent attempt.
            @Override
            public void onError(AdError adError) {
                LogUtils.d("tencent_reward_ad_id", adError.getErrorMsg());
                AdReporter.report(getActivity(), "tencent", 12);
                // 腾讯没加载到，再尝试去拉激励广告
                loadToutiaoRewardAdWithFallback();
            }
        }, false);
        // 3. 调用 loadAD
        rewardVideoAd.loadAD();
        AdReporter.report(getActivity(), "tencent", 10);
    }

    /**
     * Loads and shows a toutiao reward video, reporting the same event codes as the Tencent path.
     * Unlike the fallback variant, closing the video opens no box, and a load error calls this
     * method again with true.
     */
    private void loadToutiaoRewardAd(boolean tencentFailed) {
        TTAdManager ttAdManager = AdManager.getInstance();
        if (ttAdManager == null) {
            return;
        }
        TTAdNative mTTAdNative = ttAdManager.createAdNative(getActivity());
        // Requests a portrait 1080 by 1920 reward slot tied to the stored userId.
        mTTAdNative.loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(AppConfig.getConfig().getToutiao_reward_ad_id())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(SpUtils.getString("userId"))
                .setOrientation(TTAdConstant.VERTICAL)
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdReporter.report(getActivity(), "toutiao", 12);

                // 头条没加载到，再重新去拉头条激励广告
                loadToutiaoRewardAd(true);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                AdReporter.report(getActivity(), "toutiao", 11);

                ttRewardVideoAd.setDownloadListener(new AdDownloadListener("激励视频"));
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // This path counts shows in sp_total_gm_count but, unlike the Tencent
                        // callbacks, adds nothing to sp_total_gm_incomes.
                        SpUtils.put("sp_total_gm_count", SpUtils.getLong("sp_total_gm_count") + 1);
                        AdReporter.report(getActivity(), "toutiao", 14);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppConfig.recordClick(getActivity(), "toutiao", "激励视频");
                        AdReporter.report(getActivity(), "toutiao", 13);
                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                // Shown straight from the load callback, so the video appears as soon as it
                // arrives; showRewardVideoAd needs the hosting Activity.
                ttRewardVideoAd.showRewardVideoAd(getActivity());
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
        AdReporter.report(getActivity(), "toutiao", 10);
    }

    /**
     * Reward video used when the rotation picks toutiao or when Tencent fails to load. Both
     * outcomes of the listener open the box: a load error does so at once and closing the video
     * does so after viewing. If AdManager has no instance it returns before loading, and no box is
     * opened.
     */
    private void loadToutiaoRewardAdWithFallback() {
        TTAdManager ttAdManager = AdManager.getInstance();
        if (ttAdManager == null) {
            return;
        }
        TTAdNative mTTAdNative = ttAdManager.createAdNative(getActivity());
        mTTAdNative.loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(AppConfig.getConfig().getToutiao_reward_ad_id())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(SpUtils.getString("userId"))
                .setOrientation(TTAdConstant.VERTICAL)
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("toutiao_reward_ad_id", message);
                // 没加载到激励广告就直接开宝箱
                openBox("猜歌名");
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                ttRewardVideoAd.setDownloadListener(new AdDownloadListener("激励视频"));
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Show reporting here goes through AdUtils.reportAdShow instead of the
                        // AdReporter codes and counters used by the other toutiao path.
                        AdUtils.reportAdShow(ttRewardVideoAd);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppConfig.recordClick(getActivity(), "toutiao", "激励视频");
                    }

                    @Override
                    public void onAdClose() {
                        // The box opens on close regardless of reward verification, since
                        // onRewardVerify and onRewardArrived are empty.
                        openBox("猜歌名");
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                ttRewardVideoAd.showRewardVideoAd(getActivity());
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
    }

    /**
     * Loads one toutiao native express ad as wide as the screen. It is attached to adContainer
     * only once rendering succeeds; a load error switches to loadTencentNativeAd, and an empty
     * list leaves the container as it is.
     */
    public void loadToutiaoNativeAd() {
        TTAdManager ttAdManager = AdManager.getInstance();
        if (ttAdManager == null) {
            return;
        }

        TTAdNative mTTAdNative = ttAdManager.createAdNative(getActivity().getApplicationContext());
        mTTAdNative.loadNativeExpressAd(new AdSlot.Builder()
                .setCodeId(AppConfig.getConfig().getToutiao_pic_3_ad_id())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(CommonUtils.pxToDp(CommonUtils.getScreenWidth(getActivity()), getActivity()), 0)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d(TAG, "load tt ad error:" + message);
                loadTencentNativeAd();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }

                nativeExpressAd = ads.get(0);
                // Listeners are set before render, which is called last; a successful render
                // replaces whatever is in the container with the ad view.
                nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                    }
                });

                // Choosing a dislike reason empties the container, removing the ad from the
                // screen.
                nativeExpressAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        adContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                nativeExpressAd.render();

            }
        });
    }

    public void loadTencentNativeAd() {
        // Requests a Tencent native express ad sized to the screen width in dp with automatic
        // height. loadAD(2) asks for two ads but onADLoaded uses only the first; the container is
        // made visible and cleared before that view is rendered and added.
        NativeExpressAD adManager = new NativeExpressAD(getActivity(), new ADSize(CommonUtils.pxToDp(CommonUtils.getScreenWidth(getActivity()), getActivity()), ADSize.AUTO_HEIGHT), AppConfig.getConfig().getTencent_pic_3_ad_id(),
                new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        LogUtils.d(TAG, "load gdt success !");
                        if (adList.size() == 0) {
                            return;
                        }
                        if (adContainer.getVisibility() != View.VISIBLE) {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                        if (adContainer.getChildCount() > 0) {
                            adContainer.removeAllViews();
                        }
                        NativeExpressADView adView = adList.get(0);
                        adView.render();
                        adContainer.addView(adView);
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        // getBoundData can be null, and then no income is recorded; otherwise its
                        // eCPM is added to the same string total and show counter as the reward
                        // path, e.g. "42.5" plus 8 becomes "50.5".
                        if (nativeExpressADView.getBoundData() != null) {
                            String total_gm_incomes = SpUtils.getString("sp_total_gm_incomes");
                            total_gm_incomes = TextUtils.isEmpty(total_gm_incomes) ? "0" : total_gm_incomes;
                            SpUtils.put("sp_total_gm_incomes", String.valueOf(Double.valueOf(total_gm_incomes) + nativeExpressADView.getBoundData().getECPM()));
                            SpUtils.put("sp_total_gm_count", SpUtils.getLong("sp_total_gm_count") + 1);

                            AdIncomeUtils.recordIncome("腾讯", "信息流广告", nativeExpressADView.getBoundData().getECPM());
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    // Nothing falls back here: when Tencent has no ad the error is only logged and
                    // the container keeps its previous content.
                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtils.d(TAG, "load gdt error:" + adError.getErrorMsg());
                    }
                });
        adManager.loadAD(2);
    }

    /**
     * Endless linear spin of the disc image, built in onCreateView and cancelled in onDetach.
     */
    RotateAnimation spinAnimation;

    /**
     * Builds the quiz screen. The player is created before loadQuestion because its response
     * handler uses it, and the request starts before the views are looked up, which relies on the
     * response being handled only after this method has assigned them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guess_music_layout, container, false);
        mediaPlayer = new MediaPlayer();
        // A saved page means an earlier session already fetched it, so this one starts at the page
        // after; without the key the static pageNumber is kept, 1 in a fresh process.
        if (SpUtils.contains("page3")) {
            pageNumber = SpUtils.getInt("page3") + 1;

        }
        loadQuestion(questionIndex);
        musicView = view.findViewById(R.id.music);

        questionText = view.findViewById(R.id.text);
        correctText = view.findViewById(R.id.zhengque);
        optionList = view.findViewById(R.id.list);
        correctText.setText("0/5");

        adContainer = view.findViewById(R.id.container);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        optionList.setLayoutManager(linearLayoutManager);
        optionAdapter = new OptionAdapter(getActivity().getApplicationContext(), new OptionAdapter.OptionListener() {
            @Override
            public void onSelected(String option, int currentQuestion) {
                // OptionAdapter's static currentQuestion is set from questionIndex on every
                // selection.
                OptionAdapter.currentQuestion = questionIndex;
                boolean correct = false;
                // correctCount is only reset when it reaches five, so correct answers accumulate
                // across pages; e.g. three right on one page and two on the next trigger the box.
                if (answer.equals(option)) {
                    correct = true;
                    correctCount++;
                    correctText.setText(correctCount + "/5");
                    // At five the count resets and a reward video channel is chosen by rotating
                    // through reward_ad, as with native ads: counter 4 with two channels picks
                    // index 0. With all ads hidden the box opens directly.
                    if (correctCount == 5) {
                        correctCount = 0;

                        if (!AppConfig.getConfig().hide_all_ad) {
                            int rewardAdPollIndex = SpUtils.getInt("sp_ad_guess_music_reward_poll");
                            ArrayList<String> rewardAdList = AppConfig.getConfig().getReward_ad();
                            if (rewardAdList != null && rewardAdList.size() > 0) {
                                String channel = rewardAdList.get(rewardAdPollIndex % rewardAdList.size());
                                if (channel.equals("toutiao")) {
                                    loadToutiaoRewardAdWithFallback();
                                } else if (channel.equals("tencent")) {
                                    loadTencentRewardAd();
                                }
                            }

                            SpUtils.put("sp_ad_guess_music_reward_poll", rewardAdPollIndex + 1);
                        } else {
                            openBox("猜歌名");
                        }

                        // Returning here skips advancing questionIndex and the result dialog; the
                        // next page loads only when openBox succeeds.
                        return;
                    }
                }
                // Index 4 is the last question of a page: it wraps to 0, moves to the next page
                // and rotates in a new native ad; any other index moves to the next question on
                // the same page.
                if (questionIndex == 4) {
                    questionIndex = 0;
                    pageNumber++;
                    showNativeAdByPoll();
                } else {
                    questionIndex++;
                }

                // Until the dialog is dismissed the player keeps looping the song just answered,
                // because only the dismissal triggers the next loadQuestion.
                final String message = correct ? "恭喜答题正确！" : "很遗憾，这道题答错了！";
                // 延时弹出结果，关闭后加载下一题
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseBottomDialog dialog = SureDialog.newInstance(message);
                        dialog.show(getActivity());
                        // The listener reads questionIndex when the dialog closes, by which point
                        // it already points at the next question, or at 0 on a new page.
                        dialog.setOnDismissListener(dialogInterface -> loadQuestion(questionIndex));
                    }
                }, 500);
            }
        }, "1");
        optionList.setAdapter(optionAdapter);
        adQueue = new LinkedBlockingQueue<>();
        // The first native ad is requested as soon as the screen is built, advancing the same
        // rotation counter as later page changes.
        showNativeAdByPoll();
        // 创建一个转圈动画
        spinAnimation = new RotateAnimation(
                0f, 360f,  // 从0度旋转到360度
                Animation.RELATIVE_TO_SELF, 0.5f, // 围绕自身水平中心点旋转
                Animation.RELATIVE_TO_SELF, 0.5f  // 围绕自身垂直中心点旋转
        );
        spinAnimation.setDuration(3000); // 动画持续时间
        spinAnimation.setFillAfter(true); // 动画结束后停留在最后一帧
        spinAnimation.setRepeatMode(Animation.RESTART); // 动画重复模式
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE); // 无限次重复
        // 开始播放动画
        musicView.startAnimation(spinAnimation);
        return view;
    }

    /**
     * Stops and releases the player; a released MediaPlayer cannot be used again, and this
     * fragment creates only one in onCreateView.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mediaPlayer.stop();
        mediaPlayer.release();
        if (null != spinAnimation) {
            spinAnimation.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaPlayer.pause();
    }

    /**
     * Playback restarts only when the fragment is visible and a page has loaded, so a hidden
     * fragment stays silent after the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && musicReady) {
            mediaPlayer.start();
        }
    }

    /**
     * Showing or hiding a fragment in a transaction does not pause or resume it, so visibility
     * changes pause and restart the player here, guarded by musicReady in both directions.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (musicReady) {
                mediaPlayer.pause();
            }
        } else {
            if (musicReady) {
                mediaPlayer.start();
            }
        }
    }
}
