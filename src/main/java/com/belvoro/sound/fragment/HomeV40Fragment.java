/*
 * Shows a vertically paged feed of short videos fetched page by page from a signed POST endpoint,
 * played through one shared AliVideoView that is moved into whichever page is selected. At
 * positions 2, 7, 12 and so on, playVideoAt swaps the item for a draw-video ad taken from two
 * queues that are refilled in the background. When a normal video ends, a gold claim is sent
 * through requestGold: after a timer if its play_ad is "none", otherwise after an end ad chosen by
 * ad_type, play_ad and rotation counters kept in SpUtils. Each page change resets the per-page
 * flags and cancels pending timers, so requestGold sends at most one claim per page. Lifecycle
 * callbacks and a HomeVideoPauseEvent pause and resume the player and the progress ring, and the
 * page also handles likes, sharing and a comment sheet.
 */
package com.belvoro.sound.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.belvoro.sound.MyApplication;
import com.belvoro.sound.R;
import com.belvoro.sound.activity.BaseActivity;
import com.belvoro.sound.activity.CommonWebActivity;
import com.belvoro.sound.activity.LoginActivity;
import com.belvoro.sound.activity.MainActivity;
import com.belvoro.sound.activity.SuperBaseActivity;
import com.belvoro.sound.b.AdDownloadListener;
import com.belvoro.sound.ad.AdStatistics;
import com.belvoro.sound.ad.AppConfig;
import com.belvoro.sound.adapter.VideoListV40Adapter;
import com.belvoro.sound.bean.AdRecord;
import com.belvoro.sound.bean.HomeVideoPauseEvent;
import com.belvoro.sound.bean.MyCenterEvent;
import com.belvoro.sound.bean.PlatformAdRecord;
import com.belvoro.sound.dialog.ShortVideoCommentFragment;
import com.belvoro.sound.dialog.ShareDialog;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.dto.NewBaseBean;
import com.belvoro.sound.dto.NewTakeGoldBean;
import com.belvoro.sound.manager.ApkDownloader;
import com.belvoro.sound.manager.UmengTokenStore;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.AdManager;
import com.belvoro.sound.utils.AdUtils;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.Glide.ImageLoader;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.utils.ScreenUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.belvoro.sound.widget.RoundProgressBar;
import com.belvoro.sound.widget.VerticalViewPager;
import com.belvoro.sound.widget.ad.AdDrawContainerView;
import com.belvoro.sound.widget.ad.AliVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeV40Fragment extends BaseFragment {
    /**
     * Tag passed to every LogUtils call in this class, so all of its log lines can be filtered
     * together.
     */
    static final String logTag = HomeV40Fragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.home_good_btn)
    TextView mHomeGoodBtn;
    @BindView(R.id.home_share_btn)
    TextView mHomeShareBtn;
    @BindView(R.id.home_red_ticket_iv)
    ImageView mHomeRedTicketIv;
    @BindView(R.id.home_red_ticket_ll)
    LinearLayout mHomeRedTicketLl;
    @BindView(R.id.home_nickname_tv)
    TextView mHomeNicknameTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.home_head_iv)
    ImageView mHomeHeadIv;
    @BindView(R.id.good_count_icon)
    ImageView mGoodCountIcon;
    @BindView(R.id.good_count_txt)
    TextView mGoodCountTxt;
    @BindView(R.id.good_count_layout)
    LinearLayout mGoodCountLayout;
    @BindView(R.id.share_count_icon)
    ImageView mShareCountIcon;
    @BindView(R.id.share_count_txt)
    TextView mShareCountTxt;
    @BindView(R.id.share_count_layout)
    LinearLayout mShareCountLayout;
    @BindView(R.id.home_more_btn)
    ImageView mHomeMoreBtn;
    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;
    @BindView(R.id.home_pager)
    VerticalViewPager mVerticalViewPager;
    @BindView(R.id.main_right_ll)
    LinearLayout mainRightLl;
    @BindView(R.id.rl)
    RelativeLayout rl;
    private VideoListV40Adapter videoAdapter;
    /**
     * Pager position now playing. onPageSelected updates it only after playVideoAt returns, so
     * inside playVideoAt it still holds the position being left.
     */
    private int currentIndex = 0;
    /**
     * Set at the end of playVideoAt from currentIndex, which at that moment is still the old
     * position. Moving from page 3 to page 4 therefore stores 3 here.
     */
    private int previousIndex = 0;
    private boolean slidBack;
    private boolean slidForward = false;
    Context context;
    private String currentVideoId = "";
    /**
     * Id of the normal video on screen, as text, and the videoId sent by like requests.
     * playVideoAt clears it to "" for ad pages, and onPageSelected skips the watch-time report
     * while it is empty.
     */
    private String currentVideoIdText = "";
    private int pageNumber = 1;
    /**
     * The single animator that drives mHomeProgress. startProgressAnimation replaces it, and the
     * lifecycle callbacks pause and resume it together with the player.
     */
    private ValueAnimator progressAnimator;
    /**
     * Local copy of the like state for the item on screen. It is set when a page is bound, and a
     * successful like request flips it instead of reading the state back from the server.
     */
    private boolean isDigged;
    private int savedIndex;
    private int lastIndex;
    private int startIndex = 0;
    private int offsetIndex;
    private int loadDelay = 1000;
    /**
     * 视频开始播放的系统时间记录
     */
    private long playStartTime;
    /**
     * 视频播放结束的系统时间记录
     */
    private long playEndTime;

    /**
     * ViewHolder of the selected page, found by scanning the pager's children. The player, the
     * draw-ad container and the end-ad views are all added to its videoLayout.
     */
    VideoListV40Adapter.ViewHolder currentHolder;
    /**
     * Created once per view in initViewPager. playVideoAt detaches, stops and releases it on every
     * page change, then attaches it to the new page if that page is a normal video.
     */
    private AliVideoView videoView;
    private RelativeLayout rootLayout;
    /**
     * View that hosts the current draw ad. It is null when no ad is bound, and playVideoAt
     * empties, releases and clears it before the next page is set up.
     */
    private AdDrawContainerView adDrawContainer;
    /**
     * Set by bindVideoContent while a TT or GDT draw ad is on screen, and cleared on every page
     * change. While either flag is set, onPause, onResume, onHiddenChanged and the pause event
     * leave the shared player alone.
     */
    private boolean isTtAdShowing;
    private boolean isGdtAdShowing;
    /**
     * For an ad page, the data item just before it (position - 1). When the ad's timer ends, the
     * gold claim is sent with this item's id.
     */
    private HomeVideoBeanNew.DataBean nextVideo;
    /**
     * Filled by loadGdtExpressAd and used front-first by insertNativeAds, which removes each ad as
     * it places it in the list.
     */
    private ArrayList<NativeExpressADView> gdtExpressAds = new ArrayList<>();
    private ArrayList<TTFeedAd> ttFeedAds = new ArrayList<>();
    /**
     * Preloaded draw ads, polled by playVideoAt and insertNativeAds and refilled by loadTtDrawAd.
     * As a LinkedBlockingQueue it accepts adds from SDK callbacks and polls from the UI thread
     * without extra locking.
     */
    private LinkedBlockingQueue<TTDrawFeedAd> ttDrawAds = new LinkedBlockingQueue<>();
    private LinkedBlockingQueue<NativeUnifiedADData> gdtDrawAds = new LinkedBlockingQueue<>();
    /**
     * Every delayed gold claim is posted here. playVideoAt and onDestroyView call
     * removeCallbacksAndMessages(null), which drops all pending timers, so a timer from a page
     * already left does not fire.
     */
    Handler handler = new Handler();
    /**
     * Item being shown. It is either the adapter's item or an ad item that playVideoAt builds in
     * its place; that ad item is not written back into the adapter.
     */
    private HomeVideoBeanNew.DataBean currentVideo;

    /**
     * Makes all six overlay views visible again. The ad binders call this first and then hide the
     * nickname, title and avatar, which leaves the like, share and more controls showing.
     */
    private void showOverlayViews() {
        mHomeNicknameTv.setVisibility(View.VISIBLE);
        mHomeTitleTv.setVisibility(View.VISIBLE);
        mHomeHeadIv.setVisibility(View.VISIBLE);
        mGoodCountLayout.setVisibility(View.VISIBLE);
        mShareCountLayout.setVisibility(View.VISIBLE);
        mHomeMoreBtn.setVisibility(View.VISIBLE);
    }

    private AliVideoView.DoubleClickListener doubleClickListener = new AliVideoView.DoubleClickListener() {
        @Override
        public void onDoubleClick() {
            // A double tap on the player counts as a like when a userId is stored; without one it
            // opens the login screen.
            if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                toggleDigg();
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
        }
    };
    /**
     * Player events for the shared AliVideoView. onPrepared starts timing and the progress ring,
     * and onCompletion starts the end-ad path.
     */
    private AliVideoView.PlayerCallback playerCallback = new AliVideoView.PlayerCallback() {
        @Override
        public void onPrepared(String url) {
            LogUtils.d(logTag, "VideoId:" + currentVideo.getId());
            LogUtils.d(logTag, "Video duration:" + videoView.getPlayer().getDuration());
            // Timing starts at prepare and the end time is cleared, so onPageSelected measures
            // until the swipe unless onCompletion sets playEndTime first.
            playStartTime = System.currentTimeMillis();
            playEndTime = 0;
            // The same duration value sets both the ring animation length and the gold timer
            // below, so the ring fills as the timer fires.
            final long duration = videoView.getPlayer().getDuration();
            startProgressAnimation(duration, 1);
            currentVideo.setWatched(true);
            // Items whose play_ad is "none" have no end ad, so gold is claimed by a timer one
            // duration after prepare. For example, a 15000 ms clip posts the claim 15000 ms later.
            // onCompletion only shows an end ad when play_ad is empty or not "none", so each item
            // takes only one of the two paths.
            if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //自动计算金币
                        MyApplication.getInstance().resetPlayCount();
                        requestGold(currentVideo, "0", false, false);
                    }
                }, duration);
            }
        }

        @Override
        public void onError(String url, ErrorInfo errorInfo) {
            LogUtils.d(logTag, "error-url:" + url + "----" + errorInfo.getCode().name() + "----" + errorInfo.getMsg());
            // Stops the ring where playback failed, so it does not keep filling for a video that
            // is not playing.
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
        }

        @Override
        public void onStateChanged(String url, int newState) {
            // Only logs each state for the URL; no state change affects playback or rewards here.
            switch (newState) {
                case IPlayer.unknow:
                    LogUtils.d(logTag, "stateChanged:" + url + "--unknow!");
                    break;
                case IPlayer.idle:
                    LogUtils.d(logTag, "stateChanged:" + url + "--idle!");
                    break;
                case IPlayer.initalized:
                    LogUtils.d(logTag, "stateChanged:" + url + "--initalized!");
                    break;
                case IPlayer.prepared:
                    LogUtils.d(logTag, "stateChanged:" + url + "--prepared!");
                    break;
                case IPlayer.started:
                    LogUtils.d(logTag, "stateChanged:" + url + "--started!");
                    break;
                case IPlayer.paused:
                    LogUtils.d(logTag, "stateChanged:" + url + "--paused!");
                    break;
                case IPlayer.stopped:
                    LogUtils.d(logTag, "stateChanged:" + url + "--stopped!");
                    break;
                case IPlayer.completion:
                    LogUtils.d(logTag, "stateChanged:" + url + "--completion!");
                    break;
                case IPlayer.error:
                    LogUtils.d(logTag, "stateChanged:" + url + "error!");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCompletion(String s) {
            // Recording the end time lets onPageSelected report the full play time instead of the
            // time until the swipe.
            playEndTime = System.currentTimeMillis();
            LogUtils.d(logTag, "onComplete!!!!!");
            // The play count is reset on both paths: here on completion and in the "none" timer in
            // onPrepared.
            MyApplication.getInstance().resetPlayCount();
            if (currentVideo != null) {
                if (TextUtils.isEmpty(currentVideo.getPlay_ad()) || !currentVideo.getPlay_ad().equals("none")) {
                    // Skips the end ad when requestGold has already run for this page since
                    // playVideoAt last cleared the flag.
                    if (!rewardRequested) {
                        showEndAd(currentVideo);
                    }
                }
            }
        }

        @Override
        public void onStartPlay(String s) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onBufferingUpdate(String url, int percent, float playSpeed) {

        }

        @Override
        public void onRelease(String s) {

        }

        @Override
        public void onInfo(String url, InfoBean infoBean) {

        }

        @Override
        public void onProgress(String s, long l, long l1) {

        }

        @Override
        public void onSeekComplete(String s) {

        }
    };

    /**
     * Fields bound by ButterKnife can be null after unbind, so each one is looked up again from
     * rootLayout before use. INVISIBLE keeps the views' layout space, unlike the GONE used by the
     * ad binders.
     */
    final void hideOverlayViews() {
        if (mHomeNicknameTv == null && rootLayout != null) {
            mHomeNicknameTv = rootLayout.findViewById(R.id.home_nickname_tv);
        }
        if (mHomeTitleTv == null && rootLayout != null) {
            mHomeTitleTv = rootLayout.findViewById(R.id.home_title_tv);
        }
        if (mHomeHeadIv == null && rootLayout != null) {
            mHomeHeadIv = rootLayout.findViewById(R.id.home_head_iv);
        }
        if (mGoodCountLayout == null && rootLayout != null) {
            mGoodCountLayout = rootLayout.findViewById(R.id.good_count_layout);
        }
        if (mShareCountLayout == null && rootLayout != null) {
            mShareCountLayout = rootLayout.findViewById(R.id.share_count_layout);
        }
        if (mHomeMoreBtn == null && rootLayout != null) {
            mHomeMoreBtn = rootLayout.findViewById(R.id.home_more_btn);
        }
        if (mHomeNicknameTv != null) {
            mHomeNicknameTv.setVisibility(View.INVISIBLE);
        }
        if (mHomeTitleTv != null) {
            mHomeTitleTv.setVisibility(View.INVISIBLE);
        }
        if (mHomeHeadIv != null) {
            mHomeHeadIv.setVisibility(View.INVISIBLE);
        }
        if (mGoodCountLayout != null) {
            mGoodCountLayout.setVisibility(View.INVISIBLE);
        }
        if (mShareCountLayout != null) {
            mShareCountLayout.setVisibility(View.INVISIBLE);
        }
        if (mHomeMoreBtn != null) {
            mHomeMoreBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches one page of videos. With playFirst true it replaces the adapter data and starts
     * playing position 0; with false it appends to the list, for onPageSelected when the last item
     * is reached.
     */
    private void loadVideoList(final boolean playFirst) {
        Map<String, String> params = new HashMap<>();
        params.put("m", "getVideoListNew");
        params.put("userId", SpUtils.getString("userId"));
        params.put("type", "0");
        //为了上一次现实的最后一个其他视频能继续推荐，于是增加上一次请求到的最后一条视频Id给后台
        params.put("videoId", SpUtils.getString("videoId1"));
        params.put("tag", "0");

        // Signing order: common params are added, then the whole map is serialized to JSON and
        // signed, and only after that are data and sign put in. Neither of them is part of the
        // signed text. requestGold, toggleDigg and reportTransmit build their requests the same
        // way.
        ApiConfig.addCommonParams(params);
        String data = JSON.toJSONString(params);
        String sign = SignUtils.sign(data);
        params.put("data", data);
        params.put("sign", sign);

        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(ApiConfig.VIDEO_LIST_URL)
                .params(params).build()
                .execute(new JsonCallback() {
                    @Override
                    public void onError(final Call call, Exception e, final int id) {
                        super.onError(call, e, id);
                        // A failed request shows the network error and hides the loading state;
                        // the list stays as it was, and a later attempt happens only when
                        // onPageSelected reaches the last item again.
                        CommonUtils.showNetError(context);
                        CommonUtils.hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        CommonUtils.hideLoading();
                        LogUtils.e(logTag, "onResponse: " + response);
                        HomeVideoBeanNew mBean;
                        mBean = JSON.parseObject(response, HomeVideoBeanNew.class);
                        // A null, unsuccessful or empty result changes nothing: no save, no
                        // preload, no adapter update and no playback.
                        if (mBean != null && mBean.isSuccess() && mBean.getResult() != null) {
                            //在每一次取完之后将最后一条的Id 保存下来下一次用
                            if (mBean.getResult() !=null && mBean.getResult().size() > 0) {
                                // Example: a result of ids 101, 102, 103 stores "103", and the
                                // next call sends it as videoId.
                                SpUtils.put("videoId1", String.valueOf(mBean.getResult().get(mBean.getResult().size()-1).getId()));
                            }

                            // The cast requires getResult to return an ArrayList.
                            ArrayList<HomeVideoBeanNew.DataBean> videos = (ArrayList<HomeVideoBeanNew.DataBean>) mBean.getResult();
                            for (int i = 0; i < videos.size(); i++) {
                                // Every URL on the page is handed to the player's preload before
                                // the adapter shows it.
                                videoView.preload(videos.get(i).getChanel_url());
                            }
                            if (playFirst) {
                                videoAdapter.setData((ArrayList<HomeVideoBeanNew.DataBean>) mBean.getResult());
                            } else {
                                videoAdapter.appendData((ArrayList<HomeVideoBeanNew.DataBean>) mBean.getResult());
                            }

                            // Each draw-ad queue is refilled only when empty, so one page fetch
                            // asks each source for at most one ad. Nothing is loaded when the
                            // config hides all ads.
                            if (!AppConfig.getConfig().hide_all_ad) {
                                if (ttDrawAds == null) {
                                    ttDrawAds = new LinkedBlockingQueue<>();
                                }
                                if (gdtDrawAds == null) {
                                    gdtDrawAds = new LinkedBlockingQueue<>();
                                }
                                if (ttDrawAds.isEmpty()) {
                                    loadTtDrawAd();
                                }
                                if (gdtDrawAds.isEmpty()) {
                                    loadGdtDrawAd();
                                }
                            }
                            if (playFirst) {
                                // Runs only after setData, so position 0 refers to the first item
                                // of the new list.
                                playVideoAt(0);
                            }
                        }
                    }
                });
    }

    /**
     * Must run before loadVideoList, because the list response uses both videoView and
     * videoAdapter. An offscreen limit of 4 keeps neighbouring pages as children, and playVideoAt
     * scans those children for the selected position.
     */
    private void initViewPager() {
        videoView = new AliVideoView(getContext());
        videoView.setCallback(playerCallback);
        videoView.setDoubleClickListener(doubleClickListener);
        videoAdapter = new VideoListV40Adapter(new ArrayList<HomeVideoBeanNew.DataBean>());
        mVerticalViewPager.setAdapter(videoAdapter);
        mVerticalViewPager.setOffscreenPageLimit(4);
        mVerticalViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int scrollStartItem;
            private boolean scrolledBackward;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Remembers the page a drag started from, so onPageScrolled can compare later
                // positions against it.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    scrollStartItem = mVerticalViewPager.getCurrentItem();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    LogUtils.d(logTag, "video index state idle");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // While dragging forward from the start page, the reported position stays equal to
                // the start page, so direction is only worked out once the position changes.
                if (position == scrollStartItem) {
                    return;
                }
                scrolledBackward = false;
                if (position < scrollStartItem) {
                    scrolledBackward = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The pager can report the current page again; this return keeps that from
                // restarting playback or reporting watch time twice.
                if (currentIndex == position) {
                    return;
                }
                LogUtils.d(logTag, "video index:" + position);
                //报告上一条视频的观看时长-------------------
                if (!TextUtils.isEmpty(SpUtils.getString("userId")) && !TextUtils.isEmpty(currentVideoIdText)) {
                    // The type is read from the page being entered, at the new position.
                    if (videoAdapter.getData().get(position).getType() == 0) {
                        // With no recorded start (ad pages reset it to 0) nothing is reported.
                        // Example: start 1,000,000 ms and end 1,015,400 ms gives 15,400 / 1000 =
                        // 15 seconds, because integer division drops the rest.
                        if (playStartTime > 0) {
                            if (playEndTime > 0) {
                                reportWatchTime((int) ((playEndTime - playStartTime) / 1000)); // 已经播放到最后
                            } else {
                                reportWatchTime((int) ((System.currentTimeMillis() - playStartTime) / 1000)); //还没有播放完就被切走
                            }

                        }
                    }
                }
                //上报结束-----------------------------------
                playVideoAt(position);
                // Set after playVideoAt, so that method still sees the old index while it runs.
                currentIndex = position;
                // Reaching the last item fetches and appends the next page. Example: with 10
                // items, selecting index 9 triggers the load.
                if (currentIndex == videoAdapter.getData().size() - 1) {
                    ++pageNumber;
                    loadVideoList(false);
                }
            }
        });
    }

    /**
     * Runs only when both the TT draw queue and the GDT express list hold ads. Each index i that
     * is at least 5 and a multiple of 5 gets an ad item inserted at i, unless the item there is
     * already an ad (type 4 or 1). Later runs therefore skip slots that are already filled. The
     * loop reads datas.size() each time, so it also covers the items pushed later by each insert.
     */
    private void insertNativeAds() {
        ArrayList<HomeVideoBeanNew.DataBean> datas = videoAdapter.getData();
        if (datas.size() > 0) {
            // Index of the first insert, kept only to decide whether the adapter needs refreshing.
            int lastInsert = 0;
            //若穿山甲和广点通列表都不为空
            if (ttDrawAds != null && ttDrawAds.size() > 0 && gdtExpressAds != null && gdtExpressAds.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    if (i >= 5 && i % 5 == 0 && datas.get(i).getType() != 4 && datas.get(i).getType() != 1) { //避免重复插入
                        // The slot number i/5 alternates the source: i=5 gives 1 (odd, GDT), i=10
                        // gives 2 (even, TT), i=15 gives 3 (GDT).
                        if (i/5 % 2 == 0) {
                            if (ttDrawAds.size() > 0) {
                                LogUtils.d(logTag, "insert tt ad");
                                HomeVideoBeanNew.DataBean adItem = new HomeVideoBeanNew.DataBean();
                                adItem.setType(4);
                                adItem.setTtVideos(ttDrawAds.poll());
                                datas.add(i, adItem);
                            } else {
                                // An empty source starts a reload and stops the walk, so the
                                // remaining slots wait for a later run.
                                loadTtDrawAd();
                                break;
                            }
                            if (lastInsert == 0) {
                                lastInsert = i;
                            }
                        } else {
                            if (gdtExpressAds.size() > 0) {
                                LogUtils.d(logTag, "insert gdt ad");
                                HomeVideoBeanNew.DataBean adItem = new HomeVideoBeanNew.DataBean();
                                adItem.setType(1);
                                adItem.setGdt(gdtExpressAds.get(0));
                                gdtExpressAds.remove(0);
                                datas.add(i, adItem);
                            } else {
                                //若广点通无广告则返回，不向下判断
                                loadGdtExpressAd();
                                break;
                            }
                            if (lastInsert == 0) {
                                lastInsert = i;
                            }
                        }
                    }
                }
            }
            // The adapter is refreshed only when at least one item was inserted.
            if (lastInsert > 0 && videoAdapter.getData().size() - lastInsert >= 0) {
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks for two full-width, auto-height express ads. AdStatistics.report gets the same first
     * arguments each time; the last one is 0 at request, 1 on load, 2 on no ad and 3 on exposure.
     */
    private void loadGdtExpressAd() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD adManager = new NativeExpressAD(getContext(), adSize, "5060146463784646", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d(logTag, "gdt-count:noAd");
                AdStatistics.report(getActivity(), 2, 1, 2);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.d(logTag, "gdt-count:" + list.size());
                AdStatistics.report(getActivity(), 2, 1, 1);
                if (list.size() > 0) {
                    // New ads are added to the list and the insert walk runs again.
                    gdtExpressAds.addAll(list);
                    insertNativeAds();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtils.d(logTag, "gdt-full-exposure");
                AdStatistics.report(getActivity(), 2, 1, 3);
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
        });
        adManager.loadAD(2);
        AdStatistics.report(getActivity(), 2, 1, 0);
    }

    /**
     * Asks for one unified ad and appends it to gdtDrawAds. If none is returned it only logs, so
     * the queue stays empty until playVideoAt or loadVideoList asks again.
     */
    private void loadGdtDrawAd() {
        NativeUnifiedAD adManager = new NativeUnifiedAD(getActivity(), "7031104282824233", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                LogUtils.d(logTag, "load_gdt_draw_thread:" + Thread.currentThread().getName());
                if (list != null && list.size() > 0) {
                    LogUtils.d(logTag, "----GDT-DRAW_AD_COUNT:" + list.size());
                    gdtDrawAds.addAll(list);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d(logTag, "----GDT-DRAW_AD:" + adError.getErrorMsg());
            }
        });
        adManager.loadData(1);
    }

    /**
     * Asks for one draw ad and appends it to ttDrawAds. Nothing is retried on error; the next
     * empty-queue check asks again.
     */
    private void loadTtDrawAd() {
        LogUtils.d(logTag, "tt");
        TTAdNative ttAdNative = AdManager.getInstance().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945099950")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        ttAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.d(logTag, "---TT-DRAW-AD:" + s);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                LogUtils.d(logTag, "load_tt_draw_thread:" + Thread.currentThread().getName());
                if (list != null && list.size() > 0) {
                    LogUtils.d(logTag, "---TT-DRAW_AD_COUNT:" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        // Casts the context to MainActivity, so this fragment must be attached to
                        // a MainActivity or the cast throws.
                        list.get(i).setActivityForDownloadApp((MainActivity) context);
                        LogUtils.d(logTag, "----TT-DRAW_AD_TYPE:" + list.get(i).getImageMode() + "------" + list.get(i).getSource());
                    }
                    ttDrawAds.addAll(list);
                }
            }
        });
    }

    /**
     * Shows the gold amount on the progress ring and makes its text visible.
     */
    private void showAddGoldNum(int num) {
        mHomeProgress.setAddGoldNum(num);
        mHomeProgress.setTextIsDisplayable(true);
    }

    /**
     * Platform and id of the ad that earned the next claim. requestGold sends them and then blanks
     * both fields, so they go with only one claim.
     */
    private AdRecord adRecord = new AdRecord();
    //platform is h5 or app
    private LinkedBlockingQueue<PlatformAdRecord> pendingPlatformAds;
    /**
     * Empty arguments leave the stored values unchanged; only non-empty platform or id values
     * overwrite them.
     */
    final void saveAdRecord(String platform, String id) {
        if (adRecord == null) {
            adRecord = new AdRecord();
        }
        if (!TextUtils.isEmpty(platform)) {
            adRecord.setPlatform(platform);
        }
        if (!TextUtils.isEmpty(id)) {
            adRecord.setId(id);
        }
    }

    /**
     * One claim per page: set before the request goes out, so a second trigger returns even if the
     * network call later fails. playVideoAt resets it on every page change.
     */
    private boolean rewardRequested;
    /**
     * Sends the gold claim for a video when a userId is stored; otherwise it keeps a local count.
     * The flags and the pending ad records collected so far travel with the request. Every caller
     * in this class passes type "0" and isChaping false.
     */
    final void requestGold(final HomeVideoBeanNew.DataBean video, final String type, final boolean isChaping, final boolean isNotThirdAd) {
        if (rewardRequested) {
            return;
        }
        rewardRequested = true;
        if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
            Map<String, String> params = new HashMap<>();
            LogUtils.d(logTag, "m=getGold");
            params.put("m", "getGold");
            params.put("userId", SpUtils.getString("userId"));
            params.put("videoId", String.valueOf(video.getId()));
            params.put("type", "0");
            // is_chaping is sent on every claim, as "1" or "0".
            if (isChaping) {
                params.put("is_chaping", "1");
            } else {
                params.put("is_chaping", "0");
            }
            if (!TextUtils.isEmpty(video.getPlay_ad())) {
                params.put("play_ad", video.getPlay_ad());
            }
            if (adRecord != null) {
                if (!TextUtils.isEmpty(adRecord.getPlatform())) {
                    params.put("platform", adRecord.getPlatform());
                }
                if (!TextUtils.isEmpty(adRecord.getId())) {
                    params.put("advert", adRecord.getId());
                }
                // click_reward is "1" whenever either an ad platform or an ad id was recorded.
                if (!TextUtils.isEmpty(adRecord.getPlatform()) || !TextUtils.isEmpty(adRecord.getId())) {
                    params.put("click_reward", "1");
                }
                adRecord.setPlatform("");
                adRecord.setId("");
            }
            // Each claim takes at most one pending record. A record for a different video is
            // reported and dropped. A record for this same video goes back to the tail of the
            // queue, to be reported with a later claim. Example: an app ad shown after video 42
            // queues a record with id 42; the claim for 42 re-queues it, and the claim for the
            // next video sends it.
            if (pendingPlatformAds != null) {
                PlatformAdRecord ad = pendingPlatformAds.poll();
                if (ad != null) {
                    if (ad.getId() != video.getId()) {
                        // The saved copy goes once the last queued record is reported.
                        if (pendingPlatformAds.isEmpty()) {
                            SpUtils.put("platform_record_h5_app", "");
                        }
                        if (ad.is_show()) {
                            params.put("is_show", "1");
                        } else {
                            params.put("is_show", "0");
                        }
                        if (ad.is_click()) {
                            params.put("is_click", "1");
                        } else {
                            params.put("is_click", "0");
                        }
                    } else {
                        pendingPlatformAds.add(ad);
                    }
                }
            }

            // Signed with the same order as loadVideoList, after all optional fields are in place.
            ApiConfig.addCommonParams(params);
            String data = JSON.toJSONString(params);
            String sign = SignUtils.sign(data);
            params.put("data", data);
            params.put("sign", sign);

            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(ApiConfig.GET_GOLD_URL)
                    .params(params).build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onError(final Call call, Exception e, final int id) {
                            super.onError(call, e, id);
                            CommonUtils.showNetError(context);
                            CommonUtils.hideLoading();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            CommonUtils.hideLoading();
                            // An empty reply shows a toast and returns. rewardRequested stays
                            // true, so this page makes no second claim.
                            if (TextUtils.isEmpty(response)) {
                                ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                                return;
                            }
                            LogUtils.e(logTag, "onResponse: " + response);
                            NewTakeGoldBean mBean;
                            mBean = JSON.parseObject(response, NewTakeGoldBean.class);
                            if (mBean.isSuccess()) {
                                // Type "0" marks the video as claimed.
                                if ("0".equals(type)) {
                                    video.setLingqu(1);
                                }
                                // The reply is asynchronous and can come back after the views were
                                // unbound, so the ring and gold update only run while the view
                                // exists.
                                if (mHomeProgress != null) {
                                    showAddGoldNum(mBean.getResult());
                                    CommonUtils.updateGold(mBean.getResult());
                                }
                                // Posts MyCenterEvent so other subscribers can refresh after a
                                // successful claim.
                                EventBus.getDefault().post(new MyCenterEvent());
                                // A "recommend" warning leads to a dialog only when a specific
                                // package is not installed and the show_load_app_dialog flag is
                                // set.
                                if (!TextUtils.isEmpty(mBean.getWarn_message()) &&
                                        mBean.getWarn_message().equals("recommend")) {
                                    if (CommonUtils.getPackageInfo(context, "com.tiantian.video") == null) {
                                        //没找到，且弹窗记录需要弹窗才弹
                                        if (SpUtils.getBoolean("show_load_app_dialog") &&
                                                getActivity() != null) {
                                            ((SuperBaseActivity)getActivity()).showLoadAppDialog();
                                        }
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(mBean.getFailDesc())) {
                                    ((BaseActivity) getActivity()).showToast(mBean.getFailDesc());
                                }
                            }
                        }
                    });
        } else {
            // Without a login, nothing is sent. Up to 10 local awards of 100 are counted in
            // SpUtils: a stored 9 becomes 10 and shows 100, and from 10 on nothing is shown.
            int lastCount = SpUtils.getInt("unlogin_record_100_");
            if (lastCount < 10) {
                SpUtils.put("unlogin_record_100_", lastCount + 1);
                if (mHomeProgress != null) {
                    showAddGoldNum(100);
                }
            }
        }
    }

    //设置progress动画
    private void startProgressAnimation(long duration, final int count) {
        // The count sets how many circles the ring shows; the ad binders pass 2 for ads of 30
        // seconds or longer.
        if (mHomeProgress != null) {
            mHomeProgress.setCircleCount(count);
        }
        // The old animator is ended before it is replaced. pause() is only called above KITKAT,
        // and end() jumps it to its final value.
        if (progressAnimator != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                progressAnimator.pause();
            }
            progressAnimator.end();
        }
        // A fresh animator is built for each call. With only the end value 100 set, it fills the
        // ring up to 100 over the given duration.
        progressAnimator = new ValueAnimator();
        progressAnimator.setInterpolator(new LinearInterpolator());
        // A negative duration falls back to 2000 ms.
        if (duration < 0) {
            progressAnimator.setDuration(2000);
        } else {
            progressAnimator.setDuration(duration); //设置progress动画时间
        }
        progressAnimator.setIntValues(100);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (mHomeProgress != null) {
                    mHomeProgress.setProgress((int) valueAnimator.getAnimatedValue());
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * On ad pages (type other than 0) the like is toggled locally only, with no request, and
     * adjusts the shown count by one. For normal videos, the item's is_digg chooses digVideo or
     * unDigVideo, and a successful reply flips the local state using isDigged.
     */
    private void toggleDigg() {
        if (currentVideo != null && currentVideo.getType() != 0) {
            HomeVideoBeanNew.DataBean bean = currentVideo;
            if (bean.getIs_digg() > 0) {
                bean.setIs_digg(0);
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                bean.setDigg_count(bean.getDigg_count() - 1);
            } else {
                bean.setIs_digg(1);
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                bean.setDigg_count(bean.getDigg_count() + 1);
            }
            mGoodCountTxt.setText(String.valueOf(bean.getDigg_count()));
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Nothing is sent when currentIndex is outside the list.
        if (videoAdapter.getData() != null && currentIndex < videoAdapter.getData().size()) {
            if (videoAdapter.getData().get(currentIndex).getIs_digg() > 0) {
                params.put("m", "unDigVideo");
                LogUtils.d(logTag, "unDigVideo");
            } else {
                params.put("m", "digVideo");
                LogUtils.d(logTag, "digVideo");
            }

            params.put("userId", SpUtils.getString("userId"));
            params.put("videoId", currentVideoIdText);

            ApiConfig.addCommonParams(params);
            String data = JSON.toJSONString(params);
            String sign = SignUtils.sign(data);
            params.put("data", data);
            params.put("sign", sign);

            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(ApiConfig.DIG_VIDEO_URL)
                    .params(params).build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onError(final Call call, Exception e, final int id) {
                            super.onError(call, e, id);
                            CommonUtils.showNetError(context);
                            CommonUtils.hideLoading();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            CommonUtils.hideLoading();
                            LogUtils.e(logTag, "onResponse: " + response);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    if (object.has("success")) {
                                        if (object.getBoolean("success")) {
                                            // The item is looked up again at reply time using
                                            // currentIndex.
                                            HomeVideoBeanNew.DataBean bean = videoAdapter.getData().get(currentIndex);
                                            if (isDigged) {
                                                bean.setIs_digg(0);
                                                isDigged = false;
                                                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                                                bean.setDigg_count(bean.getDigg_count() - 1);
                                            } else {
                                                bean.setIs_digg(1);
                                                isDigged = true;
                                                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                                                bean.setDigg_count(bean.getDigg_count() + 1);
                                            }
                                            mGoodCountTxt.setText(String.valueOf(bean.getDigg_count()));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Reports a share with the channel code from shareListener and, on success, adds one to the
     * shown share count.
     */
    private void reportTransmit(String type){
        LogUtils.d(logTag, "m=videoTransmit");
        Map<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SpUtils.getString("userId"));
        // For a normal video at currentIndex its own id is sent; otherwise currentVideoId is sent.
        if (videoAdapter != null && videoAdapter.getData() != null && videoAdapter.getData().get(currentIndex).getType() == 0) {
            params.put("videoId", String.valueOf(videoAdapter.getData().get(currentIndex).getId()));
        } else {
            params.put("videoId", currentVideoId);
        }
        params.put("type", type);

        ApiConfig.addCommonParams(params);
        String data = JSON.toJSONString(params);
        String sign = SignUtils.sign(data);
        params.put("data", data);
        params.put("sign", sign);
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(ApiConfig.VIDEO_TRANSMIT_URL).params(params).build()
                .execute(new JsonCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        CommonUtils.showNetError(context);
                        CommonUtils.hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        CommonUtils.hideLoading();
                        LogUtils.e(logTag, "onResponse: " + response);

                        NewBaseBean bean = JSON.parseObject(response, NewBaseBean.class);
                        if (bean.success) {
                            HomeVideoBeanNew.DataBean data = videoAdapter.getData().get(currentIndex);
                            data.setTransmit_count(data.getTransmit_count() + 1);
                            mShareCountTxt.setText(String.valueOf(data.getTransmit_count()));
                        }
                    }
                });
    }

    /**
     * Switches playback to a page. It clears every page's videoLayout, tears down the player and
     * any ad container, finds the page's holder, resets per-page flags and timers, picks the item
     * (possibly replaced by an ad), and binds it. The reset has to come before binding, or timers
     * and flags from the old page would apply to the new one.
     */
    private void playVideoAt(int position) {
        int childCount = mVerticalViewPager.getChildCount();
        for (int k = 0; k < childCount; k ++) {
            // Each pager child carries its ViewHolder as its tag; playVideoAt relies on the
            // adapter setting it.
            VideoListV40Adapter.ViewHolder holder = (VideoListV40Adapter.ViewHolder) mVerticalViewPager.getChildAt(k).getTag();
            holder.videoLayout.removeAllViews();
        }
        if (videoView != null) {
            if (videoView.getParent() != null) {
                ((ViewGroup)videoView.getParent()).removeView(videoView);
            }

            videoView.stop();
            videoView.release();
        }
        if (adDrawContainer != null) {
            if (adDrawContainer.getParent() != null) {
                ((ViewGroup)adDrawContainer.getParent()).removeAllViews();
            }

            adDrawContainer.removeAllViews();
            adDrawContainer.release();
            adDrawContainer = null;
        }
        // If no child matches the position, currentHolder is left as the last child scanned.
        for (int i = 0; i < childCount; i ++) {
            currentHolder = (VideoListV40Adapter.ViewHolder) mVerticalViewPager.getChildAt(i).getTag();
            if (currentHolder.position == position) {
                break;
            }
        }
        isTtAdShowing = false;
        isGdtAdShowing = false;
        rewardRequested = false;
        // Drops every pending gold timer from the page being left.
        handler.removeCallbacksAndMessages(null);
        HomeVideoBeanNew.DataBean item = videoAdapter.getData().get(position);
        //广告策略替换
        if (AppConfig.getConfig() != null && !AppConfig.getConfig().hide_all_ad) {
            // Ad slots are positions 2, 7, 12, 17 and so on. (position - 2)/5 even takes a TT ad
            // (2, 12, 22); odd takes a GDT ad (7, 17) and falls back to TT. If both queues are
            // empty, the normal video plays.
            if (position >= 2 && (position - 2) % 5 == 0) {
                if ((position - 2)/5 % 2 == 0) {
                    TTDrawFeedAd ad = ttDrawAds.poll();
                    if (ad != null) {
                        // The replacement item is new and is not stored in the adapter, so
                        // returning to this position polls the queues again.
                        item = new HomeVideoBeanNew.DataBean();
                        item.setType(4);
                        item.setTtVideos(ad);
                        // A reload starts as soon as the last queued ad is used, so the next slot
                        // has a better chance of finding one.
                        if (ttDrawAds.isEmpty()) {
                            loadTtDrawAd();
                        }
                    } else {
                        loadTtDrawAd();
                    }
                } else {
                    NativeUnifiedADData ad = gdtDrawAds.poll();
                    if (ad != null) {
                        item = new HomeVideoBeanNew.DataBean();
                        item.setType(1);
                        item.setGdtVideos(ad);
                        if (gdtDrawAds.isEmpty()) {
                            loadGdtDrawAd();
                        }
                    } else {
                        loadGdtDrawAd();
                        TTDrawFeedAd ad2 = ttDrawAds.poll();
                        if (ad2 != null) {
                            item = new HomeVideoBeanNew.DataBean();
                            item.setType(4);
                            item.setTtVideos(ad2);
                            if (ttDrawAds.isEmpty()) {
                                loadTtDrawAd();
                            }
                        } else {
                            loadTtDrawAd();
                        }
                    }
                }
            }
        }
        currentVideo = item;
        LogUtils.d(logTag+"--index", "startPlay:" + currentVideo.getType() +"---url:" + (!TextUtils.isEmpty(currentVideo.getChanel_url()) ? currentVideo.getChanel_url() : ""));

        if (progressAnimator != null) {
            progressAnimator.end();
        }
        // Free storage below 100 * 1024 * 1024 = 104,857,600 bytes only shows a toast; playback
        // still goes ahead.
        if (CommonUtils.getAvailableStorage() < 100 * 1024 * 1024) {
            ((BaseActivity)getActivity()).showToast(getResources().getString(R.string.hint_storage_full));
        }

        if (currentVideo.getType() == 0) {
            // Normal video: the player uses the page cover as its container, and the overlay shows
            // author, title, counts and like state.
            videoView.setPlayContainer(currentHolder.cover);
            currentVideoIdText = String.valueOf(currentVideo.getId());
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeProgress.setVisibility(View.VISIBLE);
            showOverlayViews();
            mHomeNicknameTv.setText(currentVideo.getAuthor_name());
            mHomeTitleTv.setText(currentVideo.getTitle());
            mGoodCountTxt.setText(String.valueOf(currentVideo.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(currentVideo.getTransmit_count()));
            if (currentVideo.getIs_digg() == 0) {
                isDigged = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {
                isDigged = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }
            ImageLoader.load(context, currentVideo.getAuthor_avatar(), mHomeHeadIv);

            // Index 0 places the player beneath the other views already in videoLayout.
            currentHolder.videoLayout.addView(videoView, 0);

            videoView.play(currentVideo.getChanel_url());

        } else {
            // Ad page: the item before it supplies the id for the gold claim, so an ad item must
            // never sit at position 0. Clearing the timing makes onPageSelected skip the
            // watch-time report for this page.
            nextVideo = videoAdapter.getData().get(position - 1);
            currentVideoIdText = "";
            playStartTime = 0;
            playEndTime = 0;
            mainRightLl.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.GONE);
            hideOverlayViews();
            bindVideoContent(currentVideo);
        }
        previousIndex = currentIndex;
    }

    /**
     * Sharing to SHARE_MEDIA.QQ or QZONE needs coarse and fine location plus storage write
     * permission. With all three granted it shares at once; otherwise it requests them with code
     * 123, and onRequestPermissionsResult finishes the share.
     */
    private void requestSharePermissions() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED // 用户已经同意该权限
                && ContextCompat.checkSelfPermission(context,  Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,  Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (shareChannel == 1) {
                shareVideo(SHARE_MEDIA.QQ);
            } else {
                shareVideo(SHARE_MEDIA.QZONE);
            }
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            String type;
            // Maps the share target to the report code: QQ "3", QZONE "4", WEIXIN "1",
            // WEIXIN_CIRCLE "2", SINA "5", and "" for anything else.
            if (share_media == SHARE_MEDIA.QQ) {
                type = "3";
            } else if (share_media == SHARE_MEDIA.QZONE) {
                type = "4";
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                type = "1";
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                type = "2";
            } else if (share_media == SHARE_MEDIA.SINA) {
                type = "5";
            } else {
                type = "";
            }
            reportTransmit(type);
            ((BaseActivity) getActivity()).showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.e("分享", "onError: " + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Shares a web link for the item at currentIndex, carrying the user id, the video id and the
     * push token when one is stored. It does nothing when currentIndex is outside the list.
     */
    private void shareVideo(SHARE_MEDIA shareMedia) {
        if (videoAdapter != null && currentIndex < videoAdapter.getData().size()) {
            UMWeb web = new UMWeb("https://share.example/video_share?userId=" + SpUtils.getString("userId") +
                    "&videoId=" + videoAdapter.getData().get(currentIndex).getId() +
                    "&umeng_token=" + (!TextUtils.isEmpty(UmengTokenStore.getToken()) ? UmengTokenStore.getToken() : ""));
            web.setTitle(getString(R.string.share_title) + getString(R.string.app_name));
            web.setThumb(new UMImage(context, R.mipmap.logo));
            web.setDescription(videoAdapter.getData().get(currentIndex).getTitle());
            new ShareAction(getActivity()).setPlatform(shareMedia).withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Set by the share dialog before the permission flow starts: 1 means QQ, any other value means
     * QZONE. It is read again after permissions are granted.
     */
    private int shareChannel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup order: bind the views, register for events, build the pager and player, load the
        // first page, then restore any pending platform ad record saved before the app last
        // closed, so it is reported with the next claim.
        View root = inflater.inflate(R.layout.fragment_home_v40_layout, container, false);
        rootLayout = (RelativeLayout) root;
        unbinder = ButterKnife.bind(this, root);

        EventBus.getDefault().register(this);
        initViewPager();
        loadVideoList(true);
        if (!TextUtils.isEmpty(SpUtils.getString("platform_record_h5_app"))) {
            Gson gson = new Gson();
            if (pendingPlatformAds == null) {
                pendingPlatformAds = new LinkedBlockingQueue<>();
            }
            PlatformAdRecord ad = gson.fromJson(SpUtils.getString("platform_record_h5_app"), PlatformAdRecord.class);
            pendingPlatformAds.add(ad);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // Stops the ring, drops pending timers, unbinds views, unregisters from EventBus and
        // destroys the player. Network replies can still arrive later, which is why requestGold
        // checks mHomeProgress for null.
        super.onDestroyView();
        if (progressAnimator != null) {
            progressAnimator.end();
        }
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        videoView.destroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for view inflation, requests and dialogs; several methods cast it to MainActivity
        // or BaseActivity.
        this.context = context;
    }

    @OnClick({R.id.home_good_btn, R.id.good_count_layout, R.id.share_count_layout, R.id.home_share_btn, R.id.home_more_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.good_count_layout:
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    toggleDigg();
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.share_count_layout:
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    // On ad pages the share action does nothing; break leaves the switch.
                    if (currentVideo != null && currentVideo.getType() != 0) {
                        break;
                    }
                    new ShareDialog(context, new ShareDialog.ShareClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.share_qq_btn:
                                    shareChannel = 1;
                                    //request permission
                                    requestSharePermissions();
                                    break;
                                case R.id.share_wx_btn:
                                    shareVideo(SHARE_MEDIA.WEIXIN);
                                    break;
                                case R.id.share_circle_btn:
                                    shareVideo(SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                                case R.id.share_qzone_btn:
                                    shareChannel = 2;
                                    //request permission
                                    requestSharePermissions();
                                    break;
                                case R.id.share_sina_btn:
                                    shareVideo(SHARE_MEDIA.SINA);
                                    break;
                            }
                        }
                    }, false);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.home_more_btn:
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    Bundle bundle = new Bundle();
                    if (videoAdapter.getData().size() > 0) {
                        // The comment sheet gets the adapter item at currentIndex, not
                        // currentVideo, and opens at a quarter of the screen height.
                        bundle.putSerializable("info", videoAdapter.getData().get(currentIndex));
                        ShortVideoCommentFragment writeComment = ShortVideoCommentFragment.newInstance(bundle);
                        writeComment.setHeight(ScreenUtils.getScreenSize().second / 4);
                        writeComment.show(getChildFragmentManager(), "fragment");
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden: pause the player and the ring. Shown again: resume the player only when no draw
        // ad is up, because ad views play their own video, then resume the ring if it was paused.
        if (hidden) {
            videoView.pause();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (progressAnimator != null) {
                    if (progressAnimator.isStarted()) {
                        progressAnimator.pause();
                    }
                }
            }
        } else {
            if (!isTtAdShowing && !isGdtAdShowing) {
                videoView.resume();
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (progressAnimator != null) {
                    if (progressAnimator.isPaused()) {
                        progressAnimator.resume();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While a draw ad is showing, the shared player is not paused here; the ring is paused in
        // either case.
        if (!isGdtAdShowing && !isTtAdShowing) {
            videoView.pause();
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (progressAnimator != null) {
                if (progressAnimator.isStarted()) {
                    progressAnimator.pause();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden behind another tab stays paused even when the activity
        // resumes.
        if (!isHidden()) {
            if (!isTtAdShowing && !isGdtAdShowing) {
                videoView.resume();
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (progressAnimator != null) {
                    if (progressAnimator.isPaused()) {
                        progressAnimator.resume();
                    }
                }
            }
        }
    }

    /**
     * Pauses on a HomeVideoPauseEvent from elsewhere in the app, on the main thread, unless a draw
     * ad is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HomeVideoPauseEvent event) {
        //暂停播放
        if (videoView != null) {
            if (!isGdtAdShowing && !isTtAdShowing) {
                videoView.pause();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    if (progressAnimator != null) {
                        if (progressAnimator.isStarted()) {
                            progressAnimator.pause();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result on so the share SDK can complete its callbacks.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Sharing goes ahead only if every requested permission was granted; a single denial shows
        // the toast instead.
        if (requestCode == 123) {
            boolean isGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                }
            }
            if (isGranted) {
                // 同意了授权
                if (shareChannel == 1) {
                    shareVideo(SHARE_MEDIA.QQ);
                } else {
                    shareVideo(SHARE_MEDIA.QZONE);
                }
            } else {
                // 拒绝了授权
                ((BaseActivity) getActivity()).showToast("请手动开启权限,否则某些功能不可用");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindVideoContent(HomeVideoBeanNew.DataBean data) {
        // Type 4 binds a TT draw ad and type 1 binds a GDT unified ad; any other type adds nothing
        // to the page.
        if (data.getType() == 4) {
            isTtAdShowing = true;
            //重置View层级外观,以及隐藏关注和更多罩层的View变为可见
            showOverlayViews();
            // After showOverlayViews, the nickname, title and avatar are hidden, leaving the like,
            // share and more controls.
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            if (data.getTtVideos() != null) {
                mHomeProgress.setVisibility(View.VISIBLE);
                TTDrawFeedAd ad = data.getTtVideos();
                // Inflated with no parent; it is added to the page's videoLayout at the end of
                // this branch.
                adDrawContainer = (AdDrawContainerView) View.inflate(context, R.layout.item_tt_ad_video_layout, null);
                adDrawContainer.setPlayContainer(currentHolder.cover);
                RelativeLayout.LayoutParams videoAdViewLayoutParams;
                videoAdViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                videoAdViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adDrawContainer.addView(ad.getAdView(), 0, videoAdViewLayoutParams);

                TextView actionTitleView = adDrawContainer.findViewById(R.id.action_title);
                TextView actionView = adDrawContainer.findViewById(R.id.action);
                TextView titleView = adDrawContainer.findViewById(R.id.title);
                TextView briefView = adDrawContainer.findViewById(R.id.brief);
                ImageView logoView = adDrawContainer.findViewById(R.id.logo);
                // Download-type ads get a listener for download progress.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new AdDownloadListener("短视频插入"));
                }
                ad.setActivityForDownloadApp((MainActivity)context);
                // The ad icon goes into the avatar view when it has a URL; otherwise the ad logo
                // bitmap is shown there.
                if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                    ImageLoader.load(context, ad.getIcon().getImageUrl(), mHomeHeadIv);
                } else {
                    mHomeHeadIv.setImageBitmap(ad.getAdLogo());
                }
                if (ad.getAdLogo() != null) {
                    logoView.setImageBitmap(ad.getAdLogo());
                } else {
                    logoView.setImageBitmap(null);
                }
                // nextInt(2000) gives 0 to 1999, and values below 500 get 500 added, so the count
                // ends up between 500 and 1999. For example 120 becomes 620, while 1500 stays. It
                // is stored on the item, so rebinding the same item object shows the same number.
                if (data.getDigg_count() == 0) {
                    int ext = (new Random()).nextInt(2000);
                    if (ext < 500) {
                        ext = ext + 500;
                    }
                    data.setDigg_count(ext);
                }
                if (data.getTransmit_count() == 0) {
                    int ext = (new Random()).nextInt(2000);
                    if (ext < 500) {
                        ext = ext + 500;
                    }
                    data.setTransmit_count(ext);
                }
                mGoodCountTxt.setText(String.valueOf(data.getDigg_count()));
                mShareCountTxt.setText(String.valueOf(data.getTransmit_count()));
                if (data.getIs_digg() == 0) {
                    isDigged = false;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                } else {
                    isDigged = true;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                }
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    titleView.setText(ad.getTitle());
                    actionTitleView.setText(ad.getTitle());
                }
                if (!TextUtils.isEmpty(ad.getDescription())) {
                    briefView.setText(ad.getDescription());
                }
                actionView.setText(ad.getButtonText());
                if (adDrawContainer != null) {
                    // 可以被点击的view, 也可以把convertView放进来意味item可被点击
                    List<View> clickViewList = new ArrayList<>();
                    // The fragment's root layout is in the clickable list, so taps anywhere on it
                    // are registered with the ad.
                    clickViewList.add(rootLayout);
                    clickViewList.add(ad.getAdView());
                    clickViewList.add(adDrawContainer);
                    clickViewList.add(titleView);
                    clickViewList.add(briefView);
                    clickViewList.add(actionTitleView);
                    // 触发创意广告的view（点击下载或拨打电话）
                    List<View> creativeViewList = new ArrayList<>();
                    creativeViewList.add(actionView);
                    ad.registerViewForInteraction(adDrawContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            if (ad != null) {
                                ((BaseActivity) getActivity()).showToast(ad.getTitle());
                                LogUtils.d(logTag, "点击");
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (ad != null) {
                                ((BaseActivity) getActivity()).showToast(ad.getTitle());
                                LogUtils.d(logTag, "被创意按钮被点击");
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            // Tells the container the ad has been displayed.
                            adDrawContainer.onAdShown();
                            if (ad != null) {
                                LogUtils.d(logTag, "显示");
                            }
                        }
                    });
                    LogUtils.d(logTag, "drawvideo duration:" + ad.getVideoDuration());
                    // The TT ad duration is in seconds, so it is multiplied by 1000. For example
                    // 35.5 s gives 35500 ms; since it is at least 30, the ring shows 2 circles,
                    // and the claim for nextVideo fires 35500 ms later unless a page change drops
                    // it.
                    int duration = (int) (ad.getVideoDuration() * 1000);
                    if (ad.getVideoDuration() >= 30) {
                        startProgressAnimation(duration, 2);
                    } else {
                        startProgressAnimation(duration, 1);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (nextVideo != null) {
                                requestGold(nextVideo, "0", false, false);
                            }
                        }
                    }, duration);
                }
            }
            currentHolder.videoLayout.addView(adDrawContainer);
        } else if (data.getType() == 1) {
            isGdtAdShowing = true;
            //重置View层级外观,以及隐藏关注和更多罩层的View变为可见
            showOverlayViews();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.VISIBLE);
            NativeUnifiedADData gdtAd = data.getGdtVideos();
            adDrawContainer = (AdDrawContainerView) View.inflate(context, R.layout.item_ad_gdt_home_video_draw_video_layout, null);
            adDrawContainer.setPlayContainer(currentHolder.cover);
            // Views inside the inflated GDT layout that the ad is bound to.
            NativeAdContainer container = adDrawContainer.findViewById(R.id.native_ad_container);
            MediaView mediaView = adDrawContainer.findViewById(R.id.gdt_media_view);
            TextView actionView = adDrawContainer.findViewById(R.id.action);
            TextView titleView = adDrawContainer.findViewById(R.id.title);
            TextView briefView = adDrawContainer.findViewById(R.id.brief);
            // Shows the ad icon in the avatar view, or clears it when there is no icon URL.
            if (gdtAd.getIconUrl() != null && !TextUtils.isEmpty(gdtAd.getIconUrl())) {
                ImageLoader.load(context, gdtAd.getIconUrl(), mHomeHeadIv);
            } else {
                mHomeHeadIv.setImageBitmap(null);
            }
            // Same display counts as the TT branch, between 500 and 1999, stored on the item.
            if (data.getDigg_count() == 0) {
                int ext = (new Random()).nextInt(2000);
                if (ext < 500) {
                    ext = ext + 500;
                }
                data.setDigg_count(ext);
            }
            if (data.getTransmit_count() == 0) {
                int ext = (new Random()).nextInt(2000);
                if (ext < 500) {
                    ext = ext + 500;
                }
                data.setTransmit_count(ext);
            }
            mGoodCountTxt.setText(String.valueOf(data.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(data.getTransmit_count()));
            if (data.getIs_digg() == 0) {
                isDigged = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {
                isDigged = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }
            if (!TextUtils.isEmpty(gdtAd.getTitle())) {
                titleView.setText(gdtAd.getTitle());
            } else {
                titleView.setText("");
            }
            if (!TextUtils.isEmpty(gdtAd.getDesc())) {
                briefView.setText(gdtAd.getDesc());
            } else {
                briefView.setText("");
            }
            int appStatus = gdtAd.getAppStatus();
            // The app status picks the button label; status 4 shows the download progress as a
            // percentage, and any status not listed shows the browse label.
            switch (appStatus) {
                case 0:
                    actionView.setText("下载");
                    break;
                case 1:
                    actionView.setText("启动");
                    break;
                case 2:
                    actionView.setText("更新");
                    break;
                case 4:
                    actionView.setText(gdtAd.getProgress() + "%");
                    break;
                case 8:
                    actionView.setText("安装");
                    break;
                case 16:
                    actionView.setText("下载失败，重新下载");
                    break;
                default:
                    actionView.setText("浏览");
                    break;
            }
            //绑定自渲染的media-view
            List<View> clickViews = new ArrayList<>();
            // Only the native container is registered as clickable.
            clickViews.add(container);
            gdtAd.bindAdToView(context, container, null, clickViews);
            VideoOption.Builder builder = new VideoOption.Builder();
            // Video plays automatically with sound, without user controls or a detail page.
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(false);
            builder.setEnableUserControl(false);
            gdtAd.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    LogUtils.d(logTag, "---GDT-DRAW_AD:onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    LogUtils.d(logTag, "---GDT-DRAW_AD:onVideoLoading");
                }

                @Override
                public void onVideoReady() {
                    LogUtils.d(logTag, "---GDT-DRAW_AD:onVideoReady");
                }

                @Override
                public void onVideoLoaded(int i) {
                    LogUtils.d(logTag, "---GDT-DRAW_AD:onVideoLoaded:" + i);
                }

                @Override
                public void onVideoStart() {
                    adDrawContainer.onAdShown();
                    LogUtils.d(logTag, "---GDT-DRAW_AD:onVideoStart-duration:" + gdtAd.getVideoDuration() + "-price:" + gdtAd.getAppPrice());
                    // GDT durations are in milliseconds, hence the 30000 threshold. For example
                    // 45000 gives 2 circles and a claim 45 s later.
                    int duration = gdtAd.getVideoDuration();
                    if (gdtAd.getVideoDuration() >= 30000) {
                        startProgressAnimation(duration, 2);
                    } else {
                        startProgressAnimation(duration, 1);
                    }
                    //call requestgold if ad is over
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (nextVideo != null) {
                                requestGold(nextVideo, "0", false, false);
                            }
                        }
                    }, duration);
                }

                @Override
                public void onVideoPause() {
                    LogUtils.d(logTag, "---GDT-DRAW_AD:onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    LogUtils.d(logTag, "---GDT-DRAW_AD:onVideoResume-current:" + gdtAd.getVideoCurrentPosition());
                    // On resume the timer covers only the rest of the video: 30000 - 12000 = 18000
                    // ms gives 1 circle and a claim after 18 s. The timer from onVideoStart may
                    // still be pending, but rewardRequested lets only the first one send a claim.
                    int duration = gdtAd.getVideoDuration() - gdtAd.getVideoCurrentPosition();
                    if (duration >= 30000) {
                        startProgressAnimation(duration, 2);
                    } else {
                        startProgressAnimation(duration, 1);
                    }
                    //call requestgold if ad is over
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (nextVideo != null) {
                                requestGold(nextVideo, "0", false, false);
                            }
                        }
                    }, duration);
                }

                @Override
                public void onVideoCompleted() {
                    LogUtils.d(logTag, "---GDT-DRAW_AD:onVideoCompleted");
                }

                @Override
                public void onVideoStop() {
                    LogUtils.d(logTag, "---GDT-DRAW_AD:onVideoStop");
                }

                @Override
                public void onVideoError(AdError adError) {
                    LogUtils.d(logTag, "---GDT-DRAW_AD:onVideoError:" + adError.getErrorMsg());
                }

                @Override
                public void onVideoClicked() {
                    LogUtils.d(logTag, "---GDT-DRAW_AD:onVideoClicked");
                }
            });
            currentHolder.videoLayout.addView(adDrawContainer);
        }
    }

    /**
     * Chooses the end ad by ad_type. "h5" and "app" are server-supplied ads, and "native" picks an
     * SDK ad by play_ad. Any other ad_type shows no ad and makes no claim here. When all ads are
     * hidden, the claim is sent directly.
     */
    private void showEndAd(HomeVideoBeanNew.DataBean bean) {
        /** 广告策略调整 */
        if (AppConfig.getConfig() != null && !AppConfig.getConfig().hide_all_ad) {
            if (bean.getAd_type().equals("h5")) {
                //h5 ad
                showH5Ad(bean);
            } else if (bean.getAd_type().equals("app")) {
                //app ad
                showAppAd(bean);
            } else if (bean.getAd_type().equals("native")){ //native 广告,信息流
                if (!TextUtils.isEmpty(bean.getPlay_ad())) {
                    LogUtils.d(logTag, "show ad " + bean.getPlay_ad());
                    // With use_toutiao set, every end ad comes from TT: reward or interstitial
                    // loads a reward video, and anything else loads a feed ad.
                    if (AppConfig.getConfig().isUse_toutiao()) {
                        if (bean.getPlay_ad().equals("native")) {
                            //toutiao feedAd
                            loadTtFeedAd(bean, 1, false);
                        } else if (bean.getPlay_ad().equals("reward") ||
                                bean.getPlay_ad().equals("interstitial")) {
                            loadTtRewardAd(bean, false);
                        } else {
                            loadTtFeedAd(bean, 1, false);
                        }
                    } else {
                        if (bean.getPlay_ad().equals("native")) {
                            //广告策略替换
                            ArrayList<String> advList = AppConfig.getConfig().getNative_ad();
                            if (advList != null && advList.size() > 0) {
                                // Round robin: the counter modulo the list size picks the source.
                                // With [toutiao, tencent] and a counter of 5, 5 % 2 = 1 picks
                                // tencent. The counter goes up after every pick, even when the
                                // entry matches neither name and nothing loads.
                                int index = SpUtils.getInt("native_poll");
                                index = index % advList.size();
                                if (advList.get(index).equals("toutiao")) {
                                    loadTtFeedAd(bean, 1, false);
                                } else if (advList.get(index).equals("tencent")) {
                                    loadTencentFeedAd(bean, 2, false);
                                }
                                SpUtils.put("native_poll", SpUtils.getInt("native_poll") + 1);
                            }
                        } else if (bean.getPlay_ad().equals("reward") ||
                                bean.getPlay_ad().equals("interstitial")) {
                            ArrayList<String> advList = AppConfig.getConfig().getReward_ad();
                            if (advList != null && advList.size() > 0) {
                                // Reward ads keep their own rotation counter, separate from
                                // native_poll.
                                int index = SpUtils.getInt("short_video_over_reward_poll");
                                index = index % advList.size();
                                if (advList.get(index).equals("toutiao")) {
                                    loadTtRewardAd(bean, false);
                                } else if (advList.get(index).equals("tencent")) {
                                    loadTencentRewardAd(bean);
                                }
                                SpUtils.put("short_video_over_reward_poll", SpUtils.getInt("short_video_over_reward_poll") + 1);
                            }
                        }
                    }
                } else {
                    //没有广告
                    requestGold(bean, "0", false, false);
                }
            }
        } else {
            requestGold(bean, "0", false, false);
        }
    }

    /**
     * Shows a server-supplied ad in the page. The shown record is queued and saved to SpUtils as
     * JSON, media is chosen by file extension, and taps open the target. A second after showing,
     * it records the ad in adRecord and claims gold; a swipe within that second drops the claim.
     */
    private void showAppAd(final HomeVideoBeanNew.DataBean bean) {
        hideOverlayViews();
        final PlatformAdRecord record = new PlatformAdRecord();
        record.set_show(true);
        record.setId(bean.getId());
        if (pendingPlatformAds == null) {
            pendingPlatformAds = new LinkedBlockingQueue<>();
        }
        pendingPlatformAds.add(record);
        SpUtils.put("platform_record_h5_app", new Gson().toJson(record));
        RelativeLayout container = (RelativeLayout) View.inflate(context, R.layout.item_ad_tt_video_home_app_layout, null);
        VideoView video = container.findViewById(R.id.video);
        ImageView cover = container.findViewById(R.id.cover);
        ImageView logo = container.findViewById(R.id.logo);
        TextView title = container.findViewById(R.id.title);
        TextView detail = container.findViewById(R.id.detail);
        TextView action = container.findViewById(R.id.action);
        if (!TextUtils.isEmpty(bean.getAd_logo_url())) {
            Glide.with(context).load(bean.getAd_logo_url()).into(logo);
        }
        if (!TextUtils.isEmpty(bean.getAd_source())) {
            title.setText(bean.getAd_source());
        }
        if (!TextUtils.isEmpty(bean.getAd_detail())) {
            detail.setText(bean.getAd_detail());
        }
        if (!TextUtils.isEmpty(bean.getAd_media_path())) {
            // Only .jpg and .mp4 paths are shown; any other extension leaves both media views in
            // their layout defaults.
            if (bean.getAd_media_path().endsWith(".jpg")) {
                video.setVisibility(View.GONE);
                cover.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getAd_media_path()).into(cover);
            } else if (bean.getAd_media_path().endsWith(".mp4")) {
                video.setVisibility(View.VISIBLE);
                cover.setVisibility(View.GONE);
                video.setVideoPath(bean.getAd_media_path());
                video.start();
            }
        }
        if (!TextUtils.isEmpty(bean.getAd_target_url())) {
            // An .apk target shows the download label; any other target shows the open label.
            if (bean.getAd_target_url().endsWith(".apk")) {
                action.setText("下载");
            } else {
                action.setText("打开");
            }
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // record is the same object placed in pendingPlatformAds, so marking it clicked
                // also updates the queued entry before the saved copy is rewritten.
                record.set_click(true);
                SpUtils.put("platform_record_h5_app", new Gson().toJson(record));
                if (!TextUtils.isEmpty(bean.getAd_target_url())) {
                    if (bean.getAd_target_url().endsWith(".apk")) {
                        ApkDownloader.getInstance().download(bean.getAd_target_url(), bean.getAd_source(), bean.getAd_app_package());
                    } else {
                        Intent web = new Intent();
                        web.setClass(context, CommonWebActivity.class);
                        web.putExtra("url", bean.getAd_target_url());
                        context.startActivity(web);
                    }
                }
                if (!TextUtils.isEmpty(bean.getAclick_url())) {
                    AppConfig.reportUrl(context, bean.getAclick_url());
                }
            }
        });
        currentHolder.videoLayout.addView(container);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fresh AdRecord carries the ad type as platform and the unit id, so this claim
                // is sent with click_reward "1".
                adRecord = new AdRecord();
                adRecord.setPlatform(bean.getAd_type());
                adRecord.setId(bean.getAd_unit_id());
                requestGold(bean, "0", false, false);
            }
        }, 1000);
        // The show URL is reported straight away, without waiting for the one-second claim.
        if (!TextUtils.isEmpty(bean.getAshow_url())) {
            AppConfig.reportUrl(context, bean.getAshow_url());
        }
    }

    /**
     * An h5 ad that has a media path is shown like an app ad. Otherwise its target URL loads in a
     * WebView, with the same pending record and one-second claim as showAppAd.
     */
    private void showH5Ad(final HomeVideoBeanNew.DataBean bean) {
        if (!TextUtils.isEmpty(bean.getAd_media_path())) {
            showAppAd(bean);
        } else {
            hideOverlayViews();
            final PlatformAdRecord record = new PlatformAdRecord();
            record.set_show(true);
            record.setId(bean.getId());
            if (pendingPlatformAds == null) {
                pendingPlatformAds = new LinkedBlockingQueue<>();
            }
            pendingPlatformAds.add(record);
            SpUtils.put("platform_record_h5_app", new Gson().toJson(record));
            RelativeLayout container = (RelativeLayout) View.inflate(context, R.layout.item_ad_tt_video_home_h5_layout, null);
            WebView web = container.findViewById(R.id.web);
            currentHolder.videoLayout.addView(container);
            //webView常用设置
            WebSettings mWebSettings = web.getSettings();
            // JavaScript is on, the cache is skipped and zoom is off.
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setSupportZoom(false);
            mWebSettings.setBuiltInZoomControls(false);//隐藏缩放按钮
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // http and https links load inside the same WebView; for any other scheme it
                    // returns false, leaving the default handling.
                    if (url.startsWith("http://") || url.startsWith("https://")){

                        view.loadUrl(url);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            web.loadUrl(bean.getAd_target_url());
            web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the queued record is marked clicked here; the copy saved in SpUtils
                    // keeps its earlier value.
                    record.set_click(true);
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adRecord = new AdRecord();
                    adRecord.setPlatform(bean.getAd_type());
                    adRecord.setId(bean.getAd_unit_id());
                    requestGold(bean, "0", false, false);
                }
            }, 1000);
            if (!TextUtils.isEmpty(bean.getAshow_url())) {
                AppConfig.reportUrl(context, bean.getAshow_url());
            }
        }
    }

    /**
     * Picks the position id in round-robin order from the config list, resetting the counter to 0
     * once it reaches the list size. With 3 ids and a stored 3, it resets, uses the first id and
     * stores 1. With no ids it returns without loading or claiming. Results go to
     * HomeV40Fragment$GdtAdListener along with the load type, item, fallback flag and chosen id.
     */
    final void loadTencentFeedAd(final HomeVideoBeanNew.DataBean bean, final int loadType, final boolean isFallback) {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        String posId = "";
        if (AppConfig.getConfig().getTencent_feed_ad() != null && AppConfig.getConfig().getTencent_feed_ad().size() > 0) {
            ArrayList<String> ads = AppConfig.getConfig().getTencent_feed_ad();
            if (SpUtils.getInt("sp_ad_gdt_epoll_short_video_over") >= ads.size()) {
                SpUtils.put("sp_ad_gdt_epoll_short_video_over", 0);
            }
            int index = SpUtils.getInt("sp_ad_gdt_epoll_short_video_over");
            posId =  ads.get(index);
            ++index;
            SpUtils.put("sp_ad_gdt_epoll_short_video_over", index);
        }
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        NativeExpressAD adManager = new NativeExpressAD(context, adSize, posId, new HomeV40Fragment$GdtAdListener(this, loadType, bean, isFallback, posId));
        VideoOption.Builder builder = new VideoOption.Builder();
        // 设置视频最大时长，单位：秒
        builder.setMaxVideoDuration(30);
        // 设置自动播放策略，AutoPlayPolicy.ALWAYS或AutoPlayPolicy.NEVER或AutoPlayPolicy.WIFI
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        adManager.setVideoOption(builder.build());
        adManager.loadAD(1);
    }

    //load tencent reward ad
    private RewardVideoAD rewardVideoAd;
    /**
     * When the ad loads, it is shown on the main thread and gold is claimed at once, without
     * waiting for onReward. If the ad had already been shown, a new one is loaded. A load error
     * falls back to a TT feed ad.
     */
    private void loadTencentRewardAd(final HomeVideoBeanNew.DataBean bean) {
        rewardVideoAd = new RewardVideoAD(context, "7023458951578566", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                if (rewardVideoAd != null && !rewardVideoAd.hasShown()) {
                    // 展示激励视频广告，广告可见才能发放奖励
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAd.showAD();
                        }
                    });
                    requestGold(bean, "0", false, false);
                } else {
                    loadTencentRewardAd(bean);
                }
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
            }

            @Override
            public void onADClick() {
                // 用户点击了广告

                bean.setAd_clicked(true);
                //save ad info for report only if there is ad clicked
                if (bean.isClick_reward()) {
                    saveAdRecord("tencent", "激励视频");
                }

            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
            }

            @Override
            public void onError(AdError adError) {
                //降级
                loadTtFeedAd(bean, 1, false);
            }

            @Override
            public void onVideoCached() {
            }
        });
        rewardVideoAd.loadAD();
    }

    private void loadTtRewardAd(final HomeVideoBeanNew.DataBean bean, boolean isChaping) {
        // Asks for a vertical reward video sized 1080 by 1920 for the stored user. A load error
        // falls back to a TT feed ad.
        TTAdNative ttAdNative = AdManager.getInstance().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945040308")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(SpUtils.getString("userId"))
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                loadTtFeedAd(bean, 1, false);
                LogUtils.d(logTag, "tt reward error:" + i + "---" + s);
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.d(logTag, "tt reward video cached!");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // Resets the app-wide reward state before this ad is shown.
                MyApplication.getInstance().setRewardState(0);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d(logTag, "reward show!");
                        AdUtils.reportAdShow(ad);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        bean.setAd_clicked(true);
                        //save ad info for report only if there is ad clicked
                        if (bean.isClick_reward()) {
                            saveAdRecord("toutiao", "945040308");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d(logTag, "reward closed!");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d(logTag, "reward complete!");
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        LogUtils.d(logTag, "reward:" + b + "---" + i + "---" + s);
                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                    }
                });
                // Shown through the handler on the main thread, with the context cast to
                // MainActivity; the claim right after it does not wait for the video to finish.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ad.showRewardVideoAd((MainActivity)context);
                    }
                });
                requestGold(bean, "0", false, false);
            }
        });
    }

    /**
     * Asks for one feed ad and passes the result to AdFeedListener along with the load type, retry
     * flag and item.
     */
    final void loadTtFeedAd(final HomeVideoBeanNew.DataBean bean, final int loadType, final boolean isRetry) {
        LogUtils.d(logTag, "tt");
        TTAdNative ttAdNative = AdManager.getInstance().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("906719677")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        ttAdNative.loadFeedAd(adSlot, new AdFeedListener(this, loadType, isRetry, bean));
    }

    private void reportWatchTime(int time) {
    }
}
