/*
 * Shows a vertically paged feed of short videos fetched batch by batch from the server, splices
 * draw-feed ads from two ad SDKs into that feed, and asks the server for gold rewards once a video
 * or ad has run long enough. One IjkVideoView is moved by playVideoAt into the container of the
 * page on screen; playVideoAt also fills the side panel, starts the ring progress animation and
 * posts reward timers on the shared Handler. loadVideoList feeds the adapter and starts ad loads
 * whose callbacks insert ad items into the adapter's own list. When a plain video ends, showEndAd
 * picks an end ad, and requestGoldReward sends along any ad click or show records gathered
 * meanwhile.
 */
package com.belvoro.sound.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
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
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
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
import com.belvoro.sound.adapter.VideoListV2Adapter;
import com.belvoro.sound.bean.AdRecord;
import com.belvoro.sound.bean.HomeVideoPauseEvent;
import com.belvoro.sound.bean.MyCenterEvent;
import com.belvoro.sound.bean.PlatformAdRecord;
import com.belvoro.sound.ad.AdStatistics;
import com.belvoro.sound.ad.AppConfig;
import com.belvoro.sound.manager.AdManagerV2;
import com.belvoro.sound.cache.VideoCache;
import com.belvoro.sound.manager.ApkDownloader;
import com.belvoro.sound.manager.UmengTokenStore;
import com.belvoro.sound.dialog.ShortVideoCommentFragment;
import com.belvoro.sound.dialog.ShareDialog;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.dto.NewBaseBean;
import com.belvoro.sound.dto.NewTakeGoldBean;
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
import com.belvoro.sound.widget.ViewPagerLayoutManager;
import com.belvoro.sound.widget.controller.VideoController;
import com.belvoro.sound.widget.PageListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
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

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class HomeV2Fragment extends BaseFragment {
    static final String TAG = HomeV2Fragment.class.getSimpleName();
    /**
     * ButterKnife fills these annotated views in onCreateView and Unbinder.unbind clears them in
     * onDestroyView. This is why code that can run after the view is gone, such as the animator
     * update, requestGoldReward's response and hideInfoViews, checks some of them for null.
     */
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
    /**
     * A RecyclerView paged one item at a time by the ViewPagerLayoutManager set in initPlayer,
     * which reports page changes through a PageListener. The code that places the player and ads
     * takes getChildAt(0) of this view as the page on screen.
     */
    @BindView(R.id.home_pager)
    RecyclerView mVerticalViewPager;
    /**
     * The one player for all plain videos. No page owns a player of its own: playVideoAt detaches
     * it from the container of the page being left and adds it to the new page. It is released
     * when the page holding it is released and again in onDestroyView.
     */
    private IjkVideoView videoView;
    /**
     * Holds the feed. getData() is read and changed in place by the ad insert passes and is
     * indexed by currentIndex for likes, shares and comments, so an ad inserted at or before
     * currentIndex changes which item currentIndex names.
     */
    private VideoListV2Adapter adapter;
    @BindView(R.id.home_nickname_tv)
    TextView mHomeNicknameTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.home_head_iv)
    ImageView mHomeHeadIv;
    @BindView(R.id.home_more_btn)
    ImageView mHomeMoreBtn;
    @BindView(R.id.home_share_btn)
    TextView mHomeShareBtn;
    @BindView(R.id.home_good_btn)
    TextView mHomeGoodBtn;
    @BindView(R.id.home_red_ticket_iv)
    ImageView mHomeRedTicketIv;
    @BindView(R.id.home_red_ticket_ll)
    LinearLayout mHomeRedTicketLl;
    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;
    /**
     * Adapter position of the page on screen. onPageSelected sets it only after playVideoAt has
     * run, so inside playVideoAt it still names the page being left.
     */
    private int currentIndex = 0;
    /**
     * Set at the end of playVideoAt from currentIndex, which at that point still holds the
     * position being left, so it names the previous page. On the first call, from onInitComplete,
     * both are 0.
     */
    private int lastIndex = 0;
    private int adInsertIndex = 0;
    /**
     * Batch counter of the video list. At 1, loadVideoList replaces the adapter's data;
     * onPageSelected raises it when the last item is shown, so later responses are appended. The
     * request itself pages by the last video id kept in SpUtils, not by this number.
     */
    private int pageNumber = 1;
    /**
     * Sent by reportTransmit as the video id when the current item is not a plain video (its type
     * is not 0).
     */
    private String videoId = "";
    /**
     * Id of the plain video playing, or empty on an ad page. toggleDigg sends it to the server,
     * and onPageSelected reports watch time only when it is non-empty, that is, when the page
     * being left was a video.
     */
    private String currentVideoId = "";
    /**
     * The item on screen, set first thing in playVideoAt. The cache listener compares its URL with
     * each cache update, so updates for videos that were only preloaded are ignored.
     */
    private HomeVideoBeanNew.DataBean currentVideo;
    Unbinder unbinder;
    Context context;
    private VideoController videoController;
    private boolean isCompleted = false;
    /**
     * Pools of loaded ads waiting to be placed in the feed. The insert passes take from index 0
     * and remove what they use; the SDK load callbacks append. gdtFeedAds feeds insertNativeAds,
     * while ttDrawAds and gdtDrawAds feed insertDrawAds.
     */
    private ArrayList<NativeExpressADView> gdtFeedAds = new ArrayList<>();
    private ArrayList<TTFeedAd> ttFeedAds = new ArrayList<>();
    private ArrayList<TTDrawFeedAd> ttDrawAds = new ArrayList<>();
    private ArrayList<NativeUnifiedADData> gdtDrawAds = new ArrayList<>();
    /**
     * Built with the looper of the thread that creates the fragment. It carries reward timers,
     * cache-driven playback starts and ad shows. playVideoAt and onDestroyView clear all of its
     * callbacks, which cancels every pending timer of the page being left.
     */
    Handler handler = new Handler();
    // The pending reward timer of the video or GDT draw ad shown; a pause removes it, a start or
    // resume posts it again.
    private Runnable rewardRunnable;
    /**
     * Which share target was picked before a permission request: 1 for QQ, anything else for
     * QZONE. It has to outlive the request because onRequestPermissionsResult reads it to finish
     * the share.
     */
    private int sharePlatform;
    /**
     * Platform and id of the last clicked reward ad, or of an H5 or app end ad just shown.
     * requestGoldReward sends both with the next reward request and then blanks them, so each
     * record rides along with one reward request only.
     */
    private AdRecord adRecord = new AdRecord();
    private AdManagerV2 adManager;
    private RelativeLayout rootLayout;
    /**
     * FIFO of show and click records for H5 and app end ads. It is created lazily, filled by
     * showAppAd and showH5Ad and by onCreateView from the copy saved in SpUtils, and drained one
     * record per reward request.
     */
    private LinkedBlockingQueue<PlatformAdRecord> platformAdQueue;
    /**
     * Receives cache progress for every URL VideoCache handles, including preloads. Status 4
     * switches the current video to its cached file; status -1 plays it straight from the network
     * and logs an analytics event. Both paths act only when the URL equals the current video's
     * URL, and both post to the handler so the player is driven from the handler's thread.
     */
    private VideoCache.CacheListener videoCacheListener = new VideoCache.CacheListener() {

        @Override
        public void onCacheUpdate(final String url, int status, int percentsAvailable) {
            if (currentVideo != null) {
                if (status == 4) {
                    if (!TextUtils.isEmpty(currentVideo.getChanel_url()) && currentVideo.getChanel_url().equals(url)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The cache file's path as a file URL. This can restart a video
                                // that playVideoAt already began from the network, now reading the
                                // finished file.
                                String path = "file://" + VideoCache.getCacheFile(url).getPath();
                                LogUtils.d(TAG,"path:"+path);
                                videoView.setUrl(path);
                                videoView.setScreenScale(5);

                                // A play_ad of none selects looping, since such a video earns its
                                // reward from the timer posted in onVideoStarted and has no end
                                // ad. Any other value plays once, so onComplete can show the end
                                // ad.
                                if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                                            .setLooping()
                                            .build();
                                    videoView.setPlayerConfig(playerConfig);
                                } else {
                                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                                            .build();
                                    videoView.setPlayerConfig(playerConfig);
                                }
                                videoView.start();
                            }
                        });

                    }
                } else if (status == -1) {
                    if (!TextUtils.isEmpty(currentVideo.getChanel_url()) && currentVideo.getChanel_url().equals(url)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Same player setup as the cached path, but reading the remote
                                // URL.
                                videoView.setUrl(url);
                                videoView.setScreenScale(5);

                                if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                                            .setLooping()
                                            .build();
                                    videoView.setPlayerConfig(playerConfig);
                                } else {
                                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                                            .build();
                                    videoView.setPlayerConfig(playerConfig);
                                }
                                videoView.start();

                                // The failure is logged and its URL sent to analytics under event
                                // id 6022, after playback has already been started from the
                                // network.
                                LogUtils.d(TAG + "-failed", url);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("url", url);
                                MobclickAgent.onEvent(MyApplication.getInstance(), String.valueOf(6022), params);
                            }
                        });

                    }
                }
            }
        }
    };
    /**
     * The GDT reward ad being loaded. It is kept in a field because its own listener reads it to
     * check hasShown and to show it.
     */
    private RewardVideoAD rewardVideoAd = null;
    /**
     * Animator behind the ring progress view. startProgressAnimation ends the old one before
     * building a new one, and playVideoAt, pauses, errors and onDestroyView stop it, so at most
     * one drives the ring.
     */
    private ValueAnimator progressAnimator;
    private int defaultDelay = 1000;
    /**
     * Wall-clock milliseconds of the last start and completion of a plain video. onVideoStarted
     * sets the start and zeroes the end, onComplete sets the end, and ad pages zero both;
     * onPageSelected turns them into whole seconds watched.
     */
    private long videoEndTime;
    private long videoStartTime;
    private int savedIndex;
    /**
     * The item just before an ad page. The ad reward timers in bindAdItem pay the reward for this
     * video, not for the ad.
     */
    private HomeVideoBeanNew.DataBean previousVideo;
    /**
     * Side column with the like and share counts. playVideoAt hides it for ad items, and
     * bindAdItem shows it again for the two ad types it draws.
     */
    @BindView(R.id.main_right_ll)
    LinearLayout mainRightLl;
    @BindView(R.id.rl)
    RelativeLayout rl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_v2_layout, container, false);
        rootLayout = (RelativeLayout) view;
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initPlayer();
        VideoCache.getInstance().setCacheListener(videoCacheListener);
        loadVideoList();
        // The key holds JSON of the last PlatformAdRecord written by showAppAd or showH5Ad, and is
        // blanked once requestGoldReward reports the last queued record. Queuing it again lets the
        // next reward request still report a show from an earlier view.
        if (!TextUtils.isEmpty(SpUtils.getString("platform_record_h5_app"))) {
            Gson gson = new Gson();
            if (platformAdQueue == null)
                platformAdQueue = new LinkedBlockingQueue<>();
            platformAdQueue.add(gson.fromJson(SpUtils.getString("platform_record_h5_app"), PlatformAdRecord.class));
        }
        return view;
    }

    private void initPlayer() {
        // Builds the player once per view with its controller and a default one-shot config, then
        // wires the pager. playVideoAt sets the config again for each video, so this one only
        // matters until the first video starts.
        videoView = new IjkVideoView(context);
        videoController = new VideoController(context);
        videoView.setVideoController(videoController);
        videoView.setScreenScale(5);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .build();
        videoView.setPlayerConfig(playerConfig);
        adapter = new VideoListV2Adapter(context);
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(context, OrientationHelper.VERTICAL);
        mVerticalViewPager.setLayoutManager(viewPagerLayoutManager);
        mVerticalViewPager.setAdapter(adapter);

        // These page callbacks drive all playback: the first layout plays item 0, a selection
        // plays the new item and may fetch the next batch, and a release stops the player if that
        // page held it.
        viewPagerLayoutManager.setOnViewPagerListener(new PageListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only releasing the page that holds the player stops it; a neighbouring page
                // being recycled must leave the playing video alone.
                if (currentIndex == position) {
                    videoView.release();
                }
            }

            @Override
            public void onInitComplete() {
                // Plays the first item once the layout manager reports its first layout.
                playVideoAt(0);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Skips a repeated selection of the page already on screen, which would otherwise
                // restart the video and its reward timer.
                if (currentIndex == position) {
                    return;
                }
                LogUtils.d(TAG, "video index:" + position);
                // Watch time is sent only for a logged-in user, when a start was recorded, the
                // page being left was a plain video (currentVideoId non-empty) and the new page is
                // a plain video too. A completed video counts end minus start, otherwise start up
                // to now. Example: start 10,000 ms, no end, now 25,500 ms gives (25,500 − 10,000)
                // / 1000 = 15 seconds after integer truncation.
                if (!TextUtils.isEmpty(SpUtils.getString("userId")) && !TextUtils.isEmpty(currentVideoId) && adapter.getData().get(position).getType() == 0) {
                    if (videoStartTime > 0) {
                        if (videoEndTime > 0) {
                            int durSec = (int) ((videoEndTime - videoStartTime) / 1000);
                            reportWatchDuration(durSec);
                        } else {
                            int durSec = (int) ((System.currentTimeMillis() - videoStartTime) / 1000);
                            reportWatchDuration(durSec);
                        }
                    }
                }
                // playVideoAt runs before currentIndex moves, so it can still read the position
                // being left.
                playVideoAt(position);
                currentIndex = position;
                // Reaching the last item fetches the next batch while the user watches it.
                // Example: with 10 items, selecting position 9 raises pageNumber and loads more.
                if (currentIndex == adapter.getData().size() - 1) {
                    pageNumber++;
                    loadVideoList();
                }
            }
        });
    }

    /**
     * Shows the item at position. For a plain video it moves the shared player into that page,
     * fills the side panel and starts playback from cache or network; for an ad item it hides the
     * video info and lets bindAdItem draw the ad. Flags and timers of the previous page are reset
     * first, so nothing from it fires on the new page.
     */
    private void playVideoAt(int position) {
        isTtAd = false;
        isGdtAd = false;
        // Drops every pending handler task, which cancels the reward timers and cache-driven
        // starts posted for the previous page.
        handler.removeCallbacksAndMessages(null);
        currentVideo = adapter.getData().get(position);
        LogUtils.d(TAG + "--index", "startPlay:" + currentVideo.getType() + "---url:" + (!TextUtils.isEmpty(currentVideo.getChanel_url()) ? currentVideo.getChanel_url() : ""));
        // end() rather than cancel() moves the old ring animation to its final value before a new
        // one starts.
        if (progressAnimator != null) {
            progressAnimator.end();
        }
        // The player is still inside the previous page's container, and a View can have only one
        // parent, so it must be removed before the addView below.
        ViewParent parent = videoView.getParent();
        if (parent != null && parent instanceof RelativeLayout) {
            ((RelativeLayout) parent).removeView(videoView);
        }
        // Warns when CommonUtils.getAvailableStorage() is below 1024 × 1024 × 100 = 104,857,600;
        // playback goes on either way.
        if (CommonUtils.getAvailableStorage() < 1024 * 1024 * 100) {
            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_storage_full));
        }
        if (currentVideo.getType() == 0) {
            currentVideoId = String.valueOf(currentVideo.getId());
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeProgress.setVisibility(View.VISIBLE);
            showInfoViews();
            mHomeNicknameTv.setText(currentVideo.getAuthor_name());
            mHomeTitleTv.setText(currentVideo.getTitle());
            mGoodCountTxt.setText(String.valueOf(currentVideo.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(currentVideo.getTransmit_count()));
            // is_digg sets the heart icon, and isLiked mirrors it for toggleDigg's response
            // handler.
            if (currentVideo.getIs_digg() == 0) {
                isLiked = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {
                isLiked = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }
            ImageLoader.load(context, currentVideo.getAuthor_avatar(), mHomeHeadIv);
            // The first child of the pager is taken as the page on screen. Adding the player at
            // index 0 puts it under the page's other children, such as the thumb that
            // onVideoStarted hides.
            RelativeLayout playerContainer = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
            // The controller's thumb shows the cover until the video actually starts.
            Glide.with(getActivity()).load(currentVideo.getVideo_cover())
                    .into(videoController.getThumb());
            playerContainer.addView(videoView, 0);
            //判断缓存并播放
            File cache = VideoCache.getCacheFile(currentVideo.getChanel_url());
            // A cached file plays through a file URL; otherwise the remote URL plays while
            // VideoCache keeps downloading, and the cache listener may later switch to the file.
            if (cache.exists()) {
                String videoUrl = "file://" + cache.getPath();
                LogUtils.d(TAG,"videoUrl:"+videoUrl);
                videoView.setUrl(videoUrl);
                videoView.setScreenScale(5);
                if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                            .setLooping()
                            .build();
                    videoView.setPlayerConfig(playerConfig);
                } else {
                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                            .build();
                    videoView.setPlayerConfig(playerConfig);
                }
                videoView.start();
            } else {
                // Network path, with the same per-video looping choice as the cached path.
                videoView.setUrl(currentVideo.getChanel_url());
                videoView.setScreenScale(5);
                if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                            .setLooping()
                            .build();
                    videoView.setPlayerConfig(playerConfig);
                } else {
                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                            .build();
                    videoView.setPlayerConfig(playerConfig);
                }
                videoView.start();
            }

            // Set after start() and replaced for each plain video. The callbacks read the field
            // currentVideo, so they act on whatever item is current when they fire, while
            // playerContainer stays the one captured here.
            videoView.setVideoListener(new VideoListener() {
                @Override
                public void onPrepared() {

                }

                @Override
                public void onVideoStarted() {
                    playerContainer.findViewById(R.id.thumb).setVisibility(View.GONE);
                    LogUtils.d(TAG, "VideoId:" + currentVideo.getId());
                    LogUtils.d(TAG, "play position:" + videoView.getCurrentPosition());
                    LogUtils.d(TAG, "Video duration:" + videoView.getDuration());
                    // Start time is taken at actual start, not at selection, so buffering is not
                    // counted as watched; the end time is zeroed so onPageSelected measures up to
                    // now until completion.
                    videoStartTime = System.currentTimeMillis();
                    videoEndTime = 0;
                    // Time left to play, so a start after a pause paces the ring and the reward
                    // timer to what remains. Example: a 30,000 ms video at 12,000 ms gives 18,000
                    // ms and one ring circle.
                    long duration = videoView.getDuration() - videoView.getCurrentPosition();
                    startProgressAnimation(duration, 1);
                    currentVideo.setWatched(true);
                    // Videos with play_ad none have no end ad and loop; their reward is this
                    // timer. It is kept in rewardRunnable so onVideoPaused can remove it, and a
                    // later start posts it anew with the remaining time.
                    if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                        handler.postDelayed(rewardRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The play count is reset before the reward request, as onComplete
                                // also does.
                                MyApplication.getInstance().resetPlayCount();
                                requestGoldReward(currentVideo, "0", false, false);
                            }
                        }, duration);
                    }

                }

                @Override
                public void onError(IMediaPlayer mp, int framework_err, int impl_err) {
                    // The ring is cancelled and stays at its current value. The data source and
                    // both error codes go to analytics under event id 7010; no retry is made here.
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                    }
                    LogUtils.d(TAG, "player error:" + mp.getDataSource() + "----err1:" + framework_err + "---err2:" + impl_err);
                    HashMap<String, String> params = new HashMap<>();
                    if (!TextUtils.isEmpty(mp.getDataSource()))
                        params.put("url", mp.getDataSource());
                    params.put("framework_err", String.valueOf(framework_err));
                    params.put("impl_err", String.valueOf(impl_err));
                    MobclickAgent.onEvent(MyApplication.getInstance(), String.valueOf(7010), params);
                }

                @Override
                public void onInfo(int what, int extra) {
                    LogUtils.d(TAG, "video-onInfo:" + what + extra);
                }

                @Override
                public void onVideoPaused() {
                    // The ring is cancelled and the pending reward timer removed, so a paused
                    // video earns nothing until the timer is posted again.
                    LogUtils.d(TAG, "video onPause!");
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                    }
                    handler.removeCallbacks(rewardRunnable);
                }

                @Override
                public void onComplete() {
                    // Records the end time for the watch-time report. A video with play_ad none
                    // shows no end ad here; any other value, empty included, goes to showEndAd,
                    // which decides between an ad and a direct reward.
                    videoEndTime = System.currentTimeMillis();
                    LogUtils.d(TAG, "onComplete!!!!!");
                    MyApplication.getInstance().resetPlayCount();
                    if (TextUtils.isEmpty(currentVideo.getPlay_ad()) || !currentVideo.getPlay_ad().equals("none")) {
                        showEndAd(currentVideo);
                    }
                }
            });
        } else {
            //广告
            previousVideo = adapter.getData().get(position - 1);
            // Ad item: previousVideo is the entry just before it, and the ad's reward timer pays
            // for that video. The id and both times are cleared so onPageSelected reports no watch
            // time when leaving an ad page.
            currentVideoId = "";
            videoStartTime = 0;
            videoEndTime = 0;
            mainRightLl.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.GONE);
            hideInfoViews();
            bindAdItem(currentVideo);
        }
        lastIndex = currentIndex;
    }

    /**
     * Draws an ad item into the page on screen. Type 4 is a TT ad: a draw video ad when
     * getTtVideos is set, else a native feed ad whose layout follows its image mode. Type 1 is a
     * GDT unified draw video bound to a MediaView. Draw ads start the ring and post a reward timer
     * for previousVideo that fires after the ad's length; feed ads post none.
     */
    private void bindAdItem(HomeVideoBeanNew.DataBean currentVideo) {
        RelativeLayout playerContainer = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
        if (currentVideo.getType() == 4) {
            // isTtAd keeps onHiddenChanged from starting the detached player over the ad.
            isTtAd = true;
            showInfoViews();
            // Ad pages keep the count column but hide the name, title and avatar, whose place the
            // ad's own layout takes.
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            View view = null;
            if (currentVideo.getTtVideos() != null) {
                mHomeProgress.setVisibility(View.VISIBLE);
                TTDrawFeedAd drawFeedAd = currentVideo.getTtVideos();
                RelativeLayout convertView = (RelativeLayout) View.inflate(context, R.layout.item_tt_ad_video_layout, null);
                view = convertView;

                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                p.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The SDK's ad view goes in at index 0, centered, under the text views of the
                // inflated layout.
                convertView.addView(drawFeedAd.getAdView(), 0, p);
                TextView action_title = convertView.findViewById(R.id.action_title);
                TextView action = convertView.findViewById(R.id.action);
                TextView title = convertView.findViewById(R.id.title);
                TextView brief = convertView.findViewById(R.id.brief);
                ImageView logo = convertView.findViewById(R.id.logo);
                // The SDK gets the activity for download ads; the cast requires the host to be a
                // MainActivity.
                drawFeedAd.setActivityForDownloadApp((MainActivity) context); //（建议）设置Activity，用于回调时的页面刷新以及Activity的生命周期same with splash，only for download app

                // The avatar gets the ad's icon, or else its logo bitmap.
                if (drawFeedAd.getIcon() != null && !TextUtils.isEmpty(drawFeedAd.getIcon().getImageUrl())) {
                    ImageLoader.load(context, drawFeedAd.getIcon().getImageUrl(), mHomeHeadIv);
                } else {
                    mHomeHeadIv.setImageBitmap(drawFeedAd.getAdLogo());
                }
                if (drawFeedAd.getAdLogo() != null) {
                    logo.setImageBitmap(drawFeedAd.getAdLogo());
                } else {
                    logo.setImageBitmap(null);
                }

                // A count of 0 is replaced by a random one kept on the item. nextInt(2000) gives 0
                // to 1999, and values under 500 are raised by 500, so the result lies in 500 to
                // 1999: 123 becomes 623, 1,200 stays 1,200. Because it is stored, going back to
                // the ad shows the same number.
                if (currentVideo.getDigg_count() == 0) {
                    int random = new Random().nextInt(2000);
                    currentVideo.setDigg_count(random < 500 ? random + 500 : random);
                }
                if (currentVideo.getTransmit_count() == 0) {
                    int random = new Random().nextInt(2000);
                    currentVideo.setTransmit_count(random < 500 ? random + 500 : random);
                }
                mGoodCountTxt.setText(String.valueOf(currentVideo.getDigg_count()));
                mShareCountTxt.setText(String.valueOf(currentVideo.getTransmit_count()));
                if (currentVideo.getIs_digg() == 0) {
                    isLiked = false;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                } else {
                    isLiked = true;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                }

                if (!TextUtils.isEmpty(drawFeedAd.getTitle())) {
                    title.setText(drawFeedAd.getTitle());
                    action_title.setText(drawFeedAd.getTitle());
                }
                if (!TextUtils.isEmpty(drawFeedAd.getDescription())) {
                    brief.setText(drawFeedAd.getDescription());
                }
                action.setText(drawFeedAd.getButtonText());

                if (view != null) {
                    // The click views include rootLayout, so a tap anywhere on the fragment counts
                    // as an ad click; the action text is registered as the creative view.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(rootLayout);//可点击view
                    clickViews.add(drawFeedAd.getAdView());
                    clickViews.add(view);
                    clickViews.add(title);
                    clickViews.add(brief);
                    clickViews.add(action_title);
                    List<View> creativeViews = new ArrayList<>();
                    creativeViews.add(action);

                    drawFeedAd.registerViewForInteraction(convertView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            // A click only shows a toast with the ad title and logs; no reward
                            // record is saved for draw ad clicks.
                            if (ad != null) {
                                ((BaseActivity) getActivity()).showToast(ad.getTitle());
                                LogUtils.d(TAG, "点击");
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (ad != null) {
                                ((BaseActivity) getActivity()).showToast(ad.getTitle());
                                LogUtils.d(TAG, "被创意按钮被点击");
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (ad != null) {
                                LogUtils.d(TAG, "显示");
                            }
                        }
                    });
                    LogUtils.d(TAG, "drawvideo duration:" + drawFeedAd.getVideoDuration());
                    // getVideoDuration is in seconds here, hence the × 1000. Ads of 30 s or more
                    // draw the ring in 2 circles: 45 s gives 45,000 ms and 2 circles, 15 s gives
                    // 15,000 ms and 1 circle.
                    int duration = (int) (1000 * drawFeedAd.getVideoDuration());
                    if (drawFeedAd.getVideoDuration() >= 30) {
                        startProgressAnimation(duration, 2);
                    } else {
                        startProgressAnimation(duration, 1);
                    }

                    // This timer is not stored in rewardRunnable, so pausing does not remove it;
                    // only the handler clearing in playVideoAt or onDestroyView does. It pays
                    // previousVideo's reward once the ad's length has passed.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (previousVideo != null) {
                                requestGoldReward(previousVideo, "0", false, false);
                            }
                        }
                    }, duration);
                }
            } else {
                // Native feed ad: one of four layouts is chosen by image mode, and each is filled
                // with icon, title, description and logo where the ad has them.
                TTNativeAd ttFeedAd = currentVideo.getTts();
                if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {//小图
                    view = View.inflate(getActivity(), R.layout.item_tt_ad_small_pic, null);
                    if (ttFeedAd.getIcon() != null && !TextUtils.isEmpty(ttFeedAd.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ttFeedAd.getIcon().getImageUrl())
                                .into((ImageView) view.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ttFeedAd.getTitle())) {
                        ((TextView) view.findViewById(R.id.title)).setText(ttFeedAd.getTitle());
                    }
                    if (!TextUtils.isEmpty(ttFeedAd.getDescription())) {
                        ((TextView) view.findViewById(R.id.desc)).setText(ttFeedAd.getDescription());
                    }
                    if (ttFeedAd.getAdLogo() != null) {
                        ((ImageView) view.findViewById(R.id.ad_logo)).setImageBitmap(ttFeedAd.getAdLogo());
                    }
                    // Only the first image is used, and only when the SDK marks it valid.
                    if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                        TTImage image = ttFeedAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl())
                                    .into((ImageView) view.findViewById(R.id.image));
                        }
                    }
                } else if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    view = View.inflate(getActivity(), R.layout.item_tt_ad_large_pic, null);
                    if (ttFeedAd.getIcon() != null && !TextUtils.isEmpty(ttFeedAd.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ttFeedAd.getIcon().getImageUrl())
                                .into((ImageView) view.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ttFeedAd.getTitle())) {
                        ((TextView) view.findViewById(R.id.title)).setText(ttFeedAd.getTitle());
                    }
                    if (!TextUtils.isEmpty(ttFeedAd.getDescription())) {
                        ((TextView) view.findViewById(R.id.desc)).setText(ttFeedAd.getDescription());
                    }
                    if (ttFeedAd.getAdLogo() != null) {
                        ((ImageView) view.findViewById(R.id.ad_logo)).setImageBitmap(ttFeedAd.getAdLogo());
                    }
                    if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                        TTImage image = ttFeedAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl())
                                    .into((ImageView) view.findViewById(R.id.image));
                        }
                    }
                } else if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) { //一组图片
                    view = View.inflate(getActivity(), R.layout.item_tt_ad_group_pic, null);
                    if (ttFeedAd.getIcon() != null && !TextUtils.isEmpty(ttFeedAd.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ttFeedAd.getIcon().getImageUrl())
                                .into((ImageView) view.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ttFeedAd.getTitle())) {
                        ((TextView) view.findViewById(R.id.title)).setText(ttFeedAd.getTitle());
                    }
                    if (!TextUtils.isEmpty(ttFeedAd.getDescription())) {
                        ((TextView) view.findViewById(R.id.desc)).setText(ttFeedAd.getDescription());
                    }
                    if (ttFeedAd.getAdLogo() != null) {
                        ((ImageView) view.findViewById(R.id.ad_logo)).setImageBitmap(ttFeedAd.getAdLogo());
                    }
                    // Group mode needs at least three images; with fewer, all three image views
                    // stay empty.
                    if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() >= 3) {
                        TTImage image1 = ttFeedAd.getImageList().get(0);
                        TTImage image2 = ttFeedAd.getImageList().get(1);
                        TTImage image3 = ttFeedAd.getImageList().get(2);
                        if (image1 != null && image1.isValid()) {
                            Glide.with(getActivity()).load(image1.getImageUrl())
                                    .into((ImageView) view.findViewById(R.id.image1));
                        }
                        if (image2 != null && image2.isValid()) {
                            Glide.with(getActivity()).load(image2.getImageUrl())
                                    .into((ImageView) view.findViewById(R.id.image2));
                        }
                        if (image3 != null && image3.isValid()) {
                            Glide.with(getActivity()).load(image3.getImageUrl())
                                    .into((ImageView) view.findViewById(R.id.image3));
                        }
                    }
                } else if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) { //视频广告
                    // Video mode puts the SDK's own video view into the layout's frame.
                    view = View.inflate(getActivity(), R.layout.item_tt_ad_large_video, null);
                    if (ttFeedAd.getIcon() != null && !TextUtils.isEmpty(ttFeedAd.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ttFeedAd.getIcon().getImageUrl())
                                .into((ImageView) view.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ttFeedAd.getTitle())) {
                        ((TextView) view.findViewById(R.id.title)).setText(ttFeedAd.getTitle());
                    }
                    if (!TextUtils.isEmpty(ttFeedAd.getDescription())) {
                        ((TextView) view.findViewById(R.id.desc)).setText(ttFeedAd.getDescription());
                    }
                    if (ttFeedAd.getAdLogo() != null) {
                        ((ImageView) view.findViewById(R.id.ad_logo)).setImageBitmap(ttFeedAd.getAdLogo());
                    }
                    ((FrameLayout) view.findViewById(R.id.video)).addView(ttFeedAd.getAdView());
                }
                //可以被点击的view

                if (view != null) {
                    // Only the whole ad layout is clickable and no creative views are given, so
                    // the SDK treats any tap on it as a plain click.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(view);

                    //触发创意广告的view（点击下载或拨打电话）
                    ArrayList<View> creativeViews = new ArrayList<>();
                    ttFeedAd.registerViewForInteraction((ViewGroup) view, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            if (ad != null) {
                                LogUtils.d(TAG, "点击");
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (ad != null) {
                                LogUtils.d(TAG, "被创意按钮被点击");
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (ad != null) {
                                LogUtils.d(TAG, "显示");
                            }
                        }
                    });
                }
            }
            // Full width, own height, centered; index 0 keeps the ad under the page's other
            // children.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            playerContainer.addView(view, 0, lp);
        } else if (currentVideo.getType() == 1) {//广点通
            // GDT unified draw ad: text fields are filled from the ad, its container is bound for
            // clicks, and the video goes into a MediaView with its own listener, which drives the
            // ring and the reward timer.
            isGdtAd = true;
            showInfoViews();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.VISIBLE);
            NativeUnifiedADData gdtAd = currentVideo.getGdtVideos();
            final RelativeLayout convertView = (RelativeLayout) View.inflate(context, R.layout.item_ad_gdt_home_video_draw_video_layout, null);
            NativeAdContainer container = convertView.findViewById(R.id.native_ad_container);
            MediaView mediaView = convertView.findViewById(R.id.gdt_media_view);
            TextView action = convertView.findViewById(R.id.action);
            TextView title = convertView.findViewById(R.id.title);
            TextView brief = convertView.findViewById(R.id.brief);
            // The avatar gets the ad's icon URL, or is cleared.
            if (gdtAd.getIconUrl() != null && !TextUtils.isEmpty(gdtAd.getIconUrl())) {
                ImageLoader.load(context, gdtAd.getIconUrl(), mHomeHeadIv);
            } else {
                mHomeHeadIv.setImageBitmap(null);
            }

            if (currentVideo.getDigg_count() == 0) {
                int random = new Random().nextInt(2000);
                currentVideo.setDigg_count(random < 500 ? random + 500 : random);
            }
            if (currentVideo.getTransmit_count() == 0) {
                int random = new Random().nextInt(2000);
                currentVideo.setTransmit_count(random < 500 ? random + 500 : random);
            }
            mGoodCountTxt.setText(String.valueOf(currentVideo.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(currentVideo.getTransmit_count()));
            if (currentVideo.getIs_digg() == 0) {
                isLiked = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {
                isLiked = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }

            if (!TextUtils.isEmpty(gdtAd.getTitle())) {
                title.setText(gdtAd.getTitle());
            } else {
                title.setText("");
            }
            if (!TextUtils.isEmpty(gdtAd.getDesc())) {
                brief.setText(gdtAd.getDesc());
            } else {
                brief.setText("");
            }
            // The button label follows the ad's app status. Status 4 shows the download progress
            // as a percent, for example 37 shows "37%", and any status not listed gets the browse
            // label.
            switch (gdtAd.getAppStatus()) {
                case 0:
                    action.setText("下载");
                    break;
                case 1:
                    action.setText("启动");
                    break;
                case 2:
                    action.setText("更新");
                    break;
                case 4:
                    action.setText(gdtAd.getProgress() + "%");
                    break;
                case 8:
                    action.setText("安装");
                    break;
                case 16:
                    action.setText("下载失败，重新下载");
                    break;
                default:
                    action.setText("浏览");
                    break;
            }

            // Only the NativeAdContainer is passed as clickable, so the SDK handles clicks on the
            // whole ad.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(container);
            gdtAd.bindAdToView(context, container, null, clickableViews);
            // The video plays on any network, with sound, a cover and a progress bar, and without
            // a detail page or user controls.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(false);
            builder.setEnableUserControl(false);
            gdtAd.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
                @Override
                    public void onVideoInit() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoInit");
                    }

                @Override
                    public void onVideoLoading() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoLoading");
                    }

                @Override
                    public void onVideoReady() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoReady");
                    }

                @Override
                    public void onVideoLoaded(int videoDuration) {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoLoaded:" + videoDuration);
                }

                @Override
                public void onVideoError(AdError adError) {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoError:" + adError.getErrorMsg());
                    }

                @Override
                    public void onVideoStart() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoStart-duration:" + gdtAd.getVideoDuration() + "-price:" + gdtAd.getAppPrice());
                    int duration = gdtAd.getVideoDuration();
                    if (gdtAd.getVideoDuration() >= 30000) {
                        startProgressAnimation(duration, 2);
                    } else {
                        startProgressAnimation(duration, 1);
                    }
                    handler.postDelayed(rewardRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (previousVideo != null) {
                                requestGoldReward(previousVideo, "0", false, false);
                            }
                        }
                    }, duration);
                }

                @Override
                    public void onVideoPause() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoPause");
                    handler.removeCallbacks(rewardRunnable);
                    }

                @Override
                    public void onVideoResume() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoResume-current:" + gdtAd.getVideoCurrentPosition());

                    // Time left, for example 30,000 − 12,000 = 18,000 ms, which is below 30,000,
                    // so one circle.
                    int duration = gdtAd.getVideoDuration() - gdtAd.getVideoCurrentPosition();
                    if (duration >= 30000) {
                        startProgressAnimation(duration, 2);
                    } else {
                        startProgressAnimation(duration, 1);
                    }
                    // Every resume posts the reward callback again; the pause removed the pending one.
                    handler.postDelayed(rewardRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (previousVideo != null) {
                                requestGoldReward(previousVideo, "0", false, false);
                            }
                        }
                    }, duration);
                    }

                @Override
                    public void onVideoCompleted() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoCompleted");
                    }

                @Override
                    public void onVideoStop() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoStop");
                    }

                @Override
                    public void onVideoClicked() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoClicked");
                    }
                });
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            playerContainer.addView(convertView, 0, lp);
        }
    }

    /**
     * Like state of the item on screen, set from is_digg whenever an item is bound. toggleDigg's
     * success handler flips is_digg and the count by this flag, not by the item's own field.
     */
    private boolean isLiked;

    private void showInfoViews() {
        // Makes the avatar, name, title, both counts and the more button visible; bindAdItem hides
        // single ones again for ads.
        mHomeNicknameTv.setVisibility(View.VISIBLE);
        mHomeTitleTv.setVisibility(View.VISIBLE);
        mHomeHeadIv.setVisibility(View.VISIBLE);
        mGoodCountLayout.setVisibility(View.VISIBLE);
        mShareCountLayout.setVisibility(View.VISIBLE);
        mHomeMoreBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Set by bindAdItem for TT and GDT ads and cleared at the start of playVideoAt. While either
     * is set, onHiddenChanged leaves the player stopped, because the ad, not the player, is on
     * screen.
     */
    private boolean isTtAd;
    private boolean isGdtAd;

    /**
     * Hides the same six views as showInfoViews, with INVISIBLE, which keeps their space in the
     * layout. A field that is null, as after unbind, is looked up again under rootLayout, and any
     * view that still cannot be found is skipped.
     */
    final void hideInfoViews() {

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

    @Override
    public void onResume() {
        // The player resumes only when the fragment is also shown; a fragment hidden with hide()
        // is resumed with its activity but must stay silent.
        super.onResume();
        if (!isHidden())
            videoView.resume();
    }

    @Override
    public void onPause() {
        // The player pauses on every activity pause, whether or not the fragment is hidden.
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment restarts the player only on a plain video page; on an ad page the
        // player is detached and the ad plays on its own.
        super.onHiddenChanged(hidden);
        if (hidden) {
            videoView.pause();
        } else {
            if (!isTtAd && !isGdtAd)
                videoView.start();
        }
    }

    /**
     * Posts a signed request for the next batch. The server pages by the last video id kept under
     * videoId1 in SpUtils. Common params are added before the JSON is built, so they are part of
     * the signed data; data and sign are added after it, so they are not.
     */
    private void loadVideoList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getVideoListNew");
        params.put("userId", SpUtils.getString("userId"));
        params.put("type", "0");
        params.put("videoId", SpUtils.getString("videoId1"));
        params.put("tag", "0");
        ApiConfig.addCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));
        OkHttpUtils.post()
                .url(ApiConfig.VIDEO_LIST_URL)
                .params(params)
                .build()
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
                        LogUtils.d(TAG, "onResponse: " + response);
                        // The body is parsed with fastjson; an unsuccessful result changes
                        // nothing.
                        HomeVideoBeanNew hvbn = JSON.parseObject(response, HomeVideoBeanNew.class);
                        if (hvbn.isSuccess()) {
                            if (hvbn.getResult() != null && hvbn.getResult().size() > 0) {
                                // The last id of this batch becomes the cursor, so the next
                                // request continues after it.
                                SpUtils.put("videoId1", String.valueOf(hvbn.getResult().get(hvbn.getResult().size() - 1).getId()));
                            }
                            ArrayList<HomeVideoBeanNew.DataBean> videos = (ArrayList<HomeVideoBeanNew.DataBean>) hvbn.getResult();
                            // Every URL of the batch is queued for preloading, which later
                            // triggers the cache listener; only the current video's URL is acted
                            // on there.
                            for (int i = 0; i < videos.size(); i++) {
                                VideoCache.getInstance().preload(videos.get(i).getChanel_url());
                            }

                            // The first page replaces the adapter's data; later pages are appended,
                            // so the pager keeps its place. The ad insert passes later change the
                            // adapter's list, which adapter.getData() returns.
                            if (pageNumber == 1) {
                                adapter.setData((ArrayList<HomeVideoBeanNew.DataBean>) hvbn.getResult());
                            } else {
                                adapter.appendData((ArrayList<HomeVideoBeanNew.DataBean>) hvbn.getResult());
                            }
                            // Unless all ads are hidden, empty pools start a load of both draw ad
                            // kinds, whose callbacks call insertDrawAds; pools that still hold ads
                            // are spliced in now. Either way the insert works on the whole list,
                            // including earlier batches.
                            if (!AppConfig.getConfig().hide_all_ad) {
                                if (ttDrawAds == null)
                                    ttDrawAds = new ArrayList<>();
                                if (gdtDrawAds == null)
                                    gdtDrawAds = new ArrayList<>();
                                if (ttDrawAds.size() == 0 && gdtDrawAds.size() == 0) {
                                    if (ttDrawAds.size() == 0)
                                        loadTtDrawAd();
                                    if (gdtDrawAds.size() == 0)
                                        loadGdtDrawAd();
                                } else {
                                    insertDrawAds();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Places feed ads at positions 5, 10, 15 and on that do not already hold an ad: odd multiples
     * of five (5, 15) get a GDT express ad and even ones (10, 20) a TT draw ad. It runs only when
     * both pools hold ads, and at the first slot whose pool is empty it starts a load and stops.
     * Each insert pushes the rest of the list down by one.
     */
    private void insertNativeAds() {
        ArrayList<HomeVideoBeanNew.DataBean> data = adapter.getData();
        if (data.size() > 0) {
            int start = 0;
            if (ttDrawAds != null && ttDrawAds.size() > 0&&gdtFeedAds!=null&&gdtFeedAds.size()>0) {
                for (int i = 0; i < data.size(); i++) {
                    if (i >= 5 && i % 5 == 0 && data.get(i).getType() != 4 && data.get(i).getType() != 1) {
                        if ((i / 5) % 2 == 0) {
                            if (ttDrawAds.size() > 0) {
                                LogUtils.d(TAG, "insert tt ad");
                                HomeVideoBeanNew.DataBean item = new HomeVideoBeanNew.DataBean();
                                item.setType(4);
                                item.setTtVideos(ttDrawAds.get(0));
                                ttDrawAds.remove(0);
                                data.add(i, item);
                                if (start == 0) {
                                    start = i;
                                }
                            } else {
                                loadTtDrawAd();
                                break;
                            }
                        } else {
                            if (gdtFeedAds.size() > 0) {
                                LogUtils.d(TAG, "insert gdt ad");
                                HomeVideoBeanNew.DataBean item = new HomeVideoBeanNew.DataBean();
                                item.setType(1);
                                item.setGdt(gdtFeedAds.get(0));
                                gdtFeedAds.remove(0);
                                data.add(i, item);
                                if (start == 0) {
                                    start = i;
                                }
                            } else {
                                loadGdtFeedAd();
                                break;
                            }
                        }
                    }
                }
            }
            // A range change from the first insert to the end, not an insert notice, so the
            // adapter rebinds every item from there. Example: a first insert at 5 in a list now 23
            // long notifies position 5 with count 18.
            if (start > 0) {
                if (adapter.getData().size() - start >= 0)
                    adapter.notifyItemRangeChanged(start, adapter.getData().size() - start);
            }
        }
    }

    /**
     * Places draw ads at positions 2, 7, 12 and so on wherever the item is a plain video,
     * inserting the ad before it. The platform for each slot rotates through draw_ad_array: with
     * [tencent, toutiao], slot 2 uses k = 0 and slot 7 uses k = ((7 − 2) / 5) % 2 = 1. Slots that
     * already hold an ad are passed over, so running it again after more ads load fills only the
     * remaining slots.
     */
    private void insertDrawAds() {
        if (AppConfig.getConfig().getDraw_ad_array() == null || AppConfig.getConfig().getDraw_ad_array().size() == 0) {
            return;
        }
        ArrayList<String> adArray = AppConfig.getConfig().getDraw_ad_array();
        ArrayList<HomeVideoBeanNew.DataBean> data = adapter.getData();
        if (data.size() > 0) {
            int start = 0;
            if ((ttDrawAds != null && ttDrawAds.size() > 0) || (gdtDrawAds != null && gdtDrawAds.size() > 0)) {
                for (int i = 0; i < data.size(); i++) {
                    // Since each insert pushes the list down, the feed becomes two videos, an ad,
                    // then an ad after every four videos: [v0, v1, ad, v2, v3, v4, v5, ad, v6,
                    // ...].
                    if (i >= 2 && (i - 2) % 5 == 0) {
                        int k = ((i - 2) / 5) % adArray.size();
                        if (data.get(i).getType() == 0) {
                            // the configured platform for this slot is tried first, toutiao fills the rest
                            if (adArray.get(k).equals("tencent") && gdtDrawAds.size() > 0) {
                                LogUtils.d(TAG, "insert gdt ad");
                                HomeVideoBeanNew.DataBean item = new HomeVideoBeanNew.DataBean();
                                item.setType(1);
                                item.setGdtVideos(gdtDrawAds.get(0));
                                gdtDrawAds.remove(0);
                                data.add(i, item);
                            } else if (ttDrawAds.size() > 0) {
                                LogUtils.d(TAG, "insert tt ad");
                                HomeVideoBeanNew.DataBean item = new HomeVideoBeanNew.DataBean();
                                item.setType(4);
                                item.setTtVideos(ttDrawAds.get(0));
                                ttDrawAds.remove(0);
                                data.add(i, item);
                            } else {
                                // When no ad can fill this slot, a TT draw load starts and the
                                // pass stops; that load's callback runs the pass again.
                                loadTtDrawAd();
                                break;
                            }
                            if (start == 0) {
                                start = i;
                            }
                        }
                    }
                }
            }
            // A range change from the first filled slot to the end; start stays 0 when nothing was
            // inserted, because every slot is at 2 or more.
            if (start > 0) {
                if (adapter.getData().size() - start >= 0)
                    adapter.notifyItemRangeChanged(start, adapter.getData().size() - start);
            }
        }
    }

    /**
     * TT-only form of the same slot pattern (2, 7, 12, ...), inserting before any item that is not
     * already a TT ad; GDT items do not block a slot here.
     */
    private void insertTtDrawAds() {
        ArrayList<HomeVideoBeanNew.DataBean> data = adapter.getData();
        if (data.size() > 0) {
            int start = 0;
            if (ttDrawAds != null && ttDrawAds.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (i >= 2 && (i - 2) % 5 == 0 && data.get(i).getType() != 4) {
                        if (ttDrawAds.size() > 0) {
                            LogUtils.d(TAG, "insert tt ad");
                            HomeVideoBeanNew.DataBean item = new HomeVideoBeanNew.DataBean();
                            item.setType(4);
                            item.setTtVideos(ttDrawAds.get(0));
                            ttDrawAds.remove(0);
                            data.add(i, item);
                            if (start == 0) {
                                start = i;
                            }
                        } else {
                            loadTtDrawAd();
                            break;
                        }
                    }
                }
            }
            if (start > 0) {
                if (adapter.getData().size() - start >= 0) {
                    adapter.notifyItemRangeChanged(start, adapter.getData().size() - start);
                }
            }
        }
    }

    /**
     * Requests two GDT express feed ads; loaded ones join gdtFeedAds and insertNativeAds runs.
     * AdStatistics gets the request, load, no-fill and exposure events with a last argument of 0,
     * 1, 2 and 3.
     */
    private void loadGdtFeedAd() {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(), new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), "GDT_NATIVE_EXPRESS_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d(TAG, "gdt-count:noAd");
                AdStatistics.report(getActivity(), 2, 1, 2);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.d(TAG, "gdt-count:" + list.size());
                AdStatistics.report(getActivity(), 2, 1, 1);
                if (list.size() > 0) {
                    gdtFeedAds.addAll(list);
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
            public void onADExposure(final NativeExpressADView nativeExpressADView) {
                LogUtils.d(TAG, "gdt-full-exposure");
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


        nativeExpressAD.loadAD(2);
        // The request event is reported right after loadAD, before any result arrives.
        AdStatistics.report(getActivity(), 2, 1, 0);
    }

    private void loadGdtDrawAd() {
        // Requests one GDT unified ad for the draw slots; a non-empty result joins gdtDrawAds and
        // insertDrawAds runs. A no-fill is only logged, so the GDT pool stays empty and tencent
        // slots take TT ads instead.
        NativeUnifiedAD adManager = new NativeUnifiedAD(getActivity(), "GDT_NATIVE_UNIFIED_POS_ID", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                LogUtils.d(TAG, "load_gdt_draw_thread:" + Thread.currentThread().getName());
                if (list != null && list.size() > 0) {
                    LogUtils.d(TAG, "----GDT-DRAW_AD_COUNT:" + list.size());
                    gdtDrawAds.addAll(list);
                    insertDrawAds();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d(TAG, "----GDT-DRAW_AD:" + adError.getErrorMsg());
            }
        });
        adManager.loadData(1);//一个广告
    }

    /**
     * Restarts the ring: circleCount goes to the view first, then a new linear animator counts the
     * progress up to 100 across duration ms. Example: 18,000 ms makes the ring reach 100 after 18
     * s. A negative duration, such as a position past the reported length gives, falls back to
     * 2,000 ms.
     */
    private void startProgressAnimation(long duration, int circleCount) {
        if (mHomeProgress != null) {
            mHomeProgress.setCircleCount(circleCount);
        }
        if (progressAnimator != null) {
            // pause() needs API 19 or later; ending the old animator keeps two from writing the
            // ring at once.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                progressAnimator.pause();
            progressAnimator.end();
        }
        progressAnimator = new ValueAnimator();
        progressAnimator.setInterpolator(new LinearInterpolator());

        if (duration < 0) {
            progressAnimator.setDuration(2000);
        } else {
            progressAnimator.setDuration(duration);
        }
        progressAnimator.setIntValues(100);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The null test covers updates that still arrive after unbind cleared the view.
                if (mHomeProgress != null)
                    mHomeProgress.setProgress((int) animation.getAnimatedValue());
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onDestroyView() {
        // Tears down so late callbacks stay off dead views: the animator and the cache listener go
        // first, then pending handler tasks, then the view bindings, the EventBus subscription and
        // the player.
        super.onDestroyView();
        if (progressAnimator != null) {
            progressAnimator.end();
        }
        VideoCache.getInstance().setCacheListener(null);
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        videoView.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HomeVideoPauseEvent event) {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @OnClick({R.id.home_more_btn, R.id.good_count_layout, R.id.home_red_ticket_ll, R.id.home_share_btn, R.id.share_count_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_more_btn:
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    Bundle args = new Bundle();
                    if (adapter.getData().size() > 0) {
                        // The comment dialog gets the item at currentIndex and a height of a
                        // quarter of the second value of the screen size.
                        args.putSerializable("info", adapter.getData().get(currentIndex));
                        final ShortVideoCommentFragment mDialogFragment =
                                ShortVideoCommentFragment.newInstance(args);
                        mDialogFragment.setHeight(ScreenUtils.getScreenSize().second / 4);
                        mDialogFragment.show(getChildFragmentManager(), "fragment");
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.home_share_btn:
                break;
            case R.id.home_good_btn:
                break;
            case R.id.home_red_ticket_ll:
                break;
            case R.id.good_count_layout:
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    toggleDigg();
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.share_count_layout:
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    // TT draw ad items cannot be shared; the click is dropped.
                    if (adapter != null && currentIndex < adapter.getData().size() && adapter.getData().get(currentIndex).getTtVideos() != null) {
                        return;
                    }
                    ShareDialog shareDialog = new ShareDialog(context, new ShareDialog.ShareClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.share_wx_btn:
                                    shareVideo(SHARE_MEDIA.WEIXIN);
                                    break;
                                case R.id.share_circle_btn:
                                    shareVideo(SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                                case R.id.share_qq_btn:
                                    // QQ and QZONE go through the permission check, which keeps
                                    // the choice in sharePlatform; the WEIXIN, WEIXIN_CIRCLE and
                                    // SINA targets share directly.
                                    sharePlatform = 1;
                                    shareWithPermission();
                                    break;
                                case R.id.share_qzone_btn:
                                    sharePlatform = 2;
                                    shareWithPermission();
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
        }
    }

    private boolean isCommited = false;

    /**
     * Asks the server for the gold reward of video. For a logged-in user it adds the ad click
     * record and one queued show record, signs and posts; success marks the video claimed, shows
     * the amount and posts MyCenterEvent. Without a login it only counts local rewards in SpUtils.
     */
    final void requestGoldReward(HomeVideoBeanNew.DataBean video, String type, boolean is_chaping, boolean isComplete) {
        if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
            LogUtils.d(TAG, "m=getGold");
            HashMap<String, String> params = new HashMap<>();
            params.put("m", "getGold");
            params.put("userId", SpUtils.getString("userId"));
            params.put("videoId", String.valueOf(video.getId()));
            // The request's type is always 0; the type argument only decides, on success, whether
            // the video is marked claimed.
            params.put("type", "0");
            // is_chaping goes as 1 or 0; every call in this class passes false.
            if (is_chaping) {
                params.put("is_chaping", "1");
            } else {
                params.put("is_chaping", "0");
            }
            if (!TextUtils.isEmpty(video.getPlay_ad())) {
                params.put("play_ad", video.getPlay_ad());
            }

            //抓取ad_id
            if (adRecord != null) {

                if (!TextUtils.isEmpty(adRecord.getPlatform())) {
                    params.put("platform", adRecord.getPlatform());
                }
                if (!TextUtils.isEmpty(adRecord.getId()))
                    params.put("advert", adRecord.getId());

                // click_reward is "1" only while the record holds an ad's platform or id.
                if (!TextUtils.isEmpty(adRecord.getPlatform()) || !TextUtils.isEmpty(adRecord.getId()))
                    params.put("click_reward", "1");
                // Blanking after use means a click is credited to one reward request only, even if
                // that request later fails.
                adRecord.setPlatform("");
                adRecord.setId("");
            }
            // One show record is taken per reward request. If it belongs to this same video it is
            // put back at the tail and nothing is sent, so it is reported with a later reward.
            // Example: an app ad shown after video 42 queues id 42; the reward for 42 re-queues
            // it, and the next reward, for video 57, sends is_show 1 and is_click from the record.
            if (platformAdQueue != null) {
                PlatformAdRecord platformAdRecord = platformAdQueue.poll();
                if (platformAdRecord != null) {
                    if (platformAdRecord.getId() != video.getId()) {
                        // The saved copy goes once the last queued record is reported, so a
                        // recreated view does not queue it again.
                        if (platformAdQueue.isEmpty())
                            SpUtils.put("platform_record_h5_app", "");
                        if (platformAdRecord.is_show())
                            params.put("is_show", "1");
                        else
                            params.put("is_show", "0");
                        if (platformAdRecord.is_click())
                            params.put("is_click", "1");
                        else
                            params.put("is_click", "0");
                    } else {
                        platformAdQueue.add(platformAdRecord);
                    }
                }
            }

            ApiConfig.addCommonParams(params);
            String data = JSON.toJSONString(params);
            params.put("data", data);
            params.put("sign", SignUtils.sign(data));
            OkHttpUtils.post()
                    .url(ApiConfig.GET_GOLD_URL)
                    .params(params)
                    .build()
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
                            // An empty body gets a no-network toast; the getActivity() cast needs
                            // the fragment still attached.
                            if (TextUtils.isEmpty(response)) {
                                ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                                return;
                            }
                            LogUtils.d(TAG, "onResponse: " + response);
                            NewTakeGoldBean bean = JSON.parseObject(response, NewTakeGoldBean.class);
                            if (bean.isSuccess()) {
                                // Only type 0 marks the video as claimed via setLingqu(1).
                                if ("0".equals(type)) {
                                    video.setLingqu(1);
                                }
                                // mHomeProgress is null after unbind, so the amount display and
                                // the gold update are both skipped once the view is gone.
                                if (mHomeProgress != null) {
                                    showAddGoldNum(bean.getResult());
                                    CommonUtils.updateGold(bean.getResult());
                                }
                                EventBus.getDefault().post(new MyCenterEvent());
                                // A warn_message of recommend shows the load-app dialog only when
                                // a specific other app package is not installed and the
                                // show_load_app_dialog flag is set.
                                if (!TextUtils.isEmpty(bean.getWarn_message()) && bean.getWarn_message().equals("recommend") && CommonUtils.getPackageInfo(context, "com.tiantian.video") == null && SpUtils.getBoolean("show_load_app_dialog")) {
                                    if (getActivity() != null)
                                        ((SuperBaseActivity) getActivity()).showLoadAppDialog();
                                }
                            } else {
                                if (!TextUtils.isEmpty(bean.getFailDesc())) {
                                    ((BaseActivity) getActivity()).showToast(bean.getFailDesc());
                                }
                            }
                        }
                    });
        } else {
            //未登录
            int num = SpUtils.getInt("unlogin_record_100_");
            // Logged out: the first ten rewards are counted under unlogin_record_100_ and each
            // shows 100 on the ring; from the eleventh on nothing happens. Example: a stored 9
            // becomes 10 and shows 100; a stored 10 is left alone.
            if (num < 10) {
                num++;
                SpUtils.put("unlogin_record_100_", num);
                if (mHomeProgress != null) {
                    showAddGoldNum(100);
                }
            }
        }
    }

    private void showAddGoldNum(int num) {
        // Needs mHomeProgress bound; both callers check it. The ring shows the added amount as
        // text.
        mHomeProgress.setAddGoldNum(num);
        mHomeProgress.setTextIsDisplayable(true);
    }

    private int savedCount;
    private int pendingCount;

    /**
     * Toggles the like of the item at currentIndex. A TT draw ad item is toggled locally at once,
     * with no request. Otherwise digVideo or unDigVideo is chosen from the item's is_digg and sent
     * for currentVideoId, and the icon and count change only after the server answers success.
     */
    private void toggleDigg() {
        if (adapter.getData() != null && currentIndex < adapter.getData().size() && adapter.getData().get(currentIndex).getTtVideos() != null) {
            HomeVideoBeanNew.DataBean data = adapter.getData().get(currentIndex);
            if (data.getIs_digg() > 0) {
                data.setIs_digg(0);
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                data.setDigg_count(data.getDigg_count() - 1);
            } else {
                data.setIs_digg(1);
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                data.setDigg_count(data.getDigg_count() + 1);
            }
            mGoodCountTxt.setText(String.valueOf(data.getDigg_count()));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (adapter.getData() != null && currentIndex < adapter.getData().size()) {
            if (adapter.getData().get(currentIndex).getIs_digg() > 0) {
                params.put("m", "unDigVideo");
                LogUtils.d(TAG, "unDigVideo");
            } else {
                params.put("m", "digVideo");
                LogUtils.d(TAG, "digVideo");
            }
            params.put("userId", SpUtils.getString("userId"));
            params.put("videoId", currentVideoId);
            ApiConfig.addCommonParams(params);
            String data = JSON.toJSONString(params);
            params.put("data", data);
            params.put("sign", SignUtils.sign(data));
            OkHttpUtils.post()
                    .url(ApiConfig.DIG_VIDEO_URL)
                    .params(params)
                    .build()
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
                            LogUtils.d(TAG, "onResponse: " + response);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.has("success")) {
                                        boolean success = jsonObject.getBoolean("success");
                                        // The flip follows isLiked: a liked item is unliked and
                                        // loses one, for example 120 becomes 119; an unliked item
                                        // is liked and 120 becomes 121.
                                        if (success) {
                                            HomeVideoBeanNew.DataBean data = adapter.getData().get(currentIndex);
                                            if (isLiked) {
                                                data.setIs_digg(0);
                                                isLiked = false;
                                                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                                                data.setDigg_count(data.getDigg_count() - 1);
                                            } else {
                                                data.setIs_digg(1);
                                                isLiked = true;
                                                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                                                data.setDigg_count(data.getDigg_count() + 1);
                                            }
                                            mGoodCountTxt.setText(String.valueOf(data.getDigg_count()));
                                        }
                                    }
                                } catch (JSONException e) {
                                    // An unparsable body is only logged; the like state stays as
                                    // it was.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    private void shareVideo(SHARE_MEDIA umengPlatForm) {
        // Shares a web link for the item at currentIndex, carrying the user id, the video id and
        // the stored Umeng token (empty when there is none), titled from two string resources and
        // described by the video title. An out-of-range index does nothing. Results come back to
        // shareListener.
        if(adapter!=null && currentIndex<adapter.getData().size()) {
            UMWeb web = new UMWeb("https://api.example/video_share?userId=" + SpUtils.getString("userId")
                    + "&videoId=" + adapter.getData().get(currentIndex).getId() + "&umeng_token=" + (!TextUtils.isEmpty(UmengTokenStore.getToken()) ? UmengTokenStore.getToken() : ""));
            web.setTitle(getString(R.string.share_title) + getString(R.string.app_name));//标题
            UMImage logo = new UMImage(context, R.mipmap.logo);
            web.setThumb(logo);  //缩略图
            web.setDescription(adapter.getData().get(currentIndex).getTitle());//描述

            new ShareAction(getActivity()).setPlatform(umengPlatForm).withMedia(web)
                    .setCallback(shareListener).share();
        }
    }

    final void saveAdRecord(String platform, String id) {
        // Only non-empty values overwrite, so a call with an empty id keeps the earlier one;
        // requestGoldReward sends and clears the record.
        if (adRecord == null)
            adRecord = new AdRecord();
        if (!TextUtils.isEmpty(platform))
            adRecord.setPlatform(platform);
        if (!TextUtils.isEmpty(id)) {
            adRecord.setId(id);
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Maps the target to the transmit type sent to the server: WEIXIN 1, WEIXIN_CIRCLE 2,
            // QQ 3, QZONE 4, SINA 5; any other target sends an empty type.
            String type = "";
            if (platform == SHARE_MEDIA.QQ) {
                type = "3";
            } else if (platform == SHARE_MEDIA.QZONE) {
                type = "4";
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                type = "1";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                type = "2";
            } else if (platform == SHARE_MEDIA.SINA) {
                type = "5";
            }
            reportTransmit(type);
            ((BaseActivity) getActivity()).showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A share error is only logged; no report is sent.
            LogUtils.d("分享", "onError: " + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    private void reportTransmit(String type) {
        // Reports a finished share. The video id comes from the current item when it is a plain
        // video, else from the videoId field. On success the current item's share count goes up by
        // one, for example 8 to 9, and is shown.
        LogUtils.d(TAG, "m=videoTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SpUtils.getString("userId"));
        if (adapter != null && adapter.getData() != null && adapter.getData().get(currentIndex).getType() == 0) {
            params.put("videoId", String.valueOf(adapter.getData().get(currentIndex).getId()));
        } else {
            params.put("videoId", videoId);
        }
        params.put("type", type);
        ApiConfig.addCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));
        OkHttpUtils.post()
                .url(ApiConfig.VIDEO_TRANSMIT_URL)
                .params(params)
                .build()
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
                        LogUtils.d(TAG, "onResponse: " + response);
                        NewBaseBean bean = JSON.parseObject(response, NewBaseBean.class);
                        if (bean.success) {
                            HomeVideoBeanNew.DataBean data = adapter.getData().get(currentIndex);
                            data.setTransmit_count(data.getTransmit_count() + 1);
                            mShareCountTxt.setText(String.valueOf(data.getTransmit_count()));
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to UMShareAPI, which delivers share results that come back through an
        // activity result.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    //显示结束广告
    private void showEndAd(HomeVideoBeanNew.DataBean video) {
        // Picks the ad shown when a plain video ends. With no config, or with all ads hidden, the
        // reward is requested at once. ad_type h5 and app use the server-described ad; native goes
        // by play_ad: empty pays directly, native loads a feed ad, reward and interstitial load a
        // reward video. Any other ad_type does nothing, so no reward is requested.
        if (AppConfig.getConfig() == null || AppConfig.getConfig().hide_all_ad) {
            requestGoldReward(video, "0", false, false);
            return;
        }
        if (video.getAd_type().equals("h5")) {
            showH5Ad(video);
        } else if (video.getAd_type().equals("app")) {
            showAppAd(video);
        } else if (video.getAd_type().equals("native")) {
            if (!TextUtils.isEmpty(video.getPlay_ad())) {
                LogUtils.d(TAG, "show ad " + video.getPlay_ad());
                // With use_toutiao every native case goes to TT, and a play_ad other than the
                // listed ones falls back to a feed ad.
                if (AppConfig.getConfig().isUse_toutiao()) {
                    if (video.getPlay_ad().equals("native")) {
                        loadTtFeedAd(video, 1, false);
                    } else if (video.getPlay_ad().equals("reward") || video.getPlay_ad().equals("interstitial")) {
                        loadTtRewardAd(video, false);
                    } else {
                        loadTtFeedAd(video, 1, false);
                    }
                } else {
                    if (video.getPlay_ad().equals("native")) {
                        // Otherwise providers rotate through a counter kept in SpUtils that grows
                        // on each use. Example: counter 5 with [toutiao, tencent] gives 5 % 2 = 1,
                        // a tencent feed ad, and stores 6. A provider name other than these two
                        // shows nothing, though the counter still grows.
                        ArrayList<String> ad_providers = AppConfig.getConfig().getNative_ad();
                        if (ad_providers != null && ad_providers.size() > 0) {
                            int poll = SpUtils.getInt("native_poll") % ad_providers.size();
                            if (ad_providers.get(poll).equals("toutiao")) {
                                loadTtFeedAd(video, 1, false);
                            } else if (ad_providers.get(poll).equals("tencent")) {
                                loadTencentFeedAd(video, 2, false);
                            }
                            SpUtils.put("native_poll", SpUtils.getInt("native_poll") + 1);
                        }
                    } else if (video.getPlay_ad().equals("reward") || video.getPlay_ad().equals("interstitial")) {
                        // Reward and interstitial use their own counter and list; a tencent pick
                        // loads the GDT reward video.
                        ArrayList<String> ad_providers = AppConfig.getConfig().getReward_ad();
                        if (ad_providers != null && ad_providers.size() > 0) {
                            int poll = SpUtils.getInt("short_video_over_reward_poll") % ad_providers.size();
                            if (ad_providers.get(poll).equals("toutiao")) {
                                loadTtRewardAd(video, false);
                            } else if (ad_providers.get(poll).equals("tencent")) {
                                loadGdtRewardAd(video);
                            }
                            SpUtils.put("short_video_over_reward_poll", SpUtils.getInt("short_video_over_reward_poll") + 1);
                        }
                    }
                }
            } else {
                requestGoldReward(video, "0", false, false);
            }
        }
    }

    /**
     * Shows a server-described app ad over the page. A show record is queued and saved to SpUtils
     * first, so it survives a rebuilt view; the layout shows a .jpg image or plays an .mp4 in its
     * own VideoView. A tap marks the record clicked, saves it again and opens an APK download or a
     * web page. One second after showing, adRecord takes this ad's type and unit id and the reward
     * is requested.
     */
    private void showAppAd(final HomeVideoBeanNew.DataBean video) {
        hideInfoViews();

        final PlatformAdRecord adRecord = new PlatformAdRecord();
        adRecord.set_show(true);
        adRecord.setId(video.getId());
        if (platformAdQueue == null)
            platformAdQueue = new LinkedBlockingQueue<>();
        platformAdQueue.add(adRecord);
        SpUtils.put("platform_record_h5_app", new Gson().toJson(adRecord));
        RelativeLayout convertView = (RelativeLayout) View.inflate(context, R.layout.item_ad_tt_video_home_app_layout, null);
        // This local VideoView shadows the videoView field; the feed player is untouched.
        VideoView videoView = convertView.findViewById(R.id.video);
        ImageView coverView = convertView.findViewById(R.id.cover);
        ImageView logo = convertView.findViewById(R.id.logo);
        TextView title = convertView.findViewById(R.id.title);
        TextView detail = convertView.findViewById(R.id.detail);
        TextView action = convertView.findViewById(R.id.action);
        if (!TextUtils.isEmpty(video.getAd_logo_url())) {
            Glide.with(context).load(video.getAd_logo_url())
                    .into(logo);
        }
        if (!TextUtils.isEmpty(video.getAd_source())) {
            title.setText(video.getAd_source());
        }
        if (!TextUtils.isEmpty(video.getAd_detail())) {
            detail.setText(video.getAd_detail());
        }

        // A path ending in neither .jpg nor .mp4 leaves both views as the layout has them.
        if (!TextUtils.isEmpty(video.getAd_media_path())) {
            if (video.getAd_media_path().endsWith(".jpg")) {
                videoView.setVisibility(View.GONE);
                coverView.setVisibility(View.VISIBLE);
                Glide.with(context).load(video.getAd_media_path())
                        .into(coverView);
            } else if (video.getAd_media_path().endsWith(".mp4")) {
                videoView.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.GONE);
                videoView.setVideoPath(video.getAd_media_path());
                videoView.start();
            }
        }
        if (!TextUtils.isEmpty(video.getAd_target_url())) {
            if (video.getAd_target_url().endsWith(".apk"))
                action.setText("下载");
            else {
                action.setText("打开");
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The queued record is this same object, so the click shows in the queue as well
                // as in the saved JSON.
                adRecord.set_click(true);
                SpUtils.put("platform_record_h5_app", new Gson().toJson(adRecord));
                if (!TextUtils.isEmpty(video.getAd_target_url())) {
                    if (video.getAd_target_url().endsWith(".apk"))
                        ApkDownloader.getInstance().download(video.getAd_target_url(), video.getAd_source(), video.getAd_app_package());
                    else {
                        Intent intent = new Intent();
                        intent.setClass(context, CommonWebActivity.class);
                        intent.putExtra("url", video.getAd_target_url());
                        context.startActivity(intent);
                    }
                }
                if (!TextUtils.isEmpty(video.getAclick_url())) {
                    AppConfig.reportUrl(context, video.getAclick_url());
                }
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout playerContainer = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
        playerContainer.addView(convertView, lp);

        // The fresh AdRecord makes requestGoldReward send platform, advert and click_reward 1 for
        // this ad.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeV2Fragment.this.adRecord = new AdRecord();
                HomeV2Fragment.this.adRecord.setPlatform(video.getAd_type());
                HomeV2Fragment.this.adRecord.setId(video.getAd_unit_id());
                requestGoldReward(video, "0", false, false);
            }
        }, 1000);
        // The impression URL is reported as soon as the ad is added.
        if (!TextUtils.isEmpty(video.getAshow_url())) {
            AppConfig.reportUrl(context, video.getAshow_url());
        }
    }

    private void showH5Ad(final HomeVideoBeanNew.DataBean video) {
        // An H5 ad with a media path is drawn as an app ad. Otherwise its target URL loads in a
        // WebView over the page, with the same queued show record and one-second reward as
        // showAppAd.
        if (!TextUtils.isEmpty(video.getAd_media_path())) {
            showAppAd(video);
        } else {
            hideInfoViews();
            final PlatformAdRecord adRecord = new PlatformAdRecord();
            adRecord.set_show(true);
            adRecord.setId(video.getId());
            if (platformAdQueue == null)
                platformAdQueue = new LinkedBlockingQueue<>();
            platformAdQueue.add(adRecord);
            SpUtils.put("platform_record_h5_app", new Gson().toJson(adRecord));
            RelativeLayout convertView = (RelativeLayout) View.inflate(context, R.layout.item_ad_tt_video_home_h5_layout, null);
            WebView webView = (WebView) convertView.findViewById(R.id.web);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout playerContainer = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
            playerContainer.addView(convertView, lp);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // http and https links open inside the same WebView; any other scheme returns
                    // false and is left to the WebView's default handling.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url);
                        return true;
                    }

                    return false;
                }

            });
            webView.loadUrl(video.getAd_target_url());

            webView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the queued record clicked; unlike showAppAd, the saved JSON is not
                    // rewritten here.
                    adRecord.set_click(true);
                }
            });

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeV2Fragment.this.adRecord = new AdRecord();
                    HomeV2Fragment.this.adRecord.setPlatform(video.getAd_type());
                    HomeV2Fragment.this.adRecord.setId(video.getAd_unit_id());
                    requestGoldReward(video, "0", false, false);
                }
            }, 1000);
            if (!TextUtils.isEmpty(video.getAshow_url())) {
                AppConfig.reportUrl(context, video.getAshow_url());
            }
        }
    }

    //加载腾讯广告
    final void loadTencentFeedAd(final HomeVideoBeanNew.DataBean video, final int style, final boolean immediately) {
        // Rotates through the configured GDT feed ad ids with an index kept in SpUtils, reset to 0
        // once it reaches the list size. Example: three ids and a stored 3 give index 0 and store
        // 1. With no ids nothing loads and no reward is requested here. One express ad is
        // requested, and GdtAdListener gets the result with style, video and immediately.
        String adId = "";
        ArrayList<String> tencentFeedAd = AppConfig.getConfig().getTencent_feed_ad();
        if (tencentFeedAd != null && tencentFeedAd.size() > 0) {
            if (SpUtils.getInt("sp_ad_gdt_epoll_short_video_over") >= tencentFeedAd.size()) {
                SpUtils.put("sp_ad_gdt_epoll_short_video_over", 0);
            }
            int i = SpUtils.getInt("sp_ad_gdt_epoll_short_video_over");
            adId = tencentFeedAd.get(i);
            SpUtils.put("sp_ad_gdt_epoll_short_video_over", i + 1);
        }
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), adId, new GdtAdListener(this,style, video, immediately, adId));
        // Video creatives are capped at 30 seconds and always autoplay.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setMaxVideoDuration(30);
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        nativeExpressAD.setVideoOption(builder.build());
        nativeExpressAD.loadAD(1);
    }

    //加载腾讯激励视频
    private void loadGdtRewardAd(final HomeVideoBeanNew.DataBean video) {
        // Loads a GDT reward video for video. When it loads and has not been shown, it is shown
        // through the handler and the reward is requested at once, without waiting for the ad to
        // finish; otherwise loading starts again. Any error falls back to a TT feed ad.
        rewardVideoAd = new RewardVideoAD(context, "GDT_REWARD_VIDEO_POS_ID", new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                if (rewardVideoAd != null && !rewardVideoAd.hasShown()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAd.showAD();
                        }
                    });

                    requestGoldReward(video, "0", false, false);
                } else {
                    loadGdtRewardAd(video);
                }
            }

            @Override
            public void onVideoCached() {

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
                // A click marks the video and, when click_reward is set, records the click so the
                // next reward request reports it.
                video.setAd_clicked(true);
                if (video.isClick_reward()) {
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
                loadTtFeedAd(video, 1, false);
            }
        });
        rewardVideoAd.loadAD();
    }

    //加载穿山甲信息流
    final void loadTtFeedAd(final HomeVideoBeanNew.DataBean video, final int style, final boolean isImmediately) {
        // Requests one TT feed ad of 640 × 320 for the end of video; FeedAdLoadListener gets the
        // result with style and isImmediately.
        LogUtils.d(TAG, "tt");
        AdManager.getInstance().createAdNative(context)
                .loadFeedAd(new AdSlot.Builder()
                        .setCodeId("TT_FEED_CODE_ID")
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(640, 320)
                        .setAdCount(1)
                        .build(), new FeedAdLoadListener(this, style,isImmediately, video));
    }


    //加载穿山甲激励视频
    private void loadTtRewardAd(final HomeVideoBeanNew.DataBean video, final boolean showImmediately) {
        // Loads a vertical TT reward video for the stored user id. On load the reward state is
        // reset, the listener is set, the ad is shown through the handler and the reward is
        // requested at once. An error falls back to a TT feed ad.
        AdManager.getInstance().createAdNative(context)
                .loadRewardVideoAd(
                        new AdSlot
                                .Builder()
                                .setCodeId("TT_REWARD_VIDEO_CODE_ID")                  //广告位id
                                .setSupportDeepLink(true)
                                .setImageAcceptedSize(1080, 1920)
                                .setUserID(SpUtils.getString("userId"))    //用户id
                                .setOrientation(TTAdConstant.VERTICAL)   //设置期望视频播放的方向
                                .build(),
                        new TTAdNative.RewardVideoAdListener() {

                            @Override
                            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                                MyApplication.getInstance().setRewardState(0);
                                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                                    @Override
                                    public void onAdShow() {
                                        LogUtils.d(TAG, "reward show!");
                                        AdUtils.reportAdShow(ad);
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        // A bar click marks the video and, when click_reward is
                                        // set, records the click for the next reward request.
                                        video.setAd_clicked(true);
                                        if (video.isClick_reward()) {
                                            saveAdRecord("toutiao", "TT_REWARD_VIDEO_CODE_ID");
                                        }
                                    }

                                    @Override
                                    public void onAdClose() {
                                        LogUtils.d(TAG, "reward closed!");
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        LogUtils.d(TAG, "reward complete!");
                                    }

                                    @Override
                                    public void onVideoError() {

                                    }

                                    @Override
                                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                        LogUtils.d(TAG, "reward:" + rewardVerify + "---" + rewardAmount + "---" + rewardName);

                                    }

                                    @Override
                                    public void onSkippedVideo() {

                                    }

                                    @Override
                                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                                    }
                                });

                                // showRewardVideoAd needs the activity; the cast requires the host
                                // to be a MainActivity.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ad.showRewardVideoAd((MainActivity) context);
                                    }
                                });
                                requestGoldReward(video, "0", false, false);
                            }

                            @Override
                            public void onError(int code, String message) {
                                loadTtFeedAd(video, 1, false);
                                LogUtils.d(TAG, "tt reward error:" + code + "---" + message);
                            }

                            @Override
                            public void onRewardVideoCached() {
                                LogUtils.d(TAG, "tt reward video cached!");
                            }

                            @Override
                            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

                            }

                        }
                );
    }

    /**
     * Requests one TT draw feed ad. Each loaded ad gets the activity for downloads and joins
     * ttDrawAds, then insertDrawAds places it. Errors are only logged.
     */
    private void loadTtDrawAd() {
        LogUtils.d(TAG, "tt");
        TTAdNative ttAdNative = AdManager.getInstance().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("TT_DRAW_FEED_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        ttAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, "---TT-DRAW-AD:" + errorMsg);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> adList) {
                LogUtils.d(TAG, "load_tt_draw_thread:" + Thread.currentThread().getName());
                if (adList != null && adList.size() > 0) {
                    LogUtils.d(TAG, "---TT-DRAW_AD_COUNT:" + adList.size());
                    for (int i = 0; i < adList.size(); i++) {
                        adList.get(i).setActivityForDownloadApp((MainActivity) context); //（建议）设置Activity，用于回调时的页面刷新以及Activity的生命周期same with splash，only for download app
                        LogUtils.d(TAG, "----TT-DRAW_AD_TYPE:" + adList.get(i).getImageMode() + "------" + adList.get(i).getSource());
                    }
                    ttDrawAds.addAll(adList);
                    insertDrawAds();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 123 is the share request from shareWithPermission. All grants finish the QQ or
        // QZONE share chosen in sharePlatform, and any denial shows a toast. An empty grant array
        // leaves isAllGranted true and so shares. Other codes go to the superclass.
        if (requestCode == 123) {
            boolean isAllGranted = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }
            if (isAllGranted) {
                if (sharePlatform == 1)
                    shareVideo(SHARE_MEDIA.QQ);
                else
                    shareVideo(SHARE_MEDIA.QZONE);
            } else {
                ((BaseActivity) getActivity()).showToast("请手动开启权限,否则某些功能不可用");

            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void shareWithPermission() {
        // QQ and QZONE shares need coarse and fine location and external storage. If any is
        // missing, all three are requested under code 123 and the share resumes in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (sharePlatform == 1)
                shareVideo(SHARE_MEDIA.QQ);
            else
                shareVideo(SHARE_MEDIA.QZONE);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }

    }

    /**
     * Same slots as insertTtDrawAds (2, 7, 12, ...), but the item at each slot is replaced rather
     * than pushed down, so the list length stays the same and the slots stay exactly five apart.
     */
    private void replaceWithTtAd() {
        ArrayList<HomeVideoBeanNew.DataBean> data = adapter.getData();
        if (data.size() > 0) {
            int start = 0;
            if (ttDrawAds != null && ttDrawAds.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (i >= 2 && (i - 2) % 5 == 0 && data.get(i).getType() != 4) {
                        if (ttDrawAds.size() > 0) {
                            LogUtils.d(TAG, "insert tt ad");
                            HomeVideoBeanNew.DataBean item = new HomeVideoBeanNew.DataBean();
                            item.setType(4);
                            item.setTtVideos(ttDrawAds.get(0));
                            ttDrawAds.remove(0);
                            data.remove(i);
                            data.add(i, item);
                            if (start == 0) {
                                start = i;
                            }
                        } else {
                            loadTtDrawAd();
                            break;
                        }
                    }
                }
            }
            if (start > 0) {
                if (adapter.getData().size() - start >= 0) {
                    adapter.notifyItemRangeChanged(start,adapter.getData().size()-start);
                }
            }
        }
    }

    private void reportWatchDuration(int duration) {
    }

}
