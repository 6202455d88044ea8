/*
 * Plays a vertically paged feed of short videos in a RecyclerView, moving one shared IjkVideoView
 * into the container of each newly selected page, and replaces some pages with full-screen TT or
 * GDT draw ads taken from queues that loadVideoList refills after every page of data. startPlay is
 * the hub: it clears pending handler callbacks, picks the bean to show, and then either starts the
 * player or calls showDrawAd. Playback end, ad-load callbacks and delayed timers all lead to
 * reportGold, which posts a signed getGold request and shows the reward on the progress ring.
 * currentIndex, currentBean, previousBean, adRecord and platformAdRecords are shared between these
 * paths, so the order in which they are updated matters. Likes, shares and the comment dialog act
 * on the current item and send users without a stored userId to LoginActivity.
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
import com.belvoro.sound.ad.AdStatistics;
import com.belvoro.sound.ad.AppConfig;
import com.belvoro.sound.bean.AdRecord;
import com.belvoro.sound.bean.HomeVideoPauseEvent;
import com.belvoro.sound.bean.MyCenterEvent;
import com.belvoro.sound.bean.PlatformAdRecord;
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
import com.belvoro.sound.widget.PageListener;
import com.belvoro.sound.widget.RoundProgressBar;
import com.belvoro.sound.widget.ViewPagerLayoutManager;
import com.belvoro.sound.widget.controller.VideoController;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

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

/**
 * 首页小视频播放页面逻辑
 * 首页小视频列表多条广告插入接口
 */
public class HomeV21Fragment extends BaseFragment {

    static final String LOG_TAG = HomeV21Fragment.class.getSimpleName();
    /**
     * The visible page is taken to be getChildAt(0) of this pager; startPlay, showDrawAd,
     * showAppAd and showH5Ad all look up R.id.container in that child to attach the player or the
     * ad views.
     */
    @BindView(R.id.home_pager)
    RecyclerView mVerticalViewPager;
    /**
     * Set from ButterKnife.bind in onCreateView and released in onDestroyView. After unbind the
     * bound view fields are null, which is why hideOverlayViews can look its views up again from
     * rootLayout.
     */
    Unbinder unbinder;
    @BindView(R.id.home_head_iv)
    ImageView mHomeHeadIv;
    @BindView(R.id.home_nickname_tv)
    TextView mHomeNicknameTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.home_red_ticket_iv)
    ImageView mHomeRedTicketIv;
    @BindView(R.id.home_red_ticket_ll)
    LinearLayout mHomeRedTicketLl;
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
    @BindView(R.id.home_good_btn)
    TextView mHomeGoodBtn;
    @BindView(R.id.home_share_btn)
    TextView mHomeShareBtn;
    @BindView(R.id.home_more_btn)
    ImageView mHomeMoreBtn;
    @BindView(R.id.main_right_ll)
    LinearLayout mainRightLl;
    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Adapter position of the selected page. onPageSelected assigns it only after startPlay
     * returns, so inside startPlay, and in anything startPlay calls synchronously, it still names
     * the page being left.
     */
    private int currentIndex = 0;
    /**
     * Written at the end of startPlay from currentIndex, which at that moment still holds the
     * previous position.
     */
    private int lastIndex = 0;
    private int adIndex = 0;
    private int pendingIndex;
    private int pendingAdCount;
    /**
     * 1 for the first request, whose result replaces the adapter data. onPageSelected increments
     * it when the last item is reached, so every later response is appended instead.
     */
    private int pageNumber = 1;
    /**
     * Wall-clock milliseconds. onVideoStarted sets startTime and zeroes endTime, onComplete sets
     * endTime, and the ad branch of startPlay zeroes both; onPageSelected turns them into whole
     * watch seconds.
     */
    private long startTime,endTime;
    /**
     * Used only as the videoId fallback in reportVideoTransmit when the item at currentIndex is
     * not a type 0 video.
     */
    private String currentVideoId = "";
    /**
     * Id of the type 0 video now in the player, cleared to empty when an ad page is shown.
     * toggleGoodDigg sends it as videoId, and onPageSelected reports watch time only while it is
     * non-empty.
     */
    private String playingVideoId = "";
    /**
     * isTtAdShowing and isGdtAdShowing are set by showDrawAd and cleared at the top of startPlay.
     * onHiddenChanged does not restart the player while either is true, because on an ad page the
     * player is detached from the page.
     */
    private boolean isResumed,isTtAdShowing,isGdtAdShowing;
    private boolean isGdtLoaded = false;
    /**
     * Single player instance created once in initVideoPlayer. startPlay detaches it from its old
     * parent and adds it to the new page's container, and onDestroyView releases it.
     */
    private IjkVideoView videoView;
    private VideoController videoController;
    private VideoListV2Adapter adapter;
    Context context;
    private ValueAnimator progressAnimator;
    /**
     * previousBean is the list item just before an ad page, set in startPlay; the draw-ad reward
     * timers report gold against it instead of the synthetic ad bean. currentBean is either the
     * adapter item or a DataBean that startPlay builds around a polled draw ad.
     */
    private HomeVideoBeanNew.DataBean previousBean,currentBean;// 当前视频
    /**
     * Filled by loadGdtExpressAds and consumed from index 0 by insertAdsIntoList, one view per
     * inserted slot.
     */
    private ArrayList<NativeExpressADView> gdtExpressAds = new ArrayList<>();// 插入视频列表的广点通模板广告
    private ArrayList<TTFeedAd> ttFeedAds = new ArrayList<>();// 插入视频列表的头条模板广告
    /**
     * Both draw-ad queues are appended to by their loaders and drained one ad at a time by
     * startPlay, and the TT queue also by insertAdsIntoList; an ad taken out by poll is not put
     * back.
     */
    private LinkedBlockingQueue<TTDrawFeedAd> ttDrawAds = new LinkedBlockingQueue<>();// 头条全屏小视频广告
    private LinkedBlockingQueue<NativeUnifiedADData> gdtDrawAds = new LinkedBlockingQueue<>();// 广点通全屏小视频广告
    /**
     * Created without an explicit looper, so it uses the looper of the thread that constructs the
     * fragment. All delayed reward reports and posted player calls go through it, which lets
     * startPlay and onDestroyView cancel every pending one with removeCallbacksAndMessages(null).
     */
    Handler handler = new Handler();
    /**
     * Each post assigns a new Runnable to its field, so removeCallbacks only cancels the most
     * recent one; older ones are dropped only by the full clear in startPlay or onDestroyView.
     */
    private Runnable goldTask,drawAdGoldTask;// gold reports waiting for the video or the GDT draw ad to play out; a pause removes them
    /**
     * Holds the platform and id of a clicked reward ad. setAdRecord fills it when a click
     * qualifies, and reportGold sends the pair with click_reward=1 and then empties both fields,
     * so one click is attached only to the next logged-in report.
     */
    private AdRecord adRecord = new AdRecord();
    /**
     * Root view from onCreateView, kept so hideOverlayViews can find views by id when the
     * ButterKnife fields are null.
     */
    private RelativeLayout rootLayout;
    private boolean isLiked;
    /**
     * One record is added per app or H5 ad shown. The newest one is also saved as JSON under
     * platform_record_h5_app so onCreateView can restore it, and reportGold polls one record per
     * report to send its show and click flags.
     */
    private LinkedBlockingQueue<PlatformAdRecord> platformAdRecords;// h5产品广告点击上报缓存
    /**
     * Receives cache updates for every URL that VideoCache handles, including the preloads started
     * by loadVideoList, and acts only when the URL equals the current bean's chanel_url. Status 4
     * is treated as cached and restarts playback from the local file; status -1 falls back to the
     * network URL.
     */
    private VideoCache.CacheListener cacheListener = new VideoCache.CacheListener() {
        @Override
        public void onCacheUpdate(String url, int cacheStatus, int percentsAvailable) {
            // Before the first startPlay there is no current bean, so updates are ignored.
            if (currentBean != null){
                if (cacheStatus == 4){
                    if (!TextUtils.isEmpty(currentBean.getChanel_url())){
                        if (currentBean.getChanel_url().equals(url)) {
                            // Player calls are posted through handler instead of being made inside
                            // the cache callback, and currentBean is read again when the Runnable
                            // runs.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 说明当前播放视频已缓存
                                    File file = VideoCache.getCacheFile(url);
                                    String path = "file://" + file.getPath();
                                    LogUtils.d(LOG_TAG, "path:" + path);
                                    videoView.setUrl(path);
                                    videoView.setScreenScale(5);
                                    // Looping rule used wherever the player is configured: only
                                    // play_ad exactly "none" loops. An empty or null value, or any
                                    // other value such as "reward", plays once, so onComplete can
                                    // fire and showAdForVideo can run.
                                    if (TextUtils.isEmpty(currentBean.getPlay_ad()) || !currentBean.getPlay_ad().equals("none")) {
                                        PlayerConfig playerConfig = new PlayerConfig.Builder()
                                                .build();
                                        videoView.setPlayerConfig(playerConfig);
                                    }else {
                                        PlayerConfig playerConfig = new PlayerConfig.Builder()
                                                .setLooping()
                                                .build();
                                        videoView.setPlayerConfig(playerConfig);
                                    }
                                    videoView.start();
                                }
                            });
                        }
                    }
                }else {
                    if (cacheStatus == -1){
                        if (!TextUtils.isEmpty(currentBean.getChanel_url())){
                            if (currentBean.getChanel_url().equals(url)) {
                                // Same restart as the cached case but with the network URL, and
                                // the URL is also sent in a Umeng event.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 缓存失败，直接播放网络地址
                                        videoView.setUrl(url);
                                        videoView.setScreenScale(5);
                                        if (TextUtils.isEmpty(currentBean.getPlay_ad()) || !currentBean.getPlay_ad().equals("none")) {
                                            PlayerConfig playerConfig = new PlayerConfig.Builder()
                                                    .build();
                                            videoView.setPlayerConfig(playerConfig);
                                        }else {
                                            PlayerConfig playerConfig = new PlayerConfig.Builder()
                                                    .setLooping()
                                                    .build();
                                            videoView.setPlayerConfig(playerConfig);
                                        }
                                        videoView.start();
                                        LogUtils.d(LOG_TAG + "-failed",url);
                                        HashMap<String,String> map = new HashMap<>();
                                        map.put("url",url);
                                        MobclickAgent.onEvent(MyApplication.getInstance(), String.valueOf(6022), map);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * 广告
     */
    private RewardVideoAD rewardVideoAd = null;
    /**
     * Milliseconds that showAppAd and showH5Ad wait before reporting gold for an app or H5 ad
     * page.
     */
    private int defaultDelay = 1000;
    /**
     * 视频分享的平台
     */
    private int shareType;
    /**
     * 友盟分享回调的监听器
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Share start and cancel need no handling; only success and error do anything.
        @Override
        public void onStart(SHARE_MEDIA platform) {
//分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Only the five listed platforms get a code; any other platform leaves type empty and
            // is still reported. The success toast casts the host activity to BaseActivity.
            String type = "";
            if (platform == SHARE_MEDIA.QQ){
                type = "3";
            }else if (platform == SHARE_MEDIA.QZONE){
                type = "4";
            }else if (platform == SHARE_MEDIA.WEIXIN){
                type = "1";
            }else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                type = "2";
            }else if (platform == SHARE_MEDIA.SINA){
                type = "5";
            }
            // 上报给后台3-qq 4-qq空间 1-微信 5-微博 2-朋友圈
            reportVideoTransmit(type);
            ((BaseActivity) getActivity()).showToast("分享成功");
        }
        // Errors are only logged; nothing is reported and no toast is shown.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.d("分享", "onError: "+t.toString());
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
//分享取消的回调
        }
    };

    /**
     * Puts the gold amount on the ring and makes its text visible; reportGold calls it with the
     * server's result, or with 100 for users without a userId.
     */
    private void showGoldProgress(int gold){
            mHomeProgress.setAddGoldNum(gold);
            mHomeProgress.setTextIsDisplayable(true);
    }

    /**
     *
     * @param milliseconds 进度条持续时间  默认2s
     * @param playNum 当前播放的次数
     */
    private void startProgressAnimation(long milliseconds,int playNum){
        // Replaces any running ring animation with a new linear one that animates the progress
        // value up to 100 over the given time, with playNum setting the circle count. A negative
        // duration falls back to 2000 ms; zero is kept. Example: a 12 s draw ad gives 12000 ms and
        // one circle, a 35 s one gives 35000 ms and two.
        if (mHomeProgress!=null){
            mHomeProgress.setCircleCount(playNum);
        }
        // The old animator is paused where the SDK check allows and then ended before the new one
        // is built, so two animators never drive the ring at once.
        if (progressAnimator!=null){
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
                progressAnimator.pause();
            }
            progressAnimator.end();
        }
        progressAnimator = new ValueAnimator();
        progressAnimator.setInterpolator(new LinearInterpolator());
        if (milliseconds<0){
            progressAnimator.setDuration(2000);
        }else {
            progressAnimator.setDuration(milliseconds);
        }
        progressAnimator.setIntValues(100);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The ring view is null after onDestroyView unbinds it while the animator may
                // still tick, hence the check.
                if (mHomeProgress!=null){
                    mHomeProgress.setProgress((Integer) animation.getAnimatedValue());
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * 切换视频点赞
     */
    private void toggleGoodDigg(){
        // A TT draw-ad page has no video on the server, so its like is flipped locally on the
        // synthetic bean and shown without any request. Example: digg_count 812 with is_digg 0
        // becomes 813 with is_digg 1, and a second tap returns it to 812.
        if (adapter.getData()!=null && currentIndex<adapter.getData().size()){
            if (currentBean.getTtVideos()!=null) {
                HomeVideoBeanNew.DataBean adVideo = currentBean;
                    if (adVideo.getIs_digg() > 0) {//取消点赞
                        adVideo.setIs_digg(0);
                        mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                        adVideo.setDigg_count(adVideo.getDigg_count() - 1);
                    } else {// 点赞
                        adVideo.setIs_digg(1);
                        mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                        adVideo.setDigg_count(adVideo.getDigg_count() + 1);
                    }
                mGoodCountTxt.setText(String.valueOf(adVideo.getDigg_count()));
                return;
            }
        }
            // For other pages the like state is read from the adapter item at currentIndex, not
            // from currentBean, and the local counts change only after the server confirms.
            HashMap<String, String> map = new HashMap<>();
            if (adapter.getData()!=null && currentIndex<adapter.getData().size()){
                if (adapter.getData().get(currentIndex).getIs_digg() > 0) {//取消点赞
                    map.put("m", "unDigVideo");
                    LogUtils.d(LOG_TAG, "unDigVideo");
                } else {// 点赞
                    map.put("m", "digVideo");
                    LogUtils.d(LOG_TAG, "digVideo");
                }
                map.put("userId", SpUtils.getString("userId"));
                map.put("videoId", playingVideoId);
                ApiConfig.addCommonParams(map);
                // Signing scheme shared by every request here: common params are added, the whole
                // map is serialized to JSON, and that JSON is sent as data and signed into sign.
                // data and sign are added after serialization, so neither is part of the signed
                // text.
                String data = JSON.toJSONString(map);
                map.put("data", data);
                map.put("sign", SignUtils.sign(data));
                // Captured before the call so the response updates the item that was liked even if
                // the user scrolls away before it arrives.
                final HomeVideoBeanNew.DataBean video = adapter.getData().get(currentIndex);
                PostFormBuilder post = OkHttpUtils.post();
                post.url(ApiConfig.DIG_VIDEO_URL).params(map)
                        .build()
                        .execute(new JsonCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                CommonUtils.hideLoading();
                                LogUtils.d(LOG_TAG, "onResponse: " + response);
                                // Counts flip only on a body whose success flag is true; a false
                                // or absent flag leaves the item unchanged, and a JSONException is
                                // only printed.
                                if (!TextUtils.isEmpty(response)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (jsonObject.has("success")) {
                                            if (jsonObject.getBoolean("success")) {
                                                if (video.getIs_digg() > 0) {
                                                    video.setIs_digg(0);
                                                    video.setDigg_count(video.getDigg_count() - 1);
                                                } else {
                                                    video.setIs_digg(1);
                                                    video.setDigg_count(video.getDigg_count() + 1);
                                                }
                                                // The views are refreshed only if that item is still
                                                // the one shown; otherwise just the bean changes and
                                                // startPlay shows its new state when the page is
                                                // played again.
                                                if (video == currentBean) {
                                                    isLiked = video.getIs_digg() > 0;
                                                    mGoodCountIcon.setBackgroundResource(isLiked ? R.mipmap.icon_heart_selected_video_detail : R.mipmap.icon_heart_unselected_video_detail);
                                                    mGoodCountTxt.setText(String.valueOf(video.getDigg_count()));
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                                CommonUtils.showNetError(context);
                                CommonUtils.hideLoading();
                            }
                        });
            }
    }

    /**
     * 检查分享所需要的权限
     */
    private void checkSharePermissions() {
        int coarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int writeSDCardPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // If any of the three is not granted, all three are requested with code 123, which
        // onRequestPermissionsResult matches and from which the share continues. When all are
        // already held, the share starts at once.
        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED || fineLocationPermission != PackageManager.PERMISSION_GRANTED || writeSDCardPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);
        } else {
            // shareType is set by the share dialog: 1 means QQ friends and any other value QZONE;
            // onRequestPermissionsResult reads it again for the same choice.
            if (shareType == 1)// 分享给QQ好友
                shareVideo(SHARE_MEDIA.QQ);
            else// 分享给QQ空间
                shareVideo(SHARE_MEDIA.QZONE);
        }
    }

    /**
     * Hides the text and action overlays with INVISIBLE, so their layout space is kept, and first
     * re-finds any null field from rootLayout; mainRightLl and the ring are left to the caller. It
     * is the null-tolerant counterpart of showOverlayViews.
     */
    final void hideOverlayViews() {
        if (mHomeNicknameTv == null && rootLayout!=null){
            mHomeNicknameTv = rootLayout.findViewById(R.id.home_nickname_tv);
        }
        if (mHomeTitleTv == null && rootLayout!=null){
            mHomeTitleTv = rootLayout.findViewById(R.id.home_title_tv);
        }
        if (mHomeHeadIv == null && rootLayout!=null){
            mHomeHeadIv = rootLayout.findViewById(R.id.home_head_iv);
        }
        if (mGoodCountLayout == null && rootLayout!=null){
            mGoodCountLayout = rootLayout.findViewById(R.id.good_count_layout);
        }
        if (mShareCountLayout == null && rootLayout!=null){
            mShareCountLayout = rootLayout.findViewById(R.id.share_count_layout);
        }
        if (mHomeMoreBtn == null && rootLayout!=null){
            mHomeMoreBtn = rootLayout.findViewById(R.id.home_more_btn);
        }
        if (mHomeNicknameTv!=null){
            mHomeNicknameTv.setVisibility(View.INVISIBLE);
        }
        if (mHomeTitleTv!=null){
            mHomeTitleTv.setVisibility(View.INVISIBLE);
        }
        if (mHomeHeadIv!=null){
            mHomeHeadIv.setVisibility(View.INVISIBLE);
        }
        if (mGoodCountLayout!=null){
            mGoodCountLayout.setVisibility(View.INVISIBLE);
        }
        if (mShareCountLayout!=null){
            mShareCountLayout.setVisibility(View.INVISIBLE);
        }
        if (mHomeMoreBtn!=null){
            mHomeMoreBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取视频列表
     */
    private void loadVideoList() {
        // The request carries videoId1 from SharedPreferences as a cursor; the response handler
        // stores the id of the last returned item there, so the next call continues after it.
        // Example: a page ending in id 4710 saves "4710", which the next request sends.
        HashMap<String,String> map = new HashMap<>();
        map.put("m","getVideoListNew");
        map.put("userId",SpUtils.getString("userId"));
        map.put("type","0");
        map.put("videoId",SpUtils.getString("videoId1"));
        map.put("tag","0");
        ApiConfig.addCommonParams(map);
        String data = JSON.toJSONString(map);
        map.put("data",data);
        map.put("sign",SignUtils.sign(data));
        PostFormBuilder post = OkHttpUtils.post();
        post.url(ApiConfig.VIDEO_LIST_URL).params(map)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        CommonUtils.hideLoading();
                        LogUtils.d(LOG_TAG, "onResponse: " + response);
                        // The response is parsed with fastjson; a null or unsuccessful result
                        // leaves the adapter untouched.
                        HomeVideoBeanNew hvbn = JSON.parseObject(response, HomeVideoBeanNew.class);
                        if (hvbn != null && hvbn.isSuccess()){
                            if (hvbn.getResult()!=null && hvbn.getResult().size()>0){
                                SpUtils.put("videoId1",String.valueOf(hvbn.getResult().get(hvbn.getResult().size()-1).getId()));
                            }
                            ArrayList<HomeVideoBeanNew.DataBean> dataBeans = (ArrayList<HomeVideoBeanNew.DataBean>) hvbn.getResult();
                            // Every returned URL is queued for preloading before the items are
                            // shown, so later pages may play from cache; cacheListener picks up
                            // completions for the item in view.
                            for (int i=0;i<dataBeans.size();i++){
                                VideoCache.getInstance().preload(dataBeans.get(i).getChanel_url());
                            }
                            // The first page replaces the list; later pages are appended behind
                            // the items already loaded.
                            if (pageNumber == 1) {
                                adapter.setData((ArrayList<HomeVideoBeanNew.DataBean>) hvbn.getResult());
                            } else {
                                adapter.appendData((ArrayList<HomeVideoBeanNew.DataBean>) hvbn.getResult());
                            }
                            // Each successful page asks for one more TT and one more GDT draw ad,
                            // so the queues that startPlay polls grow as the user scrolls; with
                            // hide_all_ad set, no draw ads are requested.
                            if (!AppConfig.getConfig().hide_all_ad) {
                                if (ttDrawAds == null) {
                                    ttDrawAds = new LinkedBlockingQueue<>();
                                }
                                loadTtDrawAds();
                                if (gdtDrawAds == null) {
                                    gdtDrawAds = new LinkedBlockingQueue<>();
                                }
                                loadGdtDrawAds();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        CommonUtils.showNetError(context);
                        CommonUtils.hideLoading();
                    }
                });
    }

    /**
     * 初始化小视频播放器
     */
    private void initVideoPlayer() {
        // Builds the one player and the list. The controller supplies the thumb image that
        // startPlay loads the cover into.
        videoView = new IjkVideoView(context);
        videoController = new VideoController(context);
        videoView.setVideoController(videoController);
        videoView.setScreenScale(5);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .build();
        videoView.setPlayerConfig(playerConfig);
        adapter = new VideoListV2Adapter(context);
        final ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(context, OrientationHelper.VERTICAL);
        mVerticalViewPager.setLayoutManager(layoutManager);
        mVerticalViewPager.setAdapter(adapter);
        layoutManager.setOnViewPagerListener(new PageListener() {

            @Override
            public void onPageRelease(boolean isNext,final int position) {
                // The player is released only when the page leaving is the one currentIndex names,
                // so releasing a neighbouring page does not stop playback.
                if (currentIndex == position){
                    videoView.release();
                }
            }

            // Plays position 0 once the layout manager reports its first layout; later pages start
            // through onPageSelected.
            @Override
            public void onInitComplete() {
                // 初始化时加载第一个视频
            startPlay(0);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Reselecting the current page does nothing, so the player is not restarted.
                if (currentIndex == position)
                    return;
                LogUtils.d(LOG_TAG, "video index:" + position);
                // 在这里上报观看时长
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    // Watch time is reported only for a logged-in user, a non-empty playingVideoId
                    // and a type 0 item at the newly selected position. With an endTime it is
                    // endTime minus startTime, otherwise the time until now, in whole seconds:
                    // 10000 to 25500 ms gives 15.
                    if (!TextUtils.isEmpty(playingVideoId) && adapter.getData().get(position).getType() == 0) {
                        if (startTime > 0) {
                            if (endTime > 0) {// 有播放结束的时间
                                int watchDuration = (int) ((endTime - startTime) / 1000);
                                reportWatchDuration(watchDuration);
                            } else {
                                int watchDuration = (int) ((System.currentTimeMillis() - startTime) / 1000);
                                reportWatchDuration(watchDuration);
                            }
                        }
                    }
                }
                // 开始播放
                startPlay(position);
                // Assigned after startPlay, which copies the old value into lastIndex.
                currentIndex = position;
                // Reaching the last item asks for the next page; the new items are appended behind
                // it.
                if (currentIndex == adapter.getData().size() - 1) {
                    pageNumber++;
                    loadVideoList();// 分页加载
                }
            }

        });
    }

    /**
     * 在视频列表每五个短视频后插入一条广告
     */
    private void insertAdsIntoList() {
        // Runs only when both a TT draw ad and a GDT express ad are available. It walks the list
        // while inserting into it, so the size grows as it goes; inserted items are new DataBeans
        // of type 4 (TT) or 1 (GDT), and updatePosition keeps the first slot changed.
        int updatePosition = 0;
        ArrayList<HomeVideoBeanNew.DataBean> list = adapter.getData();
        if (list.size() > 0) {
            // 两种广告交替展示（头条全屏视频，广点通模板广告）
            if (ttDrawAds != null && ttDrawAds.size()>0 && gdtExpressAds!=null && gdtExpressAds.size()>0){
                for (int i=0;i<list.size();i++){
                    // Candidate slots are indexes 5, 10, 15 and so on whose item is not already an
                    // ad of type 4 or 1, so a second run does not stack ads on a slot filled
                    // earlier.
                    if (i>=5 && i%5==0 && list.get(i).getType()!=4 && list.get(i).getType()!=1) {
                        // Slots alternate by i/5: odd goes to GDT, even to TT. Example: i=5 gives
                        // 1, a GDT ad; i=10 gives 2, a TT ad; i=15 gives 3, GDT again.
                        if ((i/5)%2==0) {
                            if (ttDrawAds != null && ttDrawAds.size() > 0) {
                                LogUtils.d(LOG_TAG, "insert tt ad");
                                HomeVideoBeanNew.DataBean ad = new HomeVideoBeanNew.DataBean();
                                ad.setType(4);// 设置为头条全屏播放样式的广告视频
                                TTDrawFeedAd ttTemp = ttDrawAds.poll();
                                if (ttTemp != null) {
                                    ad.setTtVideos(ttTemp);
                                }
                                // Inserting at i pushes the video that was there to i+1, so the ad
                                // takes the slot and no video is dropped.
                                list.add(i, ad);
                                if (updatePosition == 0) {
                                    updatePosition = i;
                                }
                            } else {
                                // When the needed source runs dry, a reload is requested and the
                                // loop stops, leaving the rest of the list without ads until a
                                // later run.
                                loadTtDrawAds();
                                break;
                            }
                        }else {
                            if (gdtExpressAds != null && gdtExpressAds.size() > 0) {
                                LogUtils.d(LOG_TAG, "insert gdt ad");
                                HomeVideoBeanNew.DataBean ad = new HomeVideoBeanNew.DataBean();
                                ad.setType(1);// 设置为模板样式
                                ad.setGdt(gdtExpressAds.get(0));
                                gdtExpressAds.remove(0);
                                list.add(i, ad);
                                if (updatePosition == 0) {
                                    updatePosition = i;
                                }
                            } else {
                                loadGdtExpressAds();
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Every item from the first inserted slot to the end is rebound, since all of them
        // shifted. Example: a first insert at 5 in a 22-item list rebinds 17 items.
        if (updatePosition > 0) {
            int updateCount = adapter.getData().size() - updatePosition;
            if (updateCount >= 0) {
                adapter.notifyItemRangeChanged(updatePosition, updateCount);
            }
        }
    }

    /**
     * 加载广点通信息流模板广告
     */
    private void loadGdtExpressAds() {
        // Requests two GDT express ads. AdStatistics gets one call when the request is sent and
        // one each for load, no ad and exposure, told apart by the last argument.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "5060146463784646", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                LogUtils.d(LOG_TAG, "gdt-count:" + adList.size());
                AdStatistics.report(getActivity(),2,1,1);
                // Loaded views are queued and immediately placed into the list; an empty result is
                // only counted as loaded.
                if (adList.size() > 0) {
                    gdtExpressAds.addAll(adList);
                    insertAdsIntoList();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                LogUtils.d(LOG_TAG, "gdt-full-exposure");
                AdStatistics.report(getActivity(),2,1,3);

            }

            @Override
            public void onADClicked(NativeExpressADView adView) {

            }

            @Override
            public void onADClosed(NativeExpressADView adView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }

            @Override
            public void onNoAD(AdError error) {
                LogUtils.d(LOG_TAG, "gdt-count:noAd");
                AdStatistics.report(getActivity(),2,1,2);
            }
        });
        nativeExpressAD.loadAD(2);
        AdStatistics.report(getActivity(),2,1,0);

    }

    /**
     * 加载广点通全屏视频广告
     */
    private void loadGdtDrawAds() {
        // Asks GDT for one unified draw ad. A result is appended to gdtDrawAds; a failure is only
        // logged, so startPlay falls back to TT on that slot.
        NativeUnifiedAD adManager = new NativeUnifiedAD(getActivity(), "7031104282824233", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                LogUtils.d(LOG_TAG, "load_gdt_draw_thread:" + Thread.currentThread().getName());
                if (list != null && list.size() > 0) {
                    LogUtils.d(LOG_TAG, "----GDT-DRAW_AD_COUNT:" + list.size());
                    gdtDrawAds.addAll(list);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d(LOG_TAG, "----GDT-DRAW_AD:" + adError.getErrorMsg());
            }

        });
        adManager.loadData(1);//请求广告条数
    }

    /**
     * 加载头条全屏视频广告
     */
    private void loadTtDrawAds() {
        // Asks TT for one draw ad. The context is cast to MainActivity for downloads, so this
        // fragment must be attached to MainActivity.
        LogUtils.d(LOG_TAG, "tt");
        TTAdNative adNativeLoader = AdManager.getInstance().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945099950")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        adNativeLoader.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d(LOG_TAG, "---TT-DRAW-AD:" + message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                LogUtils.d(LOG_TAG, "load_tt_draw_thread:" + Thread.currentThread().getName());
                if (list != null && list.size() > 0) {
                    LogUtils.d(LOG_TAG, "---TT-DRAW_AD_COUNT:" + list.size());
                    for (int i=0;i<list.size();i++){
                        // Each ad gets the host activity for app downloads before it is queued.
                        list.get(i).setActivityForDownloadApp((MainActivity) context);
                        LogUtils.d(LOG_TAG, "----TT-DRAW_AD_TYPE:" + list.get(i).getImageMode() + "------" + list.get(i).getSource());
                    }
                    ttDrawAds.addAll(list);
                }
            }
        });
    }

    /**
     * Only non-empty arguments overwrite, so a call with an empty id keeps the previous id; a null
     * record is recreated first.
     */
    final void setAdRecord(String platform, String id) {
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
     * 分享视频
     *
     * @param shareMedia 分享的目标平台
     */
    private void shareVideo(final SHARE_MEDIA shareMedia) {
        // Shares a web link for the item at currentIndex, carrying the userId, the item id and the
        // Umeng token, which is empty when none is stored. The item title becomes the description,
        // and shareListener receives the outcome.
        if (adapter!=null && currentIndex<adapter.getData().size()) {
            UMWeb web = new UMWeb("https://api.example/video_share?userId=" + SpUtils.getString("userId") + "&videoId=" + adapter.getData().get(currentIndex).getId() + "&umeng_token=" + (!TextUtils.isEmpty(UmengTokenStore.getToken())?UmengTokenStore.getToken():""));
            web.setTitle(getString(R.string.share_title) + getString(R.string.app_name));//标题
            web.setThumb(new UMImage(context, R.mipmap.logo));  //缩略图
            web.setDescription(adapter.getData().get(currentIndex).getTitle());//描述
            new ShareAction(getActivity())
                    .setPlatform(shareMedia)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * 分享回调成功，上报后台
     * @param type 分享渠道 3qq 4qq空间 1微信 5微博  2朋友圈
     */
    private void reportVideoTransmit(final String type) {
        // Reports a successful share. The videoId is the item's own id for a type 0 item and
        // currentVideoId otherwise.
        LogUtils.d(LOG_TAG, "m=videoTransmit");
        final HashMap<String, String> map = new HashMap<>();
        map.put("m", "videoTransmit");
        map.put("userId", SpUtils.getString("userId"));
        if (adapter!=null && adapter.getData()!=null && adapter.getData().get(currentIndex).getType()==0){
            map.put("videoId", String.valueOf(adapter.getData().get(currentIndex).getId()));
        }else {
            map.put("videoId", currentVideoId);
        }
        map.put("type", type);//3-qq 4-qq空间 1-微信 5-微博 2-朋友圈
        ApiConfig.addCommonParams(map);
        String data = JSON.toJSONString(map);
        map.put("data", data);
        map.put("sign", SignUtils.sign(data));
        PostFormBuilder post = OkHttpUtils.post();
        post.url(ApiConfig.VIDEO_TRANSMIT_URL).params(map)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        CommonUtils.hideLoading();
                        LogUtils.d(LOG_TAG, "onResponse: " + response);
                        NewBaseBean result = JSON.parseObject(response, NewBaseBean.class);
                        // currentIndex is read when the response arrives, not when the share was
                        // made.
                        if (result != null && result.success) {
                            HomeVideoBeanNew.DataBean bean = adapter.getData().get(currentIndex);
                            // 更新视频列表分享数量
                            bean.setTransmit_count(bean.getTransmit_count()+1);
                            mShareCountTxt.setText(String.valueOf(bean.getTransmit_count()));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        CommonUtils.showNetError(context);
                        CommonUtils.hideLoading();
                    }
                });
    }

    /**
     * 当前小视频为插入广告时开始显示广告视频
     *
     * @param dataBean 当前小视频信息
     */
    private void showDrawAd(HomeVideoBeanNew.DataBean dataBean) {
        // Builds the view for an ad page and inserts it into the visible page's container. Type 4
        // shows a TT draw ad or, when no draw ad is set, a TT feed ad in one of four image
        // layouts; type 1 shows a GDT unified draw ad. Both draw kinds show the like and share
        // column, start the ring and schedule a gold report for previousBean after the ad's
        // length.
        final RelativeLayout container = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
        View view = null;
        if (dataBean.getType() == 4) {
            isTtAdShowing = true;
            // showOverlayViews runs first so the like, share and more controls become visible;
            // nickname, title and avatar are then hidden again.
            showOverlayViews();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            if (dataBean.getTtVideos()!=null){
                mHomeProgress.setVisibility(View.VISIBLE);
                TTDrawFeedAd ttDrawFeedAd = dataBean.getTtVideos();
                view = View.inflate(context,R.layout.item_tt_ad_video_layout,null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                RelativeLayout adLayout = (RelativeLayout) view;
                // The SDK's ad view goes in at index 0, centered, below the title and button views
                // of the inflated layout.
                adLayout.addView(ttDrawFeedAd.getAdView(), 0, layoutParams);
                TextView actionTitle = view.findViewById(R.id.action_title);
                TextView action = view.findViewById(R.id.action);//下载或进入详情按钮
                TextView title = view.findViewById(R.id.title);
                TextView brief = view.findViewById(R.id.brief);
                ImageView logo = view.findViewById(R.id.logo);
                ttDrawFeedAd.setActivityForDownloadApp((MainActivity) context);
                // The avatar shows the ad icon when it has a URL, and otherwise the ad logo
                // bitmap.
                if (ttDrawFeedAd.getIcon() != null && !TextUtils.isEmpty(ttDrawFeedAd.getIcon().getImageUrl())) {
                    ImageLoader.load(context,ttDrawFeedAd.getIcon().getImageUrl(),mHomeHeadIv);
                } else {
                    mHomeHeadIv.setImageBitmap(ttDrawFeedAd.getAdLogo());
                }
                if (ttDrawFeedAd.getAdLogo() != null) {
                    logo.setImageBitmap(ttDrawFeedAd.getAdLogo());
                }else {
                    logo.setImageBitmap(null);
                }

                // 点赞和分享的数量及状态
                if (dataBean.getDigg_count() == 0) {
                    // A zero count is replaced by a random one and stored on the bean, so
                    // revisiting the page shows the same number. nextInt(2000) gives 0 to 1999 and
                    // values under 500 get 500 added, so the result is 500 to 1999: 120 becomes
                    // 620, 1500 stays 1500.
                    Random random = new Random();
                    int n = random.nextInt(2000);
                    if (n < 500) {
                        n += 500;
                    }
                    dataBean.setDigg_count(n);
                }
                if (dataBean.getTransmit_count() == 0) {
                    Random random = new Random();
                    int n = random.nextInt(2000);
                    if (n < 500) {
                        n += 500;
                    }
                    dataBean.setTransmit_count(n);
                }
                mGoodCountTxt.setText(String.valueOf(dataBean.getDigg_count()));
                mShareCountTxt.setText(String.valueOf(dataBean.getTransmit_count()));
                if (dataBean.getIs_digg() == 0) {// 未关注
                    isLiked = false;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                } else {// 关注
                    isLiked = true;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                }

                if (!TextUtils.isEmpty(ttDrawFeedAd.getTitle())) {
                    title.setText(ttDrawFeedAd.getTitle());
                    actionTitle.setText(ttDrawFeedAd.getTitle());
                }
                if (!TextUtils.isEmpty(ttDrawFeedAd.getDescription())) {
                    brief.setText(ttDrawFeedAd.getDescription());
                }
                action.setText(ttDrawFeedAd.getButtonText());
                if (view != null) {
                    // The ad view, the whole layout, title, brief and action title are registered
                    // as click views; only the action button is a creative view.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(ttDrawFeedAd.getAdView());
                    clickViews.add(view);
                    clickViews.add(title);
                    clickViews.add(brief);
                    clickViews.add(actionTitle);
                    List<View> creativeViews = new ArrayList<>();
                    creativeViews.add(action);
                    ttDrawFeedAd.registerViewForInteraction(adLayout,clickViews,creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            if (ad != null) {
                                ((BaseActivity)getActivity()).showToast(ad.getTitle());
                                LogUtils.d(LOG_TAG, "点击");
                            }
                        }
                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            // The page's thumbnail is hidden once the SDK reports the ad as shown.
                            container.findViewById(R.id.thumb).setVisibility(View.GONE);
                            if (ad != null) {
                                LogUtils.d(LOG_TAG, "显示");
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (ad != null) {
                                ((BaseActivity)getActivity()).showToast(ad.getTitle());
                                LogUtils.d(LOG_TAG, "被创意按钮被点击");
                            }
                        }
                    });

                    LogUtils.d(LOG_TAG,"drawvideo duration:"+ttDrawFeedAd.getVideoDuration());
                    // TT gives the length in seconds, so it is scaled to ms while the 30 test
                    // stays in seconds. Example: 31.5 s gives 31500 ms and two circles, 14 s gives
                    // 14000 ms and one.
                    int duration = (int) (ttDrawFeedAd.getVideoDuration()*1000);
                    if (ttDrawFeedAd.getVideoDuration()>=30){
                        startProgressAnimation(duration, 2);
                    }else {
                        startProgressAnimation(duration, 1);
                    }
                    // This Runnable is not kept in a field, so only the full clear in startPlay or
                    // onDestroyView cancels it; moving to another page before it runs drops the
                    // report.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 上报看视频得现金接口
                            if (previousBean!=null){
                                reportGold(previousBean,"0",false,false);
                            }
                        }
                    },duration);
                }
            }else {
                // Feed-ad branch: the layout follows the ad's image mode and is filled with the
                // SDK's icon, title, description, logo and images; the video mode instead adds the
                // SDK's ad view into the video frame.
                TTNativeAd dto = dataBean.getTts();
                if (dto.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                    view = View.inflate(getActivity(), R.layout.item_tt_ad_small_pic, null);
                    if (dto.getIcon() != null && !TextUtils.isEmpty(dto.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(dto.getIcon().getImageUrl()).into((ImageView) view.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(dto.getTitle())) {
                        ((TextView) view.findViewById(R.id.title)).setText(dto.getTitle());
                    }
                    if (!TextUtils.isEmpty(dto.getDescription())) {
                        ((TextView) view.findViewById(R.id.desc)).setText(dto.getDescription());
                    }
                    if (dto.getAdLogo() != null) {
                        ((ImageView) view.findViewById(R.id.ad_logo)).setImageBitmap(dto.getAdLogo());
                    }
                    if (dto.getImageList() != null && !dto.getImageList().isEmpty()) {
                        TTImage image = dto.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into((ImageView) view.findViewById(R.id.image));
                        }
                    }
                } else if (dto.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    view = View.inflate(getActivity(), R.layout.item_tt_ad_large_pic, null);
                    if (dto.getIcon() != null && !TextUtils.isEmpty(dto.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(dto.getIcon().getImageUrl()).into((ImageView) view.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(dto.getTitle())) {
                        ((TextView) view.findViewById(R.id.title)).setText(dto.getTitle());
                    }
                    if (!TextUtils.isEmpty(dto.getDescription())) {
                        ((TextView) view.findViewById(R.id.desc)).setText(dto.getDescription());
                    }
                    if (dto.getAdLogo() != null) {
                        ((ImageView) view.findViewById(R.id.ad_logo)).setImageBitmap(dto.getAdLogo());
                    }
                    if (dto.getImageList() != null && !dto.getImageList().isEmpty()) {
                        TTImage image = dto.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into((ImageView) view.findViewById(R.id.image));
                        }
                    }
                } else if (dto.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    view = View.inflate(getActivity(), R.layout.item_tt_ad_group_pic, null);
                    if (dto.getIcon() != null && !TextUtils.isEmpty(dto.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(dto.getIcon().getImageUrl()).into((ImageView) view.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(dto.getTitle())) {
                        ((TextView) view.findViewById(R.id.title)).setText(dto.getTitle());
                    }
                    if (!TextUtils.isEmpty(dto.getDescription())) {
                        ((TextView) view.findViewById(R.id.desc)).setText(dto.getDescription());
                    }
                    if (dto.getAdLogo() != null) {
                        ((ImageView) view.findViewById(R.id.ad_logo)).setImageBitmap(dto.getAdLogo());
                    }
                    // The group layout fills three image views and needs at least three images;
                    // with fewer, all three stay empty.
                    if (dto.getImageList() != null && dto.getImageList().size() >= 3) {
                        TTImage image = dto.getImageList().get(0);
                        TTImage image1 = dto.getImageList().get(1);
                        TTImage image2 = dto.getImageList().get(2);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into((ImageView) view.findViewById(R.id.image1));
                        }
                        if (image1 != null && image1.isValid()) {
                            Glide.with(getActivity()).load(image1.getImageUrl()).into((ImageView) view.findViewById(R.id.image2));
                        }
                        if (image2 != null && image2.isValid()) {
                            Glide.with(getActivity()).load(image2.getImageUrl()).into((ImageView) view.findViewById(R.id.image3));
                        }
                    }
                } else if (dto.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    view = View.inflate(getActivity(), R.layout.item_tt_ad_large_video, null);
                    if (dto.getIcon() != null && !TextUtils.isEmpty(dto.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(dto.getIcon().getImageUrl()).into((ImageView) view.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(dto.getTitle())) {
                        ((TextView) view.findViewById(R.id.title)).setText(dto.getTitle());
                    }
                    if (!TextUtils.isEmpty(dto.getDescription())) {
                        ((TextView) view.findViewById(R.id.desc)).setText(dto.getDescription());
                    }
                    if (dto.getAdLogo() != null) {
                        ((ImageView) view.findViewById(R.id.ad_logo)).setImageBitmap(dto.getAdLogo());
                    }
                    ((FrameLayout) view.findViewById(R.id.video)).addView(dto.getAdView());
                }
                // The whole inflated view is the click area and there are no creative views; the
                // callbacks only log.
                if (view != null) {
                    List<View> clickViews1 = new ArrayList<>();
                    clickViews1.add(view);
                    List<View> creativeViews = new ArrayList<>();
                    dto.registerViewForInteraction((ViewGroup) view, clickViews1, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            if (ad != null) {
                                LogUtils.d(LOG_TAG, "点击");
                            }
                        }
                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (ad != null) {
                                LogUtils.d(LOG_TAG, "显示");
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (ad != null) {
                                LogUtils.d(LOG_TAG, "被创意按钮被点击");
                            }
                        }
                    });
                }

            }

            // Added at index 0, so it sits below anything else the container already holds.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(view, 0, layoutParams);
        }else if (dataBean.getType() == 1){
            // GDT draw-ad page: same overlay setup as the TT case, but the ring is shown at once
            // and the reward timer waits for onVideoStart.
            isGdtAdShowing = true;
            showOverlayViews();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.VISIBLE);
            NativeUnifiedADData gdtDrawFeedAd = dataBean.getGdtVideos();
            view = View.inflate(context,R.layout.item_ad_gdt_home_video_draw_video_layout,null);
            NativeAdContainer adLayout = view.findViewById(R.id.native_ad_container);
            MediaView mediaView = view.findViewById(R.id.gdt_media_view);
            TextView action = view.findViewById(R.id.action);//下载或进入详情按钮
            TextView title = view.findViewById(R.id.title);
            TextView brief = view.findViewById(R.id.brief);

            if (gdtDrawFeedAd.getIconUrl()!= null && !TextUtils.isEmpty(gdtDrawFeedAd.getIconUrl())) {
                ImageLoader.load(context,gdtDrawFeedAd.getIconUrl(),mHomeHeadIv);
            } else {
                mHomeHeadIv.setImageBitmap(null);
            }

            // 点赞和分享的数量及状态
            if (dataBean.getDigg_count() == 0) {
                Random random = new Random();
                int n = random.nextInt(2000);
                if (n < 500) {
                    n += 500;
                }
                dataBean.setDigg_count(n);
            }
            if (dataBean.getTransmit_count() == 0) {
                Random random = new Random();
                int n = random.nextInt(2000);
                if (n < 500) {
                    n += 500;
                }
                dataBean.setTransmit_count(n);
            }
            mGoodCountTxt.setText(String.valueOf(dataBean.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(dataBean.getTransmit_count()));
            if (dataBean.getIs_digg() == 0) {// 未关注
                isLiked = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {// 关注
                isLiked = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }
            if (!TextUtils.isEmpty(gdtDrawFeedAd.getTitle())) {
                title.setText(gdtDrawFeedAd.getTitle());
            }else {
                title.setText("");
            }
            if (!TextUtils.isEmpty(gdtDrawFeedAd.getDesc())) {
                brief.setText(gdtDrawFeedAd.getDesc());
            }else {
                brief.setText("");
            }
            // The button label follows the ad's app status; status 4 shows the download progress
            // such as "37%", and statuses not listed get the default browse label.
            switch (gdtDrawFeedAd.getAppStatus()) {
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
                    action.setText(gdtDrawFeedAd.getProgress() + "%");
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
            // Only the NativeAdContainer is passed as a click view.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adLayout);
            gdtDrawFeedAd.bindAdToView(context, adLayout, null, clickViews);//绑定广告事件
            // The ad video plays automatically with sound, with a cover and a progress bar, and
            // opens no detail page and takes no user control.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(false);
            builder.setEnableUserControl(false);
            gdtDrawFeedAd.bindMediaView(mediaView, builder.build(),new NativeADMediaListener(){

                @Override
                public void onVideoInit() {
                    LogUtils.d(LOG_TAG, "---GDT-DRAW_AD:onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    LogUtils.d(LOG_TAG, "---GDT-DRAW_AD:onVideoLoading");
                }

                @Override
                public void onVideoReady() {
                    LogUtils.d(LOG_TAG, "---GDT-DRAW_AD:onVideoReady");
                }

                @Override
                public void onVideoStart() {
                    container.findViewById(R.id.thumb).setVisibility(View.GONE);
                    LogUtils.d(LOG_TAG, "---GDT-DRAW_AD:onVideoStart-duration:"+gdtDrawFeedAd.getVideoDuration()+"-price:"+gdtDrawFeedAd.getAppPrice());
                    // GDT gives the length in ms, so 30000 here is the same thirty seconds as the
                    // TT test in seconds. Example: 45000 ms gives two circles, 20000 ms gives one.
                    int duration = gdtDrawFeedAd.getVideoDuration();
                    if (gdtDrawFeedAd.getVideoDuration()>=30000){
                        startProgressAnimation(duration, 2);
                    }else {
                        startProgressAnimation(duration, 1);
                    }
                    // Kept in drawAdGoldTask so onVideoPause can cancel it; onVideoResume posts a
                    // fresh one for the remaining time.
                    handler.postDelayed(drawAdGoldTask = new Runnable() {
                        @Override
                        public void run() {
                            // 上报看视频得现金接口
                            if (previousBean!=null){
                                reportGold(previousBean,"0",false,false);
                            }
                        }
                    },duration);


                }

                @Override
                public void onVideoPause() {
                    LogUtils.d(LOG_TAG, "---GDT-DRAW_AD:onVideoPause");
                    handler.removeCallbacks(drawAdGoldTask);
                }

                @Override
                public void onVideoCompleted() {
                    LogUtils.d(LOG_TAG, "---GDT-DRAW_AD:onVideoCompleted");
                }

                @Override
                public void onVideoError(AdError adError) {
                    LogUtils.d(LOG_TAG, "---GDT-DRAW_AD:onVideoError:"+adError.getErrorMsg());
                }

                @Override
                public void onVideoLoaded(int i) {
                    LogUtils.d(LOG_TAG, "---GDT-DRAW_AD:onVideoLoaded:"+i);
                }

                @Override
                public void onVideoClicked() {
                    LogUtils.d(LOG_TAG, "---GDT-DRAW_AD:onVideoClicked");
                }

                @Override
                public void onVideoStop() {
                    LogUtils.d(LOG_TAG, "---GDT-DRAW_AD:onVideoStop");
                }

                @Override
                public void onVideoResume() {
                    LogUtils.d(LOG_TAG, "---GDT-DRAW_AD:onVideoResume-current:"+gdtDrawFeedAd.getVideoCurrentPosition());
                    // Remaining time is the total minus the current position, both in ms. Example:
                    // 20000 total paused at 8000 restarts the ring and the timer at 12000 ms with
                    // one circle.
                    int playDuration = gdtDrawFeedAd.getVideoDuration() - gdtDrawFeedAd.getVideoCurrentPosition();//剩余时间
                    if (playDuration>=30000){
                        startProgressAnimation(playDuration, 2);
                    }else {
                        startProgressAnimation(playDuration, 1);
                    }
                    handler.postDelayed(drawAdGoldTask = new Runnable() {
                        @Override
                        public void run() {
                            // 上报看视频得现金接口
                            if (previousBean!=null){
                                reportGold(previousBean,"0",false,false);
                            }
                        }
                    },playDuration);

                }
            });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(view, 0, layoutParams);
        }
    }

    /**
     * Called when a video finishes. With ads disabled or no config it reports gold directly.
     * Otherwise ad_type h5 and app show platform ads, native picks an SDK ad from play_ad, and any
     * other ad_type does nothing.
     */
    private void showAdForVideo(HomeVideoBeanNew.DataBean dataBean) {
        if (AppConfig.getConfig()!=null && !AppConfig.getConfig().hide_all_ad) {
            if (dataBean.getAd_type().equals("h5")) {
                showH5Ad(dataBean);
            } else if (dataBean.getAd_type().equals("app")) {
                showAppAd(dataBean);
            } else if (dataBean.getAd_type().equals("native")) {
                if (!TextUtils.isEmpty(dataBean.getPlay_ad())) {
                    LogUtils.d(LOG_TAG, "show ad " + dataBean.getPlay_ad());
                    // With use_toutiao set, every native case goes to TT: reward and interstitial
                    // load a TT reward video, anything else a TT feed ad.
                    if (AppConfig.getConfig().isUse_toutiao()) {
                        if (dataBean.getPlay_ad().equals("native")) {
                            loadTtFeedAd(dataBean,1,false);
                        } else if (dataBean.getPlay_ad().equals("reward") || dataBean.getPlay_ad().equals("interstitial")) {
                            loadTtRewardAd(dataBean,false);
                        }else {
                            loadTtFeedAd(dataBean,1,false);
                        }
                    } else {
                        if (dataBean.getPlay_ad().equals("native")) {
                            ArrayList<String> ads = AppConfig.getConfig().getNative_ad();
                            if (ads!=null && ads.size()>0) {
                                // Otherwise the source is chosen round-robin with a counter saved
                                // in SharedPreferences, taken modulo the list size. Example: a
                                // two-entry list with native_poll 5 gives 5 % 2 = 1, the second
                                // entry, and native_poll becomes 6. An unrecognised entry loads
                                // nothing but still advances the counter.
                                int m = SpUtils.getInt("native_poll") % ads.size();
                                if (ads.get(m).equals("toutiao")) {
                                    loadTtFeedAd(dataBean, 1, false);
                                } else if (ads.get(m).equals("tencent")) {
                                    loadTencentFeedAd(dataBean, 2, false);
                                }
                                SpUtils.put("native_poll", SpUtils.getInt("native_poll") + 1);
                            }
                        } else if (dataBean.getPlay_ad().equals("reward") || dataBean.getPlay_ad().equals("interstitial")) {
                            ArrayList<String> ads = AppConfig.getConfig().getReward_ad();
                            if (ads!=null && ads.size()>0) {
                                // Reward and interstitial share one list and one counter of their
                                // own, choosing between a TT reward video and a GDT reward video
                                // the same way.
                                int m = SpUtils.getInt("short_video_over_reward_poll") % ads.size();
                                if (ads.get(m).equals("toutiao")) {
                                    loadTtRewardAd(dataBean, false);
                                } else if (ads.get(m).equals("tencent")) {
                                    loadGdtRewardAd(dataBean);
                                }
                                SpUtils.put("short_video_over_reward_poll", SpUtils.getInt("short_video_over_reward_poll") + 1);
                            }
                        }
                    }
                }else {
                    // A native video with no play_ad earns its reward immediately, without an ad.
                    reportGold(dataBean,"0",false,false);
                }
            }
        }else {
            reportGold(dataBean,"0",false,false);
        }
    }

    private void showAppAd(final HomeVideoBeanNew.DataBean dataBean) {
        hideOverlayViews();
        // Records that a platform ad was shown, both in the queue reportGold reads and in
        // SharedPreferences, so the flag survives a restart. This local adRecord shadows the
        // field, which is why the delayed report below writes HomeV21Fragment.this.adRecord.
        final PlatformAdRecord adRecord = new PlatformAdRecord();
        adRecord.set_show(true);
        adRecord.setId(dataBean.getId());
        if (platformAdRecords==null){
            platformAdRecords = new LinkedBlockingQueue<>();
        }
        platformAdRecords.add(adRecord);
        SpUtils.put("platform_record_h5_app", new Gson().toJson(adRecord));
        View view = View.inflate(context, R.layout.item_ad_tt_video_home_app_layout, null);
        // This local Android VideoView is separate from the shared player field and plays the ad's
        // MP4 inside the ad layout.
        VideoView videoView = view.findViewById(R.id.video);
        ImageView cover = view.findViewById(R.id.cover);
        ImageView logo = view.findViewById(R.id.logo);
        TextView title = view.findViewById(R.id.title);
        TextView detail = view.findViewById(R.id.detail);
        TextView action = view.findViewById(R.id.action);
        if (!TextUtils.isEmpty(dataBean.getAd_logo_url())){
            Glide.with(context).load(dataBean.getAd_logo_url()).into(logo);
        }
        if (!TextUtils.isEmpty(dataBean.getAd_source())){
            title.setText(dataBean.getAd_source());
        }
        if (!TextUtils.isEmpty(dataBean.getAd_detail())){
            detail.setText(dataBean.getAd_detail());
        }
        // Media is chosen by extension: .jpg shows the cover image, .mp4 plays in the VideoView,
        // and any other path leaves both views as inflated.
        if (!TextUtils.isEmpty(dataBean.getAd_media_path())){
            if (dataBean.getAd_media_path().endsWith(".jpg")){
                videoView.setVisibility(View.GONE);
                cover.setVisibility(View.VISIBLE);
                Glide.with(context).load(dataBean.getAd_media_path()).into(cover);
            }else if (dataBean.getAd_media_path().endsWith(".mp4")){
                videoView.setVisibility(View.VISIBLE);
                cover.setVisibility(View.GONE);
                videoView.setVideoPath(dataBean.getAd_media_path());
                videoView.start();
            }
        }
        // Target URLs ending in .apk get a download label and others an open label; with no target
        // the label stays as inflated.
        if (!TextUtils.isEmpty(dataBean.getAd_target_url())){
            if (dataBean.getAd_target_url().endsWith(".apk")){
                action.setText("下载");
            }else {
                action.setText("打开");
            }
        }
        // A click marks the record as clicked and saves it again, then downloads the APK or opens
        // the URL in CommonWebActivity, and finally pings the click-tracking URL.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当前广告标记为已点击
                adRecord.set_click(true);
                SpUtils.put("platform_record_h5_app", new Gson().toJson(adRecord));
                if (!TextUtils.isEmpty(dataBean.getAd_target_url())){
                    if (dataBean.getAd_target_url().endsWith(".apk")){
                        ApkDownloader.getInstance().download(dataBean.getAd_target_url(),dataBean.getAd_source(),dataBean.getAd_app_package());
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(context, CommonWebActivity.class);
                        intent.putExtra("url", dataBean.getAd_target_url());
                        context.startActivity(intent);
                    }
                }
                // 上报点击
                if (!TextUtils.isEmpty(dataBean.getAclick_url())){
                    AppConfig.reportUrl(context,dataBean.getAclick_url());
                }
            }
        });

        // Added full size at the end of the container, so it is drawn above the page's other
        // children.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout container = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
        container.addView(view, layoutParams);

        // 上报看视频钱接口
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Before reporting, the field record is replaced with ad_type as platform and
                // ad_unit_id as id; reportGold then sends them as platform and advert with
                // click_reward=1 and clears them.
                HomeV21Fragment.this.adRecord = new AdRecord();
                HomeV21Fragment.this.adRecord.setPlatform(dataBean.getAd_type());
                HomeV21Fragment.this.adRecord.setId(dataBean.getAd_unit_id());
                reportGold(dataBean,"0",false,false);
            }
        },defaultDelay);

        // 上报曝光
        if (!TextUtils.isEmpty(dataBean.getAshow_url())){
            // The exposure ping is sent as soon as the ad view is added, before the delayed gold
            // report.
            AppConfig.reportUrl(context,dataBean.getAshow_url());
        }
    }

    private void showH5Ad(final HomeVideoBeanNew.DataBean dataBean) {
        // An H5 ad with a media path uses the app-ad layout instead of a web page.
        if (!TextUtils.isEmpty(dataBean.getAd_media_path())){
            // 显示咨询产品广告的逻辑
            showAppAd(dataBean);
        }else {// 显示普通H5广告逻辑
            hideOverlayViews();
            final PlatformAdRecord adRecord = new PlatformAdRecord();
            adRecord.set_show(true);
            adRecord.setId(dataBean.getId());
            if (platformAdRecords==null){
                platformAdRecords = new LinkedBlockingQueue<>();
            }
            platformAdRecords.add(adRecord);
            // Same show record and persistence as in showAppAd.
            SpUtils.put("platform_record_h5_app", new Gson().toJson(adRecord));
            View view = View.inflate(context, R.layout.item_ad_tt_video_home_h5_layout, null);
            WebView webView = view.findViewById(R.id.web);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout container = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
            container.addView(view, layoutParams);
            // JavaScript on, no cache and no zoom for the ad page.
            WebSettings webSettings = webView.getSettings();
            //启用JavaScript
            webSettings.setJavaScriptEnabled(true);
            //不使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //不支持缩放
            webSettings.setSupportZoom(false);
            //取消显示缩放按钮
            webSettings.setBuiltInZoomControls(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // http and https links are loaded in this same WebView and true is returned;
                    // other schemes return false and are left to the WebView's default handling.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            webView.loadUrl(dataBean.getAd_target_url());
            // The click flag is set on the queued record that reportGold later polls; unlike
            // showAppAd, it is not saved to SharedPreferences again.
            webView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 当前广告标记为已点击
                    adRecord.set_click(true);
                }
            });
            // 上报看视频钱接口
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same delayed report as in showAppAd, after defaultDelay.
                    HomeV21Fragment.this.adRecord = new AdRecord();
                    HomeV21Fragment.this.adRecord.setPlatform(dataBean.getAd_type());
                    HomeV21Fragment.this.adRecord.setId(dataBean.getAd_unit_id());
                    reportGold(dataBean,"0",false,false);
                }
            },defaultDelay);

            // 上报曝光
            if (!TextUtils.isEmpty(dataBean.getAshow_url())){
                AppConfig.reportUrl(context,dataBean.getAshow_url());
            }
        }
    }

    /**
     * Loads one GDT express ad with an id chosen round-robin from the configured feed-ad id list;
     * the stored index is reset to 0 once it has run past the list, for example after the list
     * shrinks. Example: three ids and a stored 3 use index 0 and store 1. With no ids nothing is
     * loaded. The listener receives the type, bean, preload flag and chosen id.
     */
    final void loadTencentFeedAd(HomeVideoBeanNew.DataBean dataBean, int type, boolean isPreload) {
        // isPreload[是否是预加载]
        String adId = "";
        ArrayList<String> ads = AppConfig.getConfig().getTencent_feed_ad();
        if (ads!=null && ads.size()>0) {
            int index = SpUtils.getInt("sp_ad_gdt_epoll_short_video_over");
            if (index>=ads.size()){
                index = 0;
                SpUtils.put("sp_ad_gdt_epoll_short_video_over",0);
            }
            adId = ads.get(index);// 广告id
            SpUtils.put("sp_ad_gdt_epoll_short_video_over", index+1);
        }
        if (!TextUtils.isEmpty(adId)) {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, adId,new HomeV21Fragment$GdtExpressAdListener(this, type, dataBean, isPreload, adId));
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setMaxVideoDuration(30);
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            nativeExpressAD.setVideoOption(builder.build());
            nativeExpressAD.loadAD(1); //设置一次拉取的广告的数量
        }
    }

    /**
     * Loads a GDT reward video for the finished item; it is shown as soon as it loads, and the
     * reward is reported at that moment rather than when the video ends.
     */
    private void loadGdtRewardAd(final HomeVideoBeanNew.DataBean dataBean) {
        rewardVideoAd = new RewardVideoAD(context, "7023458951578566", new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // An ad that is null or already shown triggers a fresh load instead.
                if (rewardVideoAd == null || rewardVideoAd.hasShown()) {
                    loadGdtRewardAd(dataBean);
                    return;
                }
                // showAD is posted through handler while reportGold runs right away, so a click
                // recorded by onADClick goes with the next report rather than this one.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        rewardVideoAd.showAD();
                    }
                });

                //上报看视频得现金接口
                reportGold(dataBean,"0",false,false);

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
                // The click is marked on the bean, and only items with click_reward set also
                // record it in adRecord.
                dataBean.setAd_clicked(true);
                // 广告已点击
                if (dataBean.isClick_reward()) {
                    setAdRecord("tencent", "激励视频");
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
                // Any GDT reward error falls back to a TT feed ad for the same item.
                loadTtFeedAd(dataBean,1,false);
            }
        });
        rewardVideoAd.loadAD();
    }

    /**
     * 加载头条信息流广告
     */
    final void loadTtFeedAd(HomeVideoBeanNew.DataBean dataBean, int type, boolean isPreload) {
        // Requests one TT feed ad at 640x320; the listener receives the fragment, type, preload
        // flag and bean.
        LogUtils.d(LOG_TAG, "tt");
        TTAdNative adNativeLoader = AdManager.getInstance().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("906719677")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        adNativeLoader.loadFeedAd(adSlot, new HomeV21Fragment$TtFeedAdListener(this, type, isPreload, dataBean));
    }

    private void loadTtRewardAd(final HomeVideoBeanNew.DataBean dataBean, boolean isPreload) {
        // TT reward video in portrait, tagged with the stored userId. It is shown once loaded, the
        // reward is reported at load time, and a load error falls back to a TT feed ad.
        TTAdNative mTTAdNative = AdManager.getInstance().createAdNative(context);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945040308")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(SpUtils.getString("userId"))//用户id
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向：竖屏
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                loadTtFeedAd(dataBean,1,false);
                LogUtils.d(LOG_TAG, "tt reward error:" + code + "---" + message);
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                MyApplication.getInstance().setRewardState(0);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d(LOG_TAG, "reward show!");
                        AdUtils.reportAdShow(ad);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Same click handling as the GDT reward ad: the bean is marked and, for
                        // click_reward items, the click is recorded for the next report.
                        dataBean.setAd_clicked(true);
                        //广告已点击
                        if (dataBean.isClick_reward()) {
                            setAdRecord("toutiao", "945040308");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d(LOG_TAG, "reward closed!");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d(LOG_TAG, "reward complete!");
                    }

                    @Override
                    public void onVideoError() {
                    }

                    //视频达到奖励条件的回调
                    @Override
                    public void onRewardArrived(boolean rewardValid, int rewardType, Bundle extraInfo) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    //激励视频验证回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.d(LOG_TAG, "reward:" + rewardVerify + "---" + rewardAmount + "---" + rewardName);
                    }
                });
                //在获取到广告后展示
                handler.post(new Runnable() {
                    // Shown through handler on the host activity cast to MainActivity.
                    @Override
                    public void run() {
                        ad.showRewardVideoAd((MainActivity) context);
                    }
                });

                //上报看视频得现金接口
                reportGold(dataBean,"0",false,false);

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.d(LOG_TAG, "tt reward video cached!");
            }
        });
    }

    /**
     * 显示半屏覆盖视频的信息
     */
    private void showOverlayViews() {
        // Unlike hideOverlayViews there are no null checks, so this must only run while the
        // ButterKnife views are bound.
        mHomeNicknameTv.setVisibility(View.VISIBLE);
        mHomeTitleTv.setVisibility(View.VISIBLE);
        mHomeHeadIv.setVisibility(View.VISIBLE);
        mGoodCountLayout.setVisibility(View.VISIBLE);
        mShareCountLayout.setVisibility(View.VISIBLE);
        mHomeMoreBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 开始播放index位置的小视频
     *
     * @param index 列表位置
     */
    private void startPlay(final int index) {
        // The ad flags are cleared and every handler callback (gold timers, posted player
        // restarts) is dropped, so nothing left from the previous page can report or restart
        // playback here.
        isTtAdShowing = false;
        isGdtAdShowing = false;
        handler.removeCallbacksAndMessages(null);
        currentBean = adapter.getData().get(index);
        // Positions 2, 8, 14, 20 and so on show a draw ad instead of their item, alternating by
        // (index-2)/6: even goes to TT, odd to GDT. Example: index 8 gives 1, GDT; index 14 gives
        // 2, TT. The list item at such a position is not played when an ad is available.
        if (index>=2 && (index-2)%6 == 0){
            if (((index-2)/6)%2 == 0){// 全屏头条
                // A polled TT ad is wrapped in a new type 4 bean, and a reload is requested once
                // the queue is empty; with no ad queued the list item plays.
                TTDrawFeedAd ttDrawFeedAd = ttDrawAds.poll();
                if (ttDrawFeedAd!=null){
                    currentBean = new HomeVideoBeanNew.DataBean();
                    currentBean.setType(4);
                    currentBean.setTtVideos(ttDrawFeedAd);
                    if (ttDrawAds.isEmpty()){
                        loadTtDrawAds();
                    }
                }else {
                    loadTtDrawAds();
                }
            }else {// 全屏广点通
                NativeUnifiedADData gdtDrawFeedAd = gdtDrawAds.poll();
                if (gdtDrawFeedAd!=null){
                    currentBean = new HomeVideoBeanNew.DataBean();
                    currentBean.setType(1);
                    currentBean.setGdtVideos(gdtDrawFeedAd);
                    if (gdtDrawAds.isEmpty()){
                        loadGdtDrawAds();
                    }
                }else {
                    // With no GDT ad ready, GDT is reloaded and the slot falls back to a queued TT
                    // ad; if neither is ready the list item plays.
                    loadGdtDrawAds();
                    TTDrawFeedAd ttDrawFeedAd = ttDrawAds.poll();
                    if (ttDrawFeedAd!=null){
                        currentBean = new HomeVideoBeanNew.DataBean();
                        currentBean.setType(4);
                        currentBean.setTtVideos(ttDrawFeedAd);
                        if (ttDrawAds.isEmpty()){
                            loadTtDrawAds();
                        }
                    }else {
                        loadTtDrawAds();
                    }
                }
            }
        }
        LogUtils.d(LOG_TAG+"--index","startPlay:"+currentBean.getType()+"---url:"+(!TextUtils.isEmpty(currentBean.getChanel_url())?currentBean.getChanel_url():""));
        // The previous page's ring animation is ended before anything new starts.
        if (progressAnimator!=null){
            progressAnimator.end();
        }
        // The shared player is detached from its old page first; a View can have only one parent,
        // so adding it to the new container would fail otherwise.
        ViewParent tmpParent = videoView.getParent();
        if (tmpParent != null && tmpParent instanceof RelativeLayout) {// 移除播放器
            ViewGroup vg = (ViewGroup) videoView.getParent();
            vg.removeView(videoView);
        }

        // Only a warning; playback still goes ahead.
        if (CommonUtils.getAvailableStorage() < 104857600L) { // 手机剩余空间小于100M弹出空间不足提示
            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_storage_full));
        }
        // Type 0 is a normal video; every other type, including the beans built above, goes to the
        // ad branch.
        if (currentBean.getType()==0){
            playingVideoId = String.valueOf(currentBean.getId());
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeProgress.setVisibility(View.VISIBLE);
            showOverlayViews();
            mHomeNicknameTv.setText(currentBean.getAuthor_name());
            mHomeTitleTv.setText(currentBean.getTitle());
            mGoodCountTxt.setText(String.valueOf(currentBean.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(currentBean.getTransmit_count()));
            if (currentBean.getIs_digg() == 0) {// 未关注
                isLiked = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {// 关注
                isLiked = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }
            ImageLoader.load(context,currentBean.getAuthor_avatar(),mHomeHeadIv);
            //把列表中预备的playerContainer容器拿出来，添加播放视频的View
            final RelativeLayout container = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
            // The cover is loaded into the controller's thumb so something shows until playback
            // begins.
            Glide.with(getActivity()).load(currentBean.getVideo_cover()).into(videoController.getThumb());
            // Index 0 puts the player below the container's other children.
            container.addView(videoView, 0);
            // A fully cached file plays from disk; otherwise the network URL plays now and
            // cacheListener may switch to the file when caching completes.
            File cacheFile = VideoCache.getCacheFile(currentBean.getChanel_url());
            if (cacheFile.exists()) {// 说明当前播放视频已缓存
                String path = "file://" + cacheFile.getPath();
                LogUtils.d(LOG_TAG, "videoUrl:" + path);
                videoView.setUrl(path);
                videoView.setScreenScale(5);
                if (TextUtils.isEmpty(currentBean.getPlay_ad()) || !currentBean.getPlay_ad().equals("none")) {
                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                            .build();
                    videoView.setPlayerConfig(playerConfig);
                }else {
                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                            .setLooping()
                            .build();
                    videoView.setPlayerConfig(playerConfig);
                }
                videoView.start();
            } else {
                videoView.setUrl(currentBean.getChanel_url());
                videoView.setScreenScale(5);
                if (TextUtils.isEmpty(currentBean.getPlay_ad()) || !currentBean.getPlay_ad().equals("none")) {
                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                            .build();
                    videoView.setPlayerConfig(playerConfig);
                }else {
                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                            .setLooping()
                            .build();
                    videoView.setPlayerConfig(playerConfig);
                }
                videoView.start();
            }
            videoView.setVideoListener(new VideoListener() {
                @Override
                public void onComplete() {
                    // endTime feeds the watch-time report in onPageSelected.
                    endTime = System.currentTimeMillis();// 结束播放时间
                    LogUtils.d(LOG_TAG,"onComplete!!!!!");
                    MyApplication.getInstance().resetPlayCount();
                    // Items with play_ad "none" loop and get no post-video ad; their reward comes
                    // from goldTask instead.
                    if (TextUtils.isEmpty(currentBean.getPlay_ad()) || !currentBean.getPlay_ad().equals("none")) {
                        showAdForVideo(currentBean);
                    }
                }

                @Override
                public void onError(IMediaPlayer mp,int framework_err, int impl_err) {
                    // On a player error the ring stops and a Umeng event records the data source
                    // and both error codes; no reward is scheduled.
                    if (progressAnimator!=null){
                        progressAnimator.cancel();
                    }
                    LogUtils.d(LOG_TAG,"player error:" + mp.getDataSource() +  "----err1:" + framework_err+ "---err2:" + impl_err );
                    HashMap<String,String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(mp.getDataSource())) {
                        map.put("url", mp.getDataSource());
                    }
                    map.put("framework_err", String.valueOf(framework_err));
                    map.put("impl_err", String.valueOf(impl_err));
                    MobclickAgent.onEvent(MyApplication.getInstance(), String.valueOf(7010), map);
                }

                @Override
                public void onInfo(int what,int msg) {
                    LogUtils.d(LOG_TAG, "video-onInfo:"+what+msg);
                }

                @Override
                public void onVideoPaused() {
                    LogUtils.d(LOG_TAG,"video onPause!");
                    // Pausing cancels the pending reward and the ring, so paused time does not
                    // count toward the reward.
                    handler.removeCallbacks(goldTask);
                    if (progressAnimator!=null){
                        progressAnimator.cancel();
                    }
                }

                @Override
                public void onPrepared() {

                }

                @Override
                public void onVideoStarted() {
                    container.findViewById(R.id.thumb).setVisibility(View.GONE);
                    LogUtils.d(LOG_TAG, "VideoId:"+currentBean.getId());
                    LogUtils.d(LOG_TAG,"play position:"+videoView.getCurrentPosition());//当前播放位置
                    LogUtils.d(LOG_TAG,"Video duration:"+videoView.getDuration());//总时长
                    // A start time with a zero endTime marks a fresh watch for the report in
                    // onPageSelected.
                    startTime = System.currentTimeMillis();// 开始播放时间
                    endTime = 0;
                    // Remaining playback in ms sets both the ring and, for "none" items, the
                    // reward delay. Example: a 15000 ms video started at 3000 gives 12000 ms.
                    long playDuration = videoView.getDuration() - videoView.getCurrentPosition();//剩余时间
                    startProgressAnimation(playDuration, 1);
                    currentBean.setWatched(true);
                    // Only "none" items are rewarded by timer here; other items are rewarded
                    // through showAdForVideo after onComplete.
                    if (!TextUtils.isEmpty(currentBean.getPlay_ad()) && currentBean.getPlay_ad().equals("none")) {
                        handler.postDelayed(goldTask = new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.getInstance().resetPlayCount();
                                reportGold(currentBean,"0",false,false);
                            }
                        }, playDuration);
                    }
                }
            });

        }else {
            // Ad page: the item just before it is kept in previousBean for the ad's reward report,
            // so index must be at least 1 here. Ids and times are cleared so no watch time is
            // reported for the ad.
            previousBean = adapter.getData().get(index-1);
            playingVideoId = "";
            startTime = 0;
            endTime = 0;
            mainRightLl.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.GONE);
            // Overlays are hidden first, and showDrawAd then shows again the parts an ad page
            // uses.
            hideOverlayViews();
            showDrawAd(currentBean);
        }
        lastIndex = currentIndex;
    }
    /**
     * Reports a reward for dataBean. Logged-in users get a signed getGold request whose type field
     * is always "0"; the type argument only decides whether the bean is marked as collected. Users
     * without a userId get a local count of up to ten 100-gold displays.
     */
    final void reportGold(final HomeVideoBeanNew.DataBean dataBean, final String type, final boolean isChaping, final boolean isZhong) {
        if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
            LogUtils.d(LOG_TAG, "m=getGold");
            HashMap<String, String> map = new HashMap<>();
            map.put("m", "getGold");
            map.put("userId", SpUtils.getString("userId"));
            map.put("videoId", String.valueOf(dataBean.getId()));
            map.put("type", "0");
            if (isChaping) {
                map.put("is_chaping", "1");
            } else {
                map.put("is_chaping", "0");
            }
            if (!TextUtils.isEmpty(dataBean.getPlay_ad())){
                map.put("play_ad",dataBean.getPlay_ad());
            }
            // A pending click record adds platform, advert and click_reward=1, then both fields
            // are emptied so the next report does not repeat them.
            if (adRecord!=null && (!TextUtils.isEmpty(adRecord.getPlatform()) || !TextUtils.isEmpty(adRecord.getId()))) {
                if (!TextUtils.isEmpty(adRecord.getPlatform())) {
                    map.put("platform", adRecord.getPlatform());
                }
                if (!TextUtils.isEmpty(adRecord.getId())) {
                    map.put("advert", adRecord.getId());
                }
                // 用户点击广告标记
                map.put("click_reward","1");
                // 重置广告状态
                adRecord.setPlatform("");
                adRecord.setId("");
            }
            if (platformAdRecords!=null){
                PlatformAdRecord platformAdRecord = platformAdRecords.poll();
                if (platformAdRecord!=null){
                    // One platform ad record is polled per report. If it belongs to another item,
                    // its show and click flags are sent and, once the queue is empty, the saved
                    // copy is cleared. If it belongs to this same item it goes back to the tail
                    // unsent, for a later report.
                    if (platformAdRecord.getId()!=dataBean.getId()) {
                        if (platformAdRecord.is_show()) {
                            map.put("is_show", "1");
                        } else {
                            map.put("is_show", "0");
                        }
                        if (platformAdRecord.is_click()) {
                            map.put("is_click", "1");
                        } else {
                            map.put("is_click", "0");
                        }
                        if (platformAdRecords.isEmpty()) {
                            SpUtils.put("platform_record_h5_app", "");
                        }
                    }else {
                        platformAdRecords.add(platformAdRecord);
                    }
                }
            }
            ApiConfig.addCommonParams(map);
            String data = JSON.toJSONString(map);
            map.put("data", data);
            map.put("sign", SignUtils.sign(data));
            PostFormBuilder post = OkHttpUtils.post();
            post.url(ApiConfig.GET_GOLD_URL).params(map)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            CommonUtils.hideLoading();
                            // An empty body is treated as a network error.
                            if (TextUtils.isEmpty(response)) {
                                CommonUtils.showNetError(context);
                                return;
                            }
                            LogUtils.d(LOG_TAG, "onResponse: " + response);
                            NewTakeGoldBean object = JSON.parseObject(response, NewTakeGoldBean.class);
                            if (object.isSuccess()) {
                                // Only type "0" marks the bean as collected.
                                if ("0".equals(type))
                                    dataBean.setLingqu(1);
                                // The ring and the stored gold update only while the view is still
                                // bound; MyCenterEvent is posted either way.
                                if(mHomeProgress!=null){
                                    showGoldProgress(object.getResult());
                                    CommonUtils.updateGold(object.getResult());
                                }
                                EventBus.getDefault().post(new MyCenterEvent());
                                // A "recommend" warning may open the host's app-download dialog,
                                // and only when a specific package is not installed, the
                                // show_load_app_dialog preference is set and the fragment is still
                                // attached.
                                if (!TextUtils.isEmpty(object.getWarn_message())){// 推荐装软件步骤
                                    if (object.getWarn_message().equals("recommend")){

                                    if (CommonUtils.getPackageInfo(context,"com.tiantian.video")==null){
                                        if (SpUtils.getBoolean("show_load_app_dialog")){
                                            if (getActivity()!=null)
                                                ((SuperBaseActivity)getActivity()).showLoadAppDialog();
                                        }
                                    }
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(object.getFailDesc()) && getActivity() != null) {
                                    ((BaseActivity) getActivity()).showToast(object.getFailDesc());
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            CommonUtils.showNetError(context);
                            CommonUtils.hideLoading();
                        }
                    });
        }else {
            // Without a userId the first ten calls each store an incremented counter and show 100
            // on the ring; later calls do nothing. Example: a stored 9 becomes 10 and shows 100;
            // the next call sees 10 and stops.
            int tmp = SpUtils.getInt("unlogin_record_100_");
            int num = tmp+1;
            if (tmp<10) {
                SpUtils.put("unlogin_record_100_", num);
                if (mHomeProgress != null) {
                    showGoldProgress(100);
                }
            }
        }
    }

    private void reportWatchDuration(int watchDuration) {
    }

    /**
     * 友盟分享回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets the share SDK complete and call shareListener.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for views, requests and SDK loaders; several paths cast it to MainActivity.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views are bound before initVideoPlayer uses the pager, and the adapter
        // exists before loadVideoList fills it. The EventBus registration here is undone in
        // onDestroyView.
        View v = inflater.inflate(R.layout.fragment_home_v2_layout, container, false);
        rootLayout = (RelativeLayout) v;
        unbinder = ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        initVideoPlayer();
        loadVideoList();
        // Restores the last saved platform ad record so a show or click from an earlier session
        // still goes out with the next reward report.
        if (!TextUtils.isEmpty(SpUtils.getString("platform_record_h5_app"))){
            Gson gson = new Gson();
            if (platformAdRecords==null){
                platformAdRecords = new LinkedBlockingQueue<>();
            }
            platformAdRecords.add(gson.fromJson(SpUtils.getString("platform_record_h5_app"),PlatformAdRecord.class));
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown mirrors onCreateView: ring stopped, every pending handler callback dropped,
        // views unbound, EventBus unregistered and the player released.
        if (progressAnimator!=null){
            progressAnimator.end();
        }
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        videoView.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the player; showing again restarts it only when no draw-ad page is up.
        if (hidden)
            videoView.pause();
        else{
            if ( !isTtAdShowing && !isGdtAdShowing)
                videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses the shared player; onResume resumes it only when the
        // fragment is not hidden.
        videoView.pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HomeVideoPauseEvent event) {
        // Pause requests from EventBus arrive on the main thread and act only on a player that is
        // playing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 123 is the code sent by checkSharePermissions. Every result must be granted; an empty
        // result array leaves allow true and the share goes ahead.
        if (requestCode == 123) {
            boolean allow = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allow = false;
                }
            }
            if (allow) {
                if (shareType == 1)// 分享给QQ好友
                    shareVideo(SHARE_MEDIA.QQ);
                else// 分享给QQ空间
                    shareVideo(SHARE_MEDIA.QZONE);
            } else {
                ((BaseActivity) getActivity()).showToast("请手动开启权限,否则某些功能不可用");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counterpart of onPause; a hidden fragment stays paused until onHiddenChanged shows it.
        if (!isHidden())
            videoView.resume();
    }

    @OnClick({R.id.home_head_iv, R.id.home_more_btn, R.id.main_right_ll, R.id.share_count_layout, R.id.good_count_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Avatar clicks do nothing.
            case R.id.home_head_iv:
                break;
            case R.id.good_count_layout:
                // Likes need a stored userId; otherwise the login screen opens.
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))){
                    toggleGoodDigg();
                }else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.share_count_layout:// 分享结果类型： 3-qq 4-qq空间 1-微信 5-微博
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    if (adapter!=null){
                        if (currentIndex<adapter.getData().size()){
                            // No share dialog is shown on a TT draw-ad page.
                            if (currentBean.getTtVideos()!=null){
                                // 当前视频为全屏小视频广告，不显示分享对话框
                                return;
                            }
                        }
                    }
                    // WEIXIN, WEIXIN_CIRCLE and SINA share at once; QQ and QZONE set shareType and
                    // go through the permission check first.
                    new ShareDialog(context, new ShareDialog.ShareClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.share_wx_btn:// 微信好友分享
                                    shareVideo(SHARE_MEDIA.WEIXIN);
                                    break;
                                case R.id.share_circle_btn:// 分享到朋友圈
                                    shareVideo(SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                                case R.id.share_qq_btn:// QQ好友分享
                                    shareType = 1;
                                    checkSharePermissions();
                                    break;
                                case R.id.share_qzone_btn:// QQ空间分享
                                    shareType = 2;
                                    checkSharePermissions();
                                    break;
                                case R.id.share_sina_btn:// 微博分享
                                    shareVideo(SHARE_MEDIA.SINA);
                                    break;
                            }
                        }
                    }, false);
                }else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.home_more_btn:// 评论对话框
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    Bundle bundle = new Bundle();
                    // The comment dialog gets the adapter item at currentIndex as "info" and an
                    // initial height of a quarter of ScreenUtils.getScreenSize().second; with an
                    // empty list nothing opens.
                    if (adapter.getData().size()>0) {
                        bundle.putSerializable("info", adapter.getData().get(currentIndex));
                        ShortVideoCommentFragment videoCommentFragment = ShortVideoCommentFragment.newInstance(bundle);
                        videoCommentFragment.setHeight(ScreenUtils.getScreenSize().second / 4);//弹框初始化高度
                        videoCommentFragment.show(getChildFragmentManager(), "fragment");
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }

                break;
        }
    }

}
