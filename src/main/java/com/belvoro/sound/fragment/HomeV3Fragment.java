/*
 * Drives a vertically paged feed of short videos. A single shared IjkVideoView is moved into
 * whichever page is selected, and ad pages from the TT and GDT SDKs are spliced into the adapter's
 * list at fixed slots. loadVideoList appends each server page to the adapter and then fills the
 * draw-ad slots from the ttDrawAds and gdtDrawAds pools; the page-change listener calls
 * bindPosition, which either plays a content video from the cache or the network or builds an ad
 * view through bindAdItem. Watching ends in requestGold, which posts a signed request carrying the
 * pending adRecord and one queued PlatformAdRecord, then animates the round progress bar. All
 * delayed rewards, posted starts and ad displays live on one Handler that bindPosition and
 * onDestroyView clear, so a reward only fires while its page stays selected.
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
import android.support.v4.view.ViewPager;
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
import com.belvoro.sound.adapter.VideoListV3Adapter;
import com.belvoro.sound.bean.AdRecord;
import com.belvoro.sound.bean.HomeVideoPauseEvent;
import com.belvoro.sound.bean.MyCenterEvent;
import com.belvoro.sound.bean.PlatformAdRecord;
import com.belvoro.sound.cache.VideoCache;
import com.belvoro.sound.ad.AdStatistics;
import com.belvoro.sound.ad.AppConfig;
import com.belvoro.sound.dialog.ShareDialog;
import com.belvoro.sound.dialog.ShortVideoCommentFragment;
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
import com.belvoro.sound.widget.controller.VideoController;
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

/**
 * The hosting activity has to be a MainActivity, because the TT ad paths cast context to it for
 * downloads and for showing reward videos, and getActivity is cast to BaseActivity for every
 * toast.
 */
public class HomeV3Fragment extends BaseFragment {
    static final String TAG = HomeV3Fragment.class.getSimpleName();
    /**
     * Set in onAttach, before onCreateView builds the player with it, and used afterwards for
     * inflation, image loading and every SDK call.
     */
    Context context;
    /**
     * Kept apart from the ButterKnife bindings: hideOverlayViews looks views up in it when the
     * bound fields are null, and bindAdItem registers it as a click area of TT draw ads.
     */
    private RelativeLayout rootLayout;
    @BindView(R.id.home_pager)
    VerticalViewPager mVerticalViewPager;
    @BindView(R.id.home_head_iv)
    ImageView mHomeHeadIv;
    @BindView(R.id.home_nickname_tv)
    TextView mHomeNicknameTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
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
    @BindView(R.id.home_share_btn)
    TextView mHomeShareBtn;
    @BindView(R.id.home_good_btn)
    TextView mHomeGoodBtn;
    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;
    @BindView(R.id.home_red_ticket_iv)
    ImageView mHomeRedTicketIv;
    @BindView(R.id.home_red_ticket_ll)
    LinearLayout mHomeRedTicketLl;
    @BindView(R.id.home_more_btn)
    ImageView mHomeMoreBtn;
    @BindView(R.id.main_right_ll)
    LinearLayout mainRightLl;
    Unbinder unbinder;
    /**
     * The one player shared by every content page; bindPosition releases it, detaches it from the
     * page it was in and adds it to the selected page's videoLayout.
     */
    IjkVideoView videoView;
    /**
     * Its data list is changed in place by the insert and replace methods, so any ad inserted
     * before an item shifts that item's position by one.
     */
    private VideoListV3Adapter adapter;
    /**
     * Index of the selected page, updated in onPageSelected only after bindPosition has run; like,
     * share, transmit and comment actions all read the adapter item at this index.
     */
    private int currentPosition = 0;
    private int lastPlayedPosition = 0;
    private int prevPosition = 0;
    private int pageNum = 1;
    /**
     * Like state of the bound item, copied from is_digg in bindPosition and bindAdItem; the like
     * response flips the item according to this flag instead of reading is_digg again.
     */
    private boolean liked;
    /**
     * Sent as videoId by reportTransmit whenever the current item is not a content video.
     */
    private String fallbackVideoId = "";
    /**
     * Id of the content video on screen, or empty while an ad page is bound; an empty value turns
     * off the watch-time step in onPageSelected and is what toggleLike sends.
     */
    private String playingVideoId = "";
    private VideoController videoController;
    /**
     * Set by the share dialog before shareWithPermission: 1 shares to QQ once permissions are
     * granted, any other value to Qzone.
     */
    private int shareType;
    private int tabIndex;
    private int pendingPosition;
    private boolean hasRewarded = false;
    /**
     * Most recently built ad view; bindAdItem detaches it from its old parent before building the
     * next one, because a view can only have one parent.
     */
    private View adView;

    /**
     * Ad pools filled by the load callbacks and drained from index 0 as each ad is spliced into
     * the adapter list; an empty pool makes the insert methods request another ad and stop.
     */
    private ArrayList<NativeExpressADView> gdtFeedAds = new ArrayList<>();
    private ArrayList<TTFeedAd> ttFeedAds = new ArrayList<>();
    private ArrayList<TTDrawFeedAd> ttDrawAds = new ArrayList<>();
    private ArrayList<NativeUnifiedADData> gdtDrawAds = new ArrayList<>();
    /**
     * Main-thread handler for posted player starts, ad displays and delayed gold requests;
     * removeCallbacksAndMessages(null) in bindPosition and onDestroyView drops all of them at
     * once.
     */
    Handler handler = new Handler();
    // The pending reward timer of the video or GDT draw ad shown; a pause removes it, a start or
    // resume posts it again.
    Runnable rewardRunnable;

    /**
     * FIFO of show and click records for h5 and app ads, created lazily; requestGold reports at
     * most one record per call, and the newest record is also saved as JSON under
     * platform_record_h5_app so onCreateView can requeue it.
     */
    private LinkedBlockingQueue<PlatformAdRecord> platformAdRecords;

    /**
     * Content item just before the selected ad page; the draw-ad reward timers grant gold for this
     * item, not for the ad.
     */
    private HomeVideoBeanNew.DataBean ttBean;

    /**
     * Platform and id of the last ad that earns a click or show reward; requestGold sends them
     * once and then empties both fields.
     */
    private AdRecord adRecord = new AdRecord();

    /**
     * Assigned before loadAD so that the load callback can check hasShown and call showAD on the
     * same instance.
     */
    private RewardVideoAD rewardVideoAd = null;
    private int rewardDelayMs = 1000;

    long playStartTime;//开始播放时间
    long playEndTime;//结束播放时间
    private boolean adPaused;

    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Drives the round progress bar; every new animation ends the previous one, and bindPosition
     * and onDestroyView end it as well.
     */
    ValueAnimator progressAnimator;

    /**
     * True while a TT or GDT ad page is bound, which keeps onHiddenChanged from restarting the
     * shared player; bindPosition resets both flags on every bind.
     */
    private boolean isTtAdShown;
    private boolean isGdtAdShown;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_v3_layout, container, false);
        rootLayout = (RelativeLayout) view;
        // ButterKnife binds the @BindView fields and the onViewClicked handler here; unbind in
        // onDestroyView sets those fields back to null.
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so onRefresh only runs while the
        // views exist.
        EventBus.getDefault().register(this);

        // The adapter has to exist before the response of loadVideoList appends to it, so the
        // player and pager are set up first.
        initPlayer();
        // The first load passes true so that its response binds page 0 once the list holds items.
        loadVideoList(true);

        // A PlatformAdRecord saved by showH5Ad or showAppAd is put back on the queue, so the next
        // requestGold still reports it after the view was recreated.
        if (!TextUtils.isEmpty(SpUtils.getString("platform_record_h5_app"))) {
            Gson gson = new Gson();

            if (platformAdRecords == null) {
                platformAdRecords = new LinkedBlockingQueue<>();
            }

            PlatformAdRecord platformAdRecord = gson.fromJson(SpUtils.getString("platform_record_h5_app"), PlatformAdRecord.class);

            platformAdRecords.add(platformAdRecord);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Ending the animator stops its update listener from writing to the bar once the views are
        // unbound.
        if (progressAnimator != null) {
            progressAnimator.end();
        }

        // Dropping the cache listener and every handler message stops queued starts, ad displays
        // and rewards from touching a released player or unbound views.
        VideoCache.getInstance().setCacheListener(null);
        handler.removeCallbacksAndMessages(null);
        // After unbind the @BindView fields are null, which is why requestGold checks
        // mHomeProgress and hideOverlayViews looks views up again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

        // The player is released last, after nothing can post to it any more.
        videoView.release();
    }

    /**
     * Builds the shared player with its controller, then the pager with an empty adapter; the page
     * listener ties selection to bindPosition and to loading the next page.
     */
    private void initPlayer() {
        videoView = new IjkVideoView(context);

        videoController = new VideoController(context);
        videoView.setVideoController(videoController);
        videoView.setScreenScale(5);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .build();
        videoView.setPlayerConfig(playerConfig);

        adapter = new VideoListV3Adapter(new ArrayList<>());
        // Three pages are kept on each side, so the pager may hold up to seven children, and
        // bindPosition searches them by the position stored in each holder.
        mVerticalViewPager.setOffscreenPageLimit(3);
        // The true flag reverses child drawing order; MyTransformation empties pages that leave
        // the screen.
        mVerticalViewPager.setPageTransformer(true, new MyTransformation());

        mVerticalViewPager.setAdapter(adapter);
        mVerticalViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Page at the moment a drag starts; onPageScrolled compares the scrolled position to
            // it.
            private int lastPosition;
            private boolean scrollingUp;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    lastPosition = mVerticalViewPager.getCurrentItem();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // A scrolled position equal to the drag start gives no direction, so scrollingUp
                // keeps its last value.
                if (position == lastPosition) {
                    return;
                }
                scrollingUp = position < lastPosition;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Reselecting the bound page does nothing, for example page 0, which loadVideoList
                // binds directly while currentPosition is already 0.
                if (currentPosition == position) return;

                LogUtils.d(TAG, "video index:" + position);

                // Watch time is measured only when a user is logged in, a content video was
                // playing and the newly selected item is a content video. Seconds are end minus
                // start, or now minus start when no end was recorded: a start of 10 000 ms and a
                // now of 25 500 ms give 15.
                if (!TextUtils.isEmpty(SpUtils.getString("userId")) &&
                        !TextUtils.isEmpty(playingVideoId)) {
                    if (adapter.getData().get(position).getType() == 0) {
                        if (playStartTime > 0) {
                            if (playEndTime > 0) {
                                reportWatchTime((int) ((playEndTime - playStartTime) / 1000));
                            } else {
                                reportWatchTime((int) ((System.currentTimeMillis() - playStartTime) / 1000));
                            }
                        }
                    }
                }

                // The new page is bound before currentPosition moves, so inside bindPosition
                // currentPosition still names the page that is being left.
                bindPosition(position);
                currentPosition = position;

                // Selecting the last item asks for another page: with 10 items, selecting index 9
                // loads more, and the request carries the saved videoId1 as its cursor.
                if (currentPosition == adapter.getData().size() - 1) {
                    pageNum++;
                    loadVideoList(false);
                }
            }
        });
    }

    /**
     * Only a FrameLayout parent is handled; a view in any other parent type stays attached, which
     * is why bindPosition removes the player from a RelativeLayout parent separately.
     */
    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent vp = view.getParent();
        if (vp instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) vp;
            frameLayout.removeView(view);
        }
    }

    /**
     * Finds the pager child whose holder has the given position and moves playback there. Every
     * pending handler job is dropped first, which cancels reward timers, posted starts and ad
     * displays of the previous page. Content items (type 0) fill the overlay and play the video;
     * any other type hides the overlay and builds an ad view whose reward goes to ttBean. If no
     * child holds the position, nothing happens.
     */
    private void bindPosition(int position) {
        int childCount = mVerticalViewPager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View mCurrentView = mVerticalViewPager.getChildAt(i);
            VideoListV3Adapter.VideoItemViewHolder mCurrenViewholder = (VideoListV3Adapter.VideoItemViewHolder) mCurrentView.getTag();

            // Each child's tag is its VideoItemViewHolder, set by the adapter; children of other
            // pages are skipped.
            if (mCurrenViewholder.position != position) continue;

            // The shared player is stopped and detached before it is placed in the new page, since
            // a view can sit in only one parent.
            videoView.release();
            removeFromParent(videoView);

            isTtAdShown = false;
            isGdtAdShown = false;

            // Clearing all callbacks here also removes the cache-driven starts of the previous
            // page, so a late cache completion cannot start the wrong video.
            handler.removeCallbacksAndMessages(null);

            HomeVideoBeanNew.DataBean itemBean = adapter.getData().get(position);

            if (progressAnimator != null) {
                progressAnimator.end();
            }

            // 100 * 1024 * 1024 is 104 857 600 bytes; below that much free storage a toast warns
            // the user, but binding and playback still go on.
            if (CommonUtils.getAvailableStorage() < 100 * 1024 * 1024) {
                ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_storage_full));
            }

            if (itemBean.getType() == 0) {
                playingVideoId = String.valueOf(itemBean.getId());

                mainRightLl.setVisibility(View.VISIBLE);
                mHomeProgress.setVisibility(View.VISIBLE);
                showOverlayViews();

                mHomeNicknameTv.setText(itemBean.getAuthor_name());
                mHomeTitleTv.setText(itemBean.getTitle());
                mGoodCountTxt.setText(String.valueOf(itemBean.getDigg_count()));
                mShareCountTxt.setText(String.valueOf(itemBean.getTransmit_count()));

                // is_digg 0 shows the empty heart and clears liked; any other value shows the
                // filled heart.
                if (itemBean.getIs_digg() == 0) {
                    liked = false;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                } else {
                    liked = true;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                }
                ImageLoader.load(context, itemBean.getAuthor_avatar(), mHomeHeadIv);

                mCurrenViewholder.videoLayout.addView(videoView);
                File f = VideoCache.getCacheFile(itemBean.getChanel_url());

                if (f.exists()) {
                    String path = "file://" + f.getPath();
                    LogUtils.d(TAG, "videoUrl:" + path);
                    videoView.setUrl(path);
                    videoView.setScreenScale(5);

                    // Only a play_ad of exactly none loops the video; an empty play_ad or any
                    // other value plays it once.
                    if (!TextUtils.isEmpty(itemBean.getPlay_ad()) && itemBean.getPlay_ad().equals("none")) {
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
                    // Only one cache listener is held at a time, so binding another page replaces
                    // this one and its updates stop arriving.
                    VideoCache.getInstance().setCacheListener(new VideoCache.CacheListener() {
                        @Override
                        public void onCacheUpdate(final String url, int status, int percent) {
                            // Updates for other urls, such as the preloads started by
                            // loadVideoList, are ignored.
                            if (itemBean == null) return;
                            if (TextUtils.isEmpty(itemBean.getChanel_url())) return;

                            if (!itemBean.getChanel_url().equals(url)) return;

                            // Status 4 plays from the local cache file. A failed cache (-1) streams
                            // the remote url and logs analytics event 6022 with it; progress updates wait.
                            if (status == 4) {
                                // The start is posted to the handler, so binding another page
                                // before it runs cancels it.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        String path = "file://" + VideoCache.getCacheFile(url).getPath();
                                        LogUtils.d(TAG, "path:" + path);
                                        videoView.setUrl(path);
                                        videoView.setScreenScale(5);

                                        if (!TextUtils.isEmpty(itemBean.getPlay_ad()) && itemBean.getPlay_ad().equals("none")) {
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
                            } else if (status == -1) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoView.setUrl(url);
                                        videoView.setScreenScale(5);

                                        if (!TextUtils.isEmpty(itemBean.getPlay_ad()) && itemBean.getPlay_ad().equals("none")) {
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

                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("url", url);
                                        MobclickAgent.onEvent(MyApplication.getInstance(), String.valueOf(6022), params);
                                    }
                                });
                            }
                        }
                    });
                }
                // The listener gets this fragment, the holder and the bean, so playback events can
                // act on this page's item.
                videoView.setVideoListener(new HomeV3Fragment$VideoPlayerListener(this, mCurrenViewholder, itemBean));
            } else {
                // Any non-zero type is an ad page. The insert methods place ads from index 2 on,
                // so position - 1 names a real content item, which becomes ttBean.
                mCurrenViewholder.thumb.setVisibility(View.GONE);
                ttBean = adapter.getData().get(position - 1);
                playingVideoId = "";

                // Zeroed start and end times make the next page change skip the watch-time
                // measurement.
                playStartTime = 0;
                playEndTime = 0;

                mainRightLl.setVisibility(View.GONE);
                mHomeProgress.setVisibility(View.GONE);
                hideOverlayViews();

                // The player is removed from a RelativeLayout parent here; a FrameLayout parent
                // was already handled by removeFromParent above.
                ViewParent vp = videoView.getParent();
                if (vp != null) {
                    if (vp instanceof RelativeLayout) {
                        RelativeLayout videoLayout = (RelativeLayout) vp;
                        videoLayout.removeView(videoView);
                    }
                }

                bindAdItem(itemBean, mCurrenViewholder);
            }
            // currentPosition has not been updated yet, so this records the index of the page left
            // behind.
            lastPlayedPosition = currentPosition;
            // Only one child holds the position, so the search ends after binding it.
            break;
        }
    }

    private void showOverlayViews() {
        mHomeNicknameTv.setVisibility(View.VISIBLE);
        mHomeTitleTv.setVisibility(View.VISIBLE);

        mHomeHeadIv.setVisibility(View.VISIBLE);
        mGoodCountLayout.setVisibility(View.VISIBLE);
        mShareCountLayout.setVisibility(View.VISIBLE);
        mHomeMoreBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the author, title and action overlay with INVISIBLE, which keeps their layout space.
     * It can run after unbind has set the bound fields to null, so each view is looked up again in
     * rootLayout and every change is null-guarded.
     */
    final void hideOverlayViews() {
        if (mHomeNicknameTv == null) {
            if (rootLayout != null) {
                mHomeNicknameTv = rootLayout.findViewById(R.id.home_nickname_tv);
            }
        }
        if (mHomeTitleTv == null) {
            if (rootLayout != null) {
                mHomeTitleTv = rootLayout.findViewById(R.id.home_title_tv);
            }
        }
        if (mHomeHeadIv == null) {
            if (rootLayout != null) {
                mHomeHeadIv = rootLayout.findViewById(R.id.home_head_iv);
            }
        }
        if (mGoodCountLayout == null) {
            if (rootLayout != null) {
                mGoodCountLayout = rootLayout.findViewById(R.id.good_count_layout);
            }
        }
        if (mShareCountLayout == null) {
            if (rootLayout != null) {
                mShareCountLayout = rootLayout.findViewById(R.id.share_count_layout);
            }
        }
        if (mHomeMoreBtn == null) {
            if (rootLayout != null) {
                mHomeMoreBtn = rootLayout.findViewById(R.id.home_more_btn);
            }
        }

        if (mHomeNicknameTv != null) mHomeNicknameTv.setVisibility(View.INVISIBLE);
        if (mHomeTitleTv != null) mHomeTitleTv.setVisibility(View.INVISIBLE);
        if (mHomeHeadIv != null) mHomeHeadIv.setVisibility(View.INVISIBLE);
        if (mGoodCountLayout != null) mGoodCountLayout.setVisibility(View.INVISIBLE);
        if (mShareCountLayout != null) mShareCountLayout.setVisibility(View.INVISIBLE);
        if (mHomeMoreBtn != null) mHomeMoreBtn.setVisibility(View.INVISIBLE);
    }

    private void reportWatchTime(int watchTime) {
    }

    /**
     * Grants gold for an item. Logged-in users get a signed getGold request that also carries the
     * pending adRecord and at most one queued PlatformAdRecord; guests get a local award of 100 at
     * most ten times. On success type "0" sets the item's lingqu flag, and chaping chooses
     * is_chaping 1 or 0.
     */
    final void requestGold(HomeVideoBeanNew.DataBean itemBean, String type, boolean chaping, boolean playAd) {
        if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
            LogUtils.d(TAG, "m=getGold");

            HashMap<String, String> params = new HashMap<>();
            params.put("m", "getGold");
            params.put("userId", SpUtils.getString("userId"));
            params.put("videoId", String.valueOf(itemBean.getId()));
            params.put("type", "0");
            if (chaping) {
                params.put("is_chaping", "1");
            } else {
                params.put("is_chaping", "0");
            }
            // play_ad is sent only when the item has one.
            if (!TextUtils.isEmpty(itemBean.getPlay_ad())) {
                params.put("play_ad", itemBean.getPlay_ad());
            }
            // click_reward needs the platform or id that setAdRecord or the h5 and app ads stored
            // before this call.
            if (adRecord != null) {
                if (!TextUtils.isEmpty(adRecord.getPlatform())) {
                    params.put("platform", adRecord.getPlatform());
                }
                if (!TextUtils.isEmpty(adRecord.getId())) {
                    params.put("advert", adRecord.getId());
                }
                // click_reward is sent as "1" only while the record holds an ad's platform or id.
                if (!TextUtils.isEmpty(adRecord.getPlatform()) || !TextUtils.isEmpty(adRecord.getId())) {
                    params.put("click_reward", "1");
                }

                // Both fields are emptied after use, so a click is reported with one grant only.
                adRecord.setPlatform("");
                adRecord.setId("");
            }
            // One record is taken per call. For example, showAppAd queues a record for item 42 and
            // one second later requests gold for item 42 itself; the record goes back to the tail
            // and is reported, with any click set in the meantime, on the next grant for another
            // item.
            if (platformAdRecords != null) {
                PlatformAdRecord platformAdRecord = platformAdRecords.poll();
                if (platformAdRecord != null && platformAdRecord.getId() != itemBean.getId()) {
                    // The saved copy goes once the last queued record is reported, so a recreated
                    // view does not queue it again.
                    if (platformAdRecords.isEmpty()) {
                        SpUtils.put("platform_record_h5_app", "");
                    }
                    if (platformAdRecord.is_show()) {
                        params.put("is_show", "1");
                    } else {
                        params.put("is_show", "0");
                    }
                    if (platformAdRecord.is_click()) {
                        params.put("is_click", "1");
                    } else {
                        params.put("is_click", "0");
                    }
                } else {
                    if (platformAdRecord != null) {
                        platformAdRecords.add(platformAdRecord);
                    }
                }
            }

            // Common parameters are added before serialising, so they are part of both the data
            // JSON and the signature.
            ApiConfig.addCommonParams(params);

            // data is serialised before data and sign are added, so the signed JSON never contains
            // them; the server receives each field both as a form parameter and inside data.
            String data = JSON.toJSONString(params);

            params.put("data", data);
            params.put("sign", SignUtils.sign(data));

            // The callback hides the loading indicator first, whatever the body holds.
            OkHttpUtils.post().url(ApiConfig.GET_GOLD_URL).params(params).build().execute(new JsonCallback() {

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    CommonUtils.hideLoading();

                    // An empty body is treated as no network and shows the matching toast.
                    if (TextUtils.isEmpty(response)) {
                        ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                        return;
                    }

                    LogUtils.e(TAG, "onResponse: " + response);

                    NewTakeGoldBean newTakeGoldBean = JSON.parseObject(response, NewTakeGoldBean.class);
                    if (newTakeGoldBean.isSuccess()) {
                        if ("0".equals(type)) {
                            itemBean.setLingqu(1);
                        }
                        // The bar is null once the view is unbound; then the gain text and the
                        // stored gold update are both skipped, while the MyCenterEvent below is
                        // still posted.
                        if (mHomeProgress != null) {
                            showAddGoldNum(newTakeGoldBean.getResult());

                            CommonUtils.updateGold(newTakeGoldBean.getResult());
                        }
                        // Posted on every successful grant, even when the view is gone.
                        EventBus.getDefault().post(new MyCenterEvent());

                        // A warn_message of recommend opens the load-app dialog only when one
                        // specific package is not installed, the show_load_app_dialog preference
                        // is true and the fragment is still attached.
                        if (!TextUtils.isEmpty(newTakeGoldBean.getWarn_message())) {
                            if (newTakeGoldBean.getWarn_message().equals("recommend")) {
                                if (CommonUtils.getPackageInfo(context, "com.tiantian.video") == null &&
                                        SpUtils.getBoolean("show_load_app_dialog")
                                        && getActivity() != null) {
                                    ((SuperBaseActivity) getActivity()).showLoadAppDialog();
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(newTakeGoldBean.getFailDesc())) {
                            ((BaseActivity) getActivity()).showToast(newTakeGoldBean.getFailDesc());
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
        } else {
            // Guests keep a counter in preferences; each call while it is below 10 adds one and
            // shows +100, so at most ten such awards appear, and the server is never contacted.
            int unloginGold = SpUtils.getInt("unlogin_record_100_");
            if (unloginGold < 10) {
                unloginGold++;
                SpUtils.put("unlogin_record_100_", unloginGold);

                if (mHomeProgress != null) {
                    showAddGoldNum(100);
                }
            }
        }
    }

    private void showAddGoldNum(int num) {
        mHomeProgress.setAddGoldNum(num);
        mHomeProgress.setTextIsDisplayable(true);
    }

    /**
     * Runs the round bar up to 100 linearly over duration ms after setting its number of circles.
     * A running animation is ended first so only one animator writes to the bar. A negative
     * duration falls back to 2000 ms.
     */
    final void startProgressAnimation(long duration, int circle) {
        if (mHomeProgress != null) {
            mHomeProgress.setCircleCount(circle);
        }

        if (progressAnimator != null) {
            // ValueAnimator.pause needs API 19; this check calls it only on versions above API 19.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                progressAnimator.pause();
            }
            progressAnimator.end();
        }
        progressAnimator = new ValueAnimator();
        progressAnimator.setInterpolator(new LinearInterpolator());
        // Callers pass the ad's length; for example a 15 500 ms TT draw ad fills the bar in 15.5
        // s.
        if (duration < 0) {
            progressAnimator.setDuration(2 * 1000);
        } else {
            progressAnimator.setDuration(duration);
        }
        // A single value is the end value of the animation, so each update writes an integer up to
        // 100 into the bar.
        progressAnimator.setIntValues(100);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mHomeProgress != null) {
                    mHomeProgress.setProgress((Integer) animation.getAnimatedValue());
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * Flips the like of the item at currentPosition. On a TT draw ad page (getTtVideos not null)
     * the flip is local only, count included, with no request. For other items digVideo or
     * unDigVideo is chosen from is_digg, and the item and heart change only after the server
     * answers success.
     */
    private void toggleLike() {
        if (adapter.getData() != null &&
                currentPosition < adapter.getData().size() &&
                adapter.getData().get(currentPosition).getTtVideos() != null) {

            HomeVideoBeanNew.DataBean dataBean = adapter.getData().get(currentPosition);
            if (dataBean.getIs_digg() > 0) {
                dataBean.setIs_digg(0);
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                dataBean.setDigg_count(dataBean.getDigg_count() - 1);
            } else {
                dataBean.setIs_digg(1);
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                dataBean.setDigg_count(dataBean.getDigg_count() + 1);
            }
            mGoodCountTxt.setText(String.valueOf(dataBean.getDigg_count()));

            return;
        }

        HashMap<String, String> params = new HashMap<>();

        // An out-of-range currentPosition, possible while the list is still empty, sends nothing.
        if (adapter.getData() == null ||
                currentPosition >= adapter.getData().size()) {
            return;
        }

        if (adapter.getData().get(currentPosition).getIs_digg() > 0) {
            params.put("m", "unDigVideo");
            LogUtils.d(TAG, "unDigVideo");
        } else {
            params.put("m", "digVideo");
            LogUtils.d(TAG, "digVideo");
        }
        // The user id comes from preferences; onViewClicked only calls this when it is not empty.
        params.put("userId", SpUtils.getString("userId"));
        // The server call uses playingVideoId, the id of the video on screen.
        params.put("videoId", playingVideoId);

        ApiConfig.addCommonParams(params);

        String data = JSON.toJSONString(params);

        params.put("data", data);
        params.put("sign", SignUtils.sign(data));

        OkHttpUtils.post().url(ApiConfig.DIG_VIDEO_URL).params(params).build().execute(new JsonCallback() {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                CommonUtils.hideLoading();

                LogUtils.e(TAG, "onResponse: " + response);

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("success")) {
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                HomeVideoBeanNew.DataBean dataBean = adapter.getData().get(currentPosition);
                                // The flip follows liked: a bound item with is_digg 1 and 12 likes
                                // becomes is_digg 0 with 11, and the heart turns empty.
                                if (liked) {
                                    dataBean.setIs_digg(0);
                                    liked = false;
                                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                                    dataBean.setDigg_count(dataBean.getDigg_count() - 1);
                                } else {
                                    dataBean.setIs_digg(1);
                                    liked = true;
                                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                                    dataBean.setDigg_count(dataBean.getDigg_count() + 1);
                                }
                                mGoodCountTxt.setText(String.valueOf(dataBean.getDigg_count()));
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON is logged and ignored, leaving the item and the
                        // heart unchanged.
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

    /**
     * QQ and Qzone shares first need coarse location, fine location and external storage write; if
     * any of them is missing, all three are requested with code 123 and onRequestPermissionsResult
     * finishes the share.
     */
    private void shareWithPermission() {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED ||
                PackageManager.PERMISSION_GRANTED !=
                        ContextCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                || PackageManager.PERMISSION_GRANTED !=
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);
        } else {
            if (shareType == 1) {
                shareVideo(SHARE_MEDIA.QQ);
            } else {
                shareVideo(SHARE_MEDIA.QZONE);
            }
        }
    }

    /**
     * Fetches the next page of videos. The id of the last received item is saved as videoId1 and
     * sent as videoId on the next call, so each page continues after the previous one. Every url
     * is handed to VideoCache for preloading before the items are appended.
     */
    private void loadVideoList(boolean isFirst) {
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

        OkHttpUtils.post().url(ApiConfig.VIDEO_LIST_URL).params(params).build().execute(new JsonCallback() {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                CommonUtils.hideLoading();
                LogUtils.e(TAG, "onResponse: " + response);
                HomeVideoBeanNew homeVideoBeanNew = JSON.parseObject(response, HomeVideoBeanNew.class);
                if (homeVideoBeanNew.isSuccess()) {
                    // An empty result keeps the old cursor, so the next call asks from the same
                    // place.
                    if (homeVideoBeanNew.getResult() != null && homeVideoBeanNew.getResult().size() > 0) {
                        SpUtils.put("videoId1", String.valueOf(homeVideoBeanNew.getResult().get(homeVideoBeanNew.getResult().size() - 1).getId()));
                    }

                    // appendData adds the new items after those already in the adapter, so
                    // existing positions stay valid.
                    ArrayList<HomeVideoBeanNew.DataBean> list = (ArrayList<HomeVideoBeanNew.DataBean>) homeVideoBeanNew.getResult();

                    for (int i = 0; i < list.size(); i++) {
                        VideoCache.getInstance().preload(list.get(i).getChanel_url());
                    }

                    adapter.appendData((ArrayList<HomeVideoBeanNew.DataBean>) homeVideoBeanNew.getResult());

                    // With ads on and both draw pools empty, one ad of each kind is requested and
                    // their callbacks run insertDrawAds; with any ad left in a pool, the new items
                    // are filled at once.
                    if (!AppConfig.getConfig().hide_all_ad) {
                        if (ttDrawAds == null) {
                            ttDrawAds = new ArrayList<>();
                        }
                        if (gdtDrawAds == null) {
                            gdtDrawAds = new ArrayList<>();
                        }

                        if (ttDrawAds.size() == 0 && gdtDrawAds.size() == 0) {
                            if (ttDrawAds.size() == 0) {
                                loadTtDrawAd();
                            }
                            if (gdtDrawAds.size() == 0) {
                                loadGdtDrawAd();
                            }
                        } else {
                            insertDrawAds();
                        }
                    }

                    // Only the first load binds page 0; later pages are bound when the user
                    // scrolls to them.
                    if (isFirst) {
                        bindPosition(0);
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
     * Inserts feed ads at indexes 5, 10, 15 and so on, and only while both the TT draw pool and
     * the GDT feed pool hold an ad. An even i / 5 takes a TT draw ad (type 4) and an odd one a GDT
     * feed ad (type 1), so 5 and 15 get GDT and 10 and 20 get TT. A slot already holding type 1 or
     * 4 is left alone; an empty pool requests more and stops the loop.
     */
    private void insertGdtFeedAds() {
        ArrayList<HomeVideoBeanNew.DataBean> dataBeans = adapter.getData();

        if (dataBeans.size() > 0) {
            int index = 0;
            if (ttDrawAds != null && ttDrawAds.size() > 0 && gdtFeedAds != null && gdtFeedAds.size() > 0) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (i < 5) {
                        continue;
                    }
                    if (i % 5 == 0) {
                        if (dataBeans.get(i).getType() != 4 && dataBeans.get(i).getType() != 1) {
                            if ((i / 5) % 2 == 0) {
                                if (ttDrawAds.size() > 0) {
                                    LogUtils.d(TAG, "insert tt ad");
                                    HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                    dataBean.setType(4);
                                    dataBean.setTtVideos(ttDrawAds.get(0));
                                    ttDrawAds.remove(0);
                                    dataBeans.add(i, dataBean);
                                } else {
                                    loadTtDrawAd();
                                    break;
                                }
                            } else {
                                if (gdtFeedAds.size() > 0) {
                                    LogUtils.d(TAG, "insert gdt ad");
                                    HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                    dataBean.setType(1);
                                    dataBean.setGdt(gdtFeedAds.get(0));
                                    gdtFeedAds.remove(0);
                                    dataBeans.add(i, dataBean);
                                } else {
                                    loadGdtFeedAd();
                                    break;
                                }
                            }
                            if (index == 0) {
                                index = i;
                            }
                        }
                    }
                }
            }
            // index keeps the first slot filled, at least 5 here, so the adapter is notified only
            // when something was inserted.
            if (index > 0) {
                if (adapter.getData().size() - index >= 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Inserts TT draw ads at indexes 2, 7, 12 and so on, unless the item found there is already
     * type 4. Each insertion shifts the list, so the ad lands on the slot index and the old item
     * moves down by one. An empty pool part way through requests another ad and stops the loop.
     */
    private void insertTtDrawAds() {
        ArrayList<HomeVideoBeanNew.DataBean> dataBeans = adapter.getData();

        if (dataBeans.size() > 0) {
            int index = 0;
            if (ttDrawAds != null && ttDrawAds.size() > 0) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (i < 2) {
                        continue;
                    }
                    if ((i - 2) % 5 == 0) {
                        if (dataBeans.get(i).getType() != 4) {
                            if (ttDrawAds.size() > 0) {
                                LogUtils.d(TAG, "insert tt ad");
                                HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                dataBean.setType(4);
                                dataBean.setTtVideos(ttDrawAds.get(0));
                                ttDrawAds.remove(0);
                                dataBeans.add(i, dataBean);
                            } else {
                                loadTtDrawAd();
                                break;
                            }
                            if (index == 0) {
                                index = i;
                            }
                        }
                    }
                }
            }
            if (index > 0) {
                if (adapter.getData().size() - index >= 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Fills draw-ad slots 2, 7, 12 and so on with the platform that the config's draw_ad_array
     * names for each slot. Only slots holding a content item (type 0) are filled, so a later run
     * leaves earlier ads in place and continues with the open slots. A tencent slot takes a GDT
     * draw ad and falls back to TT; any other name takes TT; when TT is empty too, another TT ad
     * is requested and the loop stops, to resume from that load callback.
     */
    private void insertDrawAds() {
        if (AppConfig.getConfig().getDraw_ad_array() == null) return;

        if (AppConfig.getConfig().getDraw_ad_array().size() > 0) {
            ArrayList<String> drawAdArray = AppConfig.getConfig().getDraw_ad_array();
            ArrayList<HomeVideoBeanNew.DataBean> dataBeans = adapter.getData();

            if (dataBeans.size() > 0) {
                int index = 0;
                // Nothing is inserted while both pools are empty, and the adapter is not notified.
                if ((ttDrawAds != null && ttDrawAds.size() > 0) || (gdtDrawAds != null && gdtDrawAds.size() > 0)) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        if (i < 2) {
                            continue;
                        }
                        if ((i - 2) % 5 == 0) {

                            // The slot number modulo the array size picks the platform: with
                            // [tencent, toutiao], index 2 is slot 0 (tencent), 7 is slot 1
                            // (toutiao) and 12 is slot 2, which wraps to tencent.
                            int position = ((i - 2) / 5) % drawAdArray.size();

                            if (dataBeans.get(i).getType() == 0) {
                                if (drawAdArray.get(position).equals("tencent")) {
                                    if (gdtDrawAds.size() > 0) {
                                        LogUtils.d(TAG, "insert gdt ad");
                                        HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                        dataBean.setType(1);
                                        dataBean.setGdtVideos(gdtDrawAds.get(0));
                                        gdtDrawAds.remove(0);
                                        dataBeans.add(i, dataBean);
                                        if (index == 0) {
                                            index = i;
                                        }
                                    } else {
                                        if (ttDrawAds.size() > 0) {
                                            LogUtils.d(TAG, "insert tt ad");
                                            HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                            dataBean.setType(4);
                                            dataBean.setTtVideos(ttDrawAds.get(0));
                                            ttDrawAds.remove(0);
                                            dataBeans.add(i, dataBean);
                                            if (index == 0) {
                                                index = i;
                                            }
                                        } else {
                                            loadTtDrawAd();
                                            break;
                                        }
                                    }
                                } else {
                                    if (ttDrawAds.size() > 0) {
                                        LogUtils.d(TAG, "insert tt ad");
                                        HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                        dataBean.setType(4);
                                        dataBean.setTtVideos(ttDrawAds.get(0));
                                        ttDrawAds.remove(0);
                                        dataBeans.add(i, dataBean);
                                        if (index == 0) {
                                            index = i;
                                        }
                                    } else {
                                        loadTtDrawAd();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (index > 0) {
                    if (adapter.getData().size() - index >= 0) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Works like insertTtDrawAds but overwrites the item at each slot 2, 7, 12 and so on instead
     * of shifting it down, so the list keeps its length and the replaced items leave the feed.
     */
    private void replaceTtDrawAds() {
        ArrayList<HomeVideoBeanNew.DataBean> dataBeans = adapter.getData();

        if (dataBeans.size() > 0) {
            int index = 0;
            if (ttDrawAds != null && ttDrawAds.size() > 0) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (i < 2) {
                        continue;
                    }
                    if ((i - 2) % 5 == 0) {
                        if (dataBeans.get(i).getType() != 4) {
                            if (ttDrawAds.size() > 0) {
                                LogUtils.d(TAG, "insert tt ad");
                                HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                dataBean.setType(4);
                                dataBean.setTtVideos(ttDrawAds.get(0));
                                ttDrawAds.remove(0);
                                // Removing before adding at the same index keeps the list length
                                // unchanged.
                                dataBeans.remove(i);
                                dataBeans.add(i, dataBean);
                            } else {
                                loadTtDrawAd();
                                break;
                            }
                            if (index == 0) {
                                index = i;
                            }
                        }
                    }
                }
            }
            if (index > 0) {
                if (adapter.getData().size() - index >= 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Requests two GDT express feed ads; a successful load adds them to gdtFeedAds and runs
     * insertGdtFeedAds. The request, the load, no ad and the exposure each report to AdStatistics
     * with a different last code.
     */
    private void loadGdtFeedAd() {
        NativeExpressAD mADManager = new NativeExpressAD(getContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_FEED_POS_ID",
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtils.d(TAG, "gdt-count:noAd");
                        AdStatistics.report(getActivity(), 2, 1, 2);
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        LogUtils.d(TAG, "gdt-count:" + list.size());
                        AdStatistics.report(getActivity(), 2, 1, 1);

                        // An empty list adds nothing and inserts nothing.
                        if (list.size() > 0) {
                            gdtFeedAds.addAll(list);

                            insertGdtFeedAds();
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
        mADManager.loadAD(2);
        AdStatistics.report(getActivity(), 2, 1, 0);
    }

    /**
     * Requests one TT feed ad and hands the result to TtFeedAdListener together with the item,
     * type, chaping flag and the layout to draw into.
     */
    final void loadTtFeedAd(HomeVideoBeanNew.DataBean itemBean, int type, boolean chaping, FrameLayout adLayout) {
        LogUtils.d(TAG, "tt");
        final TTAdNative mTTAdNative = AdManager.getInstance().createAdNative(context);
        // One ad per request, with a 640 by 320 image size and deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_FEED_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TtFeedAdListener(this, type, chaping, itemBean, adLayout));
    }

    /**
     * Requests one GDT unified native ad; when it arrives it joins gdtDrawAds and insertDrawAds
     * fills the open slots, while no ad only logs the error.
     */
    private void loadGdtDrawAd() {
        NativeUnifiedAD gdtDrawAdManager = new NativeUnifiedAD(getActivity(), "YOUR_GDT_DRAW_POS_ID",
                new NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> list) {
                        LogUtils.d(TAG, "load_gdt_draw_thread:" + Thread.currentThread().getName());
                        if (list == null || list.size() == 0) {
                            return;
                        }

                        LogUtils.d(TAG, "----GDT-DRAW_AD_COUNT:" + list.size());

                        gdtDrawAds.addAll(list);

                        insertDrawAds();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtils.d(TAG, "----GDT-DRAW_AD:" + adError.getErrorMsg());
                    }
                });

        // One ad per call; insertDrawAds only calls loadTtDrawAd when it runs out, so GDT draw ads
        // come from the first load in loadVideoList.
        gdtDrawAdManager.loadData(1);
    }

    /**
     * Requests one TT draw feed ad. Each loaded ad is bound to the hosting MainActivity for app
     * downloads before joining ttDrawAds, and insertDrawAds then fills the open slots.
     */
    private void loadTtDrawAd() {
        LogUtils.d(TAG, "tt");
        final TTAdNative mTTAdNative = AdManager.getInstance().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_DRAW_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d(TAG, "---TT-DRAW-AD:" + message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                LogUtils.d(TAG, "load_tt_draw_thread:" + Thread.currentThread().getName());
                // A null or empty list leaves the pools untouched; errors only log.
                if (list == null || list.size() == 0) {
                    return;
                }
                LogUtils.d(TAG, "---TT-DRAW_AD_COUNT:" + list.size());

                for (int i = 0; i < list.size(); i++) {
                    // The cast requires context to be a MainActivity; any other host throws here.
                    list.get(i).setActivityForDownloadApp((MainActivity) context);
                    LogUtils.d(TAG, "----TT-DRAW_AD_TYPE:" + list.get(i).getImageMode() + "------" + list.get(i).getSource());
                }
                ttDrawAds.addAll(list);

                insertDrawAds();
            }
        });
    }

    /**
     * Builds the ad page for a type 4 (TT) or type 1 (GDT) item and adds it to the holder's
     * videoLayout. The overlay keeps only the right-hand column, and the like and share counts
     * come from the bean. For draw ads a gold grant for ttBean is scheduled after the ad's length;
     * items of any other type get no ad view.
     */
    private void bindAdItem(HomeVideoBeanNew.DataBean bean, VideoListV3Adapter.VideoItemViewHolder holder) {
        if (bean.getType() == 4) {
            isTtAdShown = true;
            // showOverlayViews resets every overlay view, and then the author and title parts are
            // hidden with GONE.
            showOverlayViews();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);

            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            if (bean.getTtVideos() != null) {
                mHomeProgress.setVisibility(View.VISIBLE);
                TTDrawFeedAd ttDrawAd = bean.getTtVideos();
                adView = View.inflate(context, R.layout.item_tt_ad_video_layout, null);
                RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                // The SDK can hand back the same view on a later bind, so it is detached from any
                // earlier parent before being inserted at index 0, beneath the title and action
                // views.
                View drawVideoView = ttDrawAd.getAdView();
                if (drawVideoView.getParent() != null) {
                    ((ViewGroup) drawVideoView.getParent()).removeView(drawVideoView);
                }
                ((RelativeLayout) adView).addView(drawVideoView, 0, videoParams);

                TextView actionTitle = (TextView) adView.findViewById(R.id.action_title);
                TextView action = (TextView) adView.findViewById(R.id.action);
                TextView title = (TextView) adView.findViewById(R.id.title);
                TextView brief = (TextView) adView.findViewById(R.id.brief);
                ImageView logo = (ImageView) adView.findViewById(R.id.logo);

                ttDrawAd.setActivityForDownloadApp((MainActivity) context);

                // An icon url loads into the head image; without one the ad logo bitmap is used.
                if (ttDrawAd.getIcon() != null && !TextUtils.isEmpty(ttDrawAd.getIcon().getImageUrl())) {
                    ImageLoader.load(context, ttDrawAd.getIcon().getImageUrl(), mHomeHeadIv);
                } else {
                    mHomeHeadIv.setImageBitmap(ttDrawAd.getAdLogo());
                }

                if (ttDrawAd.getAdLogo() != null) {
                    logo.setImageBitmap(ttDrawAd.getAdLogo());
                } else {
                    logo.setImageBitmap(null);
                }

                // 广告没有点赞和转发数时随机显示500到1999之间的数
                if (bean.getDigg_count() == 0) {
                    // nextInt(2000) gives 0 to 1999, and values under 500 get 500 added, so 123
                    // becomes 623 and 1500 stays. The number is stored on the bean, so revisiting
                    // the page shows the same count.
                    int count = new Random().nextInt(2000);
                    bean.setDigg_count(count < 500 ? count + 500 : count);
                }
                if (bean.getTransmit_count() == 0) {
                    int count = new Random().nextInt(2000);
                    bean.setTransmit_count(count < 500 ? count + 500 : count);
                }

                mGoodCountTxt.setText(String.valueOf(bean.getDigg_count()));
                mShareCountTxt.setText(String.valueOf(bean.getTransmit_count()));

                if (bean.getIs_digg() == 0) {
                    liked = false;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                } else {
                    liked = true;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                }

                if (!TextUtils.isEmpty(ttDrawAd.getTitle())) {
                    title.setText(ttDrawAd.getTitle());
                    actionTitle.setText(ttDrawAd.getTitle());
                }
                if (!TextUtils.isEmpty(ttDrawAd.getDescription())) {
                    brief.setText(ttDrawAd.getDescription());
                }
                action.setText(ttDrawAd.getButtonText());

                if (adView != null) {
                    List<View> clickViews = new ArrayList<>();
                    // The click areas include rootLayout, so a tap anywhere on the fragment counts
                    // as an ad click, while the action button alone is the creative view.
                    clickViews.add(rootLayout);
                    clickViews.add(ttDrawAd.getAdView());
                    clickViews.add(adView);
                    clickViews.add(title);
                    clickViews.add(brief);
                    clickViews.add(actionTitle);

                    List<View> creativeViews = new ArrayList<>();
                    creativeViews.add(action);

                    ttDrawAd.registerViewForInteraction((RelativeLayout) adView, clickViews, creativeViews,
                            new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ad) {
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
                                    // The page's thumbnail hides once the SDK reports the ad as
                                    // shown.
                                    holder.thumb.setVisibility(View.GONE);
                                    if (ad != null) {
                                        LogUtils.d(TAG, "显示");
                                    }
                                }
                            });

                    LogUtils.d(TAG, "drawvideo duration:" + ttDrawAd.getVideoDuration());
                    // TT durations are in seconds: 15.5 gives 15 500 ms and one circle, while 30 s
                    // or more draws two circles.
                    int duration = (int) (ttDrawAd.getVideoDuration() * 1000.0);
                    if (ttDrawAd.getVideoDuration() >= 30.0) {
                        startProgressAnimation(duration, 2);
                    } else {
                        startProgressAnimation(duration, 1);
                    }

                    // After the ad's length the gold request goes out for ttBean. This runnable is
                    // not kept in rewardRunnable, so only the clearing in bindPosition or
                    // onDestroyView cancels it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ttBean != null) {
                                requestGold(ttBean, "0", false, false);
                            }
                        }
                    }, duration);
                }
            } else {
                // TT items without a draw ad pick a layout by image mode: small, large, group, or
                // video with the SDK view placed in the video frame.
                TTNativeAd ttNativeAd = bean.getTts();
                if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                    adView = View.inflate(getActivity(), R.layout.item_tt_ad_small_pic, null);
                    if (ttNativeAd.getIcon() != null && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ttNativeAd.getIcon().getImageUrl()).into((ImageView) adView.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                        ((TextView) adView.findViewById(R.id.title)).setText(ttNativeAd.getTitle());
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                        ((TextView) adView.findViewById(R.id.desc)).setText(ttNativeAd.getDescription());
                    }
                    if (ttNativeAd.getAdLogo() != null) {
                        ((ImageView) adView.findViewById(R.id.ad_logo)).setImageBitmap(ttNativeAd.getAdLogo());
                    }
                    if (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty()) {
                        TTImage image = ttNativeAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into((ImageView) adView.findViewById(R.id.image));
                        }
                    }
                } else if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    adView = View.inflate(getActivity(), R.layout.item_tt_ad_large_pic, null);
                    if (ttNativeAd.getIcon() != null && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ttNativeAd.getIcon().getImageUrl()).into((ImageView) adView.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                        ((TextView) adView.findViewById(R.id.title)).setText(ttNativeAd.getTitle());
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                        ((TextView) adView.findViewById(R.id.desc)).setText(ttNativeAd.getDescription());
                    }
                    if (ttNativeAd.getAdLogo() != null) {
                        ((ImageView) adView.findViewById(R.id.ad_logo)).setImageBitmap(ttNativeAd.getAdLogo());
                    }
                    if (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty()) {
                        TTImage image = ttNativeAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into((ImageView) adView.findViewById(R.id.image));
                        }
                    }
                } else if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    adView = View.inflate(getActivity(), R.layout.item_tt_ad_group_pic, null);
                    if (ttNativeAd.getIcon() != null && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ttNativeAd.getIcon().getImageUrl()).into((ImageView) adView.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                        ((TextView) adView.findViewById(R.id.title)).setText(ttNativeAd.getTitle());
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                        ((TextView) adView.findViewById(R.id.desc)).setText(ttNativeAd.getDescription());
                    }
                    if (ttNativeAd.getAdLogo() != null) {
                        ((ImageView) adView.findViewById(R.id.ad_logo)).setImageBitmap(ttNativeAd.getAdLogo());
                    }
                    // The group layout loads its three images only when at least three exist; with
                    // fewer, only the text and logo are shown.
                    if (ttNativeAd.getImageList() != null && ttNativeAd.getImageList().size() >= 3) {
                        TTImage image1 = ttNativeAd.getImageList().get(0);
                        TTImage image2 = ttNativeAd.getImageList().get(1);
                        TTImage image3 = ttNativeAd.getImageList().get(2);
                        if (image1 != null && image1.isValid()) {
                            Glide.with(getActivity()).load(image1.getImageUrl()).into((ImageView) adView.findViewById(R.id.image1));
                        }
                        if (image2 != null && image2.isValid()) {
                            Glide.with(getActivity()).load(image2.getImageUrl()).into((ImageView) adView.findViewById(R.id.image2));
                        }
                        if (image3 != null && image3.isValid()) {
                            Glide.with(getActivity()).load(image3.getImageUrl()).into((ImageView) adView.findViewById(R.id.image3));
                        }
                    }
                } else if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    adView = View.inflate(getActivity(), R.layout.item_tt_ad_large_video, null);
                    if (ttNativeAd.getIcon() != null && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ttNativeAd.getIcon().getImageUrl()).into((ImageView) adView.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                        ((TextView) adView.findViewById(R.id.title)).setText(ttNativeAd.getTitle());
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                        ((TextView) adView.findViewById(R.id.desc)).setText(ttNativeAd.getDescription());
                    }
                    if (ttNativeAd.getAdLogo() != null) {
                        ((ImageView) adView.findViewById(R.id.ad_logo)).setImageBitmap(ttNativeAd.getAdLogo());
                    }
                    ((FrameLayout) adView.findViewById(R.id.video)).addView(ttNativeAd.getAdView());
                }

                if (adView != null) {
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(adView);
                    ArrayList<View> creativeViews = new ArrayList<>();
                    // Only the whole ad view is a click area, and there are no creative views.
                    ttNativeAd.registerViewForInteraction((ViewGroup) adView, clickViews, creativeViews,
                            new TTNativeAd.AdInteractionListener() {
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

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // The ad view is added at full width and wrapped height to the page's video layout.
            holder.videoLayout.addView(adView, params);
        } else if (bean.getType() == 1) {
            isGdtAdShown = true;
            showOverlayViews();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.VISIBLE);

            NativeUnifiedADData gdtDrawAd = bean.getGdtVideos();
            adView = View.inflate(context, R.layout.item_ad_gdt_home_video_draw_video_layout, null);
            NativeAdContainer adContainer = (NativeAdContainer) adView.findViewById(R.id.native_ad_container);
            MediaView mediaView = (MediaView) adView.findViewById(R.id.gdt_media_view);
            TextView action = (TextView) adView.findViewById(R.id.action);
            TextView title = (TextView) adView.findViewById(R.id.title);
            TextView brief = (TextView) adView.findViewById(R.id.brief);

            // Without an icon url the head image is cleared, so no icon from an earlier ad stays
            // visible.
            if (gdtDrawAd.getIconUrl() != null && !TextUtils.isEmpty(gdtDrawAd.getIconUrl())) {
                ImageLoader.load(context, gdtDrawAd.getIconUrl(), mHomeHeadIv);
            } else {
                mHomeHeadIv.setImageBitmap(null);
            }

            // Missing counts are filled as for TT ads, with a number from 500 to 1999 stored on
            // the bean.
            if (bean.getDigg_count() == 0) {
                int count = new Random().nextInt(2000);
                bean.setDigg_count(count < 500 ? count + 500 : count);
            }
            if (bean.getTransmit_count() == 0) {
                int count = new Random().nextInt(2000);
                bean.setTransmit_count(count < 500 ? count + 500 : count);
            }

            mGoodCountTxt.setText(String.valueOf(bean.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(bean.getTransmit_count()));

            if (bean.getIs_digg() == 0) {
                liked = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {
                liked = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }

            if (!TextUtils.isEmpty(gdtDrawAd.getTitle())) {
                title.setText(gdtDrawAd.getTitle());
            } else {
                title.setText("");
            }
            if (!TextUtils.isEmpty(gdtDrawAd.getDesc())) {
                brief.setText(gdtDrawAd.getDesc());
            } else {
                brief.setText("");
            }

            // getAppStatus picks the button text: 0 download, 1 launch, 2 update, 4 the download
            // percent, 8 install, 16 download failed and retry; any other value shows browse.
            switch (gdtDrawAd.getAppStatus()) {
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
                    action.setText(gdtDrawAd.getProgress() + "%");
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

            // The container is the only click view given to bindAdToView.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adContainer);
            gdtDrawAd.bindAdToView(context, adContainer, null, clickViews);

            VideoOption.Builder videoBuilder = new VideoOption.Builder();
            // Auto-play always with sound on; the user cannot pause, and the detail page is
            // disabled.
            videoBuilder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            videoBuilder.setAutoPlayMuted(false);
            videoBuilder.setNeedCoverImage(true);
            videoBuilder.setNeedProgressBar(true);
            videoBuilder.setEnableDetailPage(false);
            videoBuilder.setEnableUserControl(false);

            gdtDrawAd.bindMediaView(mediaView, videoBuilder.build(), new NativeADMediaListener() {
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
                public void onVideoStart() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoStart-duration:" + gdtDrawAd.getVideoDuration()
                            + "-price:" + gdtDrawAd.getAppPrice());
                    // GDT durations are in milliseconds, hence the 30 000 threshold: a 45 000 ms
                    // ad draws two circles.
                    int videoDuration = gdtDrawAd.getVideoDuration();
                    if (gdtDrawAd.getVideoDuration() >= 30000) {
                        startProgressAnimation(videoDuration, 2);
                    } else {
                        startProgressAnimation(videoDuration, 1);
                    }

                    // Kept in rewardRunnable, so onVideoPause can cancel exactly this timer.
                    handler.postDelayed(rewardRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (ttBean != null) {
                                requestGold(ttBean, "0", false, false);
                            }
                        }
                    }, videoDuration);
                }

                @Override
                public void onVideoPause() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoPause");
                    // Removing the timer stops the gold request while the ad is paused;
                    // onVideoResume posts a new one for the time that is left.
                    handler.removeCallbacks(rewardRunnable);
                }

                @Override
                public void onVideoResume() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoResume-current:" + gdtDrawAd.getVideoCurrentPosition());
                    // Resuming restarts the bar and the timer for the time left: a 40 000 ms ad
                    // paused at 12 000 ms gets 28 000 ms and one circle.
                    int remaining = gdtDrawAd.getVideoDuration() - gdtDrawAd.getVideoCurrentPosition();
                    if (remaining >= 30000) {
                        startProgressAnimation(remaining, 2);
                    } else {
                        startProgressAnimation(remaining, 1);
                    }

                    handler.postDelayed(rewardRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (ttBean != null) {
                                requestGold(ttBean, "0", false, false);
                            }
                        }
                    }, remaining);
                }

                @Override
                public void onVideoCompleted() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoCompleted");
                }

                @Override
                public void onVideoError(AdError adError) {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoError:" + adError.getErrorMsg());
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

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            holder.videoLayout.addView(adView, params);
        }
    }

    /**
     * Loads a full-screen vertical TT reward video for the logged-in user and falls back to a TT
     * feed ad on error. Once it is loaded, the application's reward state is reset to 0, the
     * interaction listener is set, the ad is shown on MainActivity through the handler, and gold
     * is requested at once instead of on reward verification.
     */
    private void loadTtRewardAd(HomeVideoBeanNew.DataBean itemBean, boolean chaping, FrameLayout adLayout) {
        final TTAdNative mTTAdNative = AdManager.getInstance().createAdNative(context);
        // The 1080 by 1920 size and vertical orientation ask for a portrait full-screen creative.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_REWARD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(SpUtils.getString("userId"))
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                loadTtFeedAd(itemBean, 1, false, adLayout);
                LogUtils.d(TAG, "tt reward error:" + code + "---" + message);
            }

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
                        // A bar click marks the item as clicked; for items with click_reward the
                        // click is also stored in adRecord and reported with the next grant.
                        itemBean.setAd_clicked(true);

                        if (itemBean.isClick_reward()) {
                            setAdRecord("toutiao", "YOUR_TT_REWARD_CODE_ID");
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
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // The show call is posted, so binding another page before it runs drops it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ad.showRewardVideoAd(((MainActivity) context));
                    }
                });

                // The grant is sent right after the ad loads, in parallel with its display.
                requestGold(itemBean, "0", false, false);
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.d(TAG, "tt reward video cached!");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    /**
     * Chooses the ad that follows a content item, and every path ends in a gold grant. With no
     * config or with all ads hidden, gold is granted at once. ad_type h5 and app use the server's
     * own creative; native follows play_ad. ad_type must not be null, and any other ad_type value
     * does nothing.
     */
    final void showAdForItem(HomeVideoBeanNew.DataBean itemBean, FrameLayout adLayout) {
        // hide_all_ad skips every ad but still rewards the item.
        if (AppConfig.getConfig() == null || AppConfig.getConfig().hide_all_ad) {
            requestGold(itemBean, "0", false, false);
            return;
        }

        if (itemBean.getAd_type().equals("h5")) {
            showH5Ad(itemBean, adLayout);
        } else if (itemBean.getAd_type().equals("app")) {
            showAppAd(itemBean, adLayout);
        } else if (itemBean.getAd_type().equals("native")) {
            if (!TextUtils.isEmpty(itemBean.getPlay_ad())) {
                LogUtils.d(TAG, "show ad " + itemBean.getPlay_ad());

                // With use_toutiao set, every native item goes to TT: reward and interstitial load
                // a TT reward video, native and any other value a TT feed ad.
                if (AppConfig.getConfig().isUse_toutiao()) {
                    if (itemBean.getPlay_ad().equals("native")) {
                        loadTtFeedAd(itemBean, 1, false, adLayout);
                    } else if (itemBean.getPlay_ad().equals("reward") ||
                            itemBean.getPlay_ad().equals("interstitial")) {
                        loadTtRewardAd(itemBean, false, adLayout);
                    } else {
                        loadTtFeedAd(itemBean, 1, false, adLayout);
                    }
                } else {
                    if (itemBean.getPlay_ad().equals("native")) {

                        // Without use_toutiao the platform rotates through the config list with a
                        // saved counter: with [toutiao, tencent] and native_poll 3, 3 % 2 = 1
                        // picks tencent and the counter becomes 4. A name matching neither loads
                        // nothing but still advances the counter.
                        ArrayList<String> ads = AppConfig.getConfig().getNative_ad();

                        if (ads != null && ads.size() > 0) {
                            int poll = SpUtils.getInt("native_poll");
                            poll = poll % ads.size();

                            if (ads.get(poll).equals("toutiao")) {
                                loadTtFeedAd(itemBean, 1, false, adLayout);
                            } else if (ads.get(poll).equals("tencent")) {
                                loadTencentNativeAd(itemBean, 2, false, adLayout);
                            }

                            SpUtils.put("native_poll", SpUtils.getInt("native_poll") + 1);
                        }
                    } else if (itemBean.getPlay_ad().equals("reward") ||
                            itemBean.getPlay_ad().equals("interstitial")) {
                        // Reward and interstitial items rotate the same way through reward_ad,
                        // with a counter of their own.
                        ArrayList<String> ads = AppConfig.getConfig().getReward_ad();

                        if (ads != null && ads.size() > 0) {
                            int poll = SpUtils.getInt("short_video_over_reward_poll");
                            poll = poll % ads.size();

                            if (ads.get(poll).equals("toutiao")) {
                                loadTtRewardAd(itemBean, false, adLayout);
                            } else if (ads.get(poll).equals("tencent")) {
                                loadGdtRewardAd(itemBean, adLayout);
                            }

                            SpUtils.put("short_video_over_reward_poll", SpUtils.getInt("short_video_over_reward_poll") + 1);
                        }
                    }
                }
            } else {
                // An item without play_ad is rewarded directly, with no ad.
                requestGold(itemBean, "0", false, false);
            }
        }
    }

    /**
     * An h5 item with a media path is drawn as an app ad instead. Otherwise a record marked as
     * shown is queued and saved, the target url opens in a WebView inside adLayout, and one second
     * later adRecord is set from ad_type and ad_unit_id and gold is requested.
     */
    private void showH5Ad(HomeVideoBeanNew.DataBean itemBean, FrameLayout adLayout) {
        if (!TextUtils.isEmpty(itemBean.getAd_media_path())) {
            showAppAd(itemBean, adLayout);
        } else {

            hideOverlayViews();

            PlatformAdRecord platformAdRecord = new PlatformAdRecord();
            platformAdRecord.set_show(true);
            platformAdRecord.setId(itemBean.getId());

            if (platformAdRecords == null) {
                platformAdRecords = new LinkedBlockingQueue<>();
            }

            platformAdRecords.add(platformAdRecord);

            // Saved as JSON so a recreated view can requeue it in onCreateView.
            SpUtils.put("platform_record_h5_app", new Gson().toJson(platformAdRecord));

            RelativeLayout root_h5 = (RelativeLayout) View.inflate(context, R.layout.item_ad_tt_video_home_h5_layout, null);

            WebView webView = (WebView) root_h5.findViewById(R.id.web);

            adLayout.addView(root_h5, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            WebSettings settings = webView.getSettings();
            // JavaScript is on and the cache is bypassed, so each show loads the target page
            // fresh.
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不加载缓存

            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // http and https links stay in this WebView; any other scheme returns false
                    // and is left to the WebView's default handling.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        // http或https开头
                        view.loadUrl(url);
                        return true;
                    } else {
                        return false;
                    }

                }
            });

            webView.loadUrl(itemBean.getAd_target_url());

            // A click sets is_click on the record object already in the queue, so the grant that
            // reports it sends is_click 1.
            webView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    platformAdRecord.set_click(true);
                }
            });

            // The one-second delay sits on the handler, so leaving the page within that second
            // cancels both the adRecord update and the grant.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adRecord = new AdRecord();
                    adRecord.setPlatform(itemBean.getAd_type());
                    adRecord.setId(itemBean.getAd_unit_id());

                    requestGold(itemBean, "0", false, false);
                }
            }, 1000);

            // The show-tracking url is reported only when the item has one.
            if (!TextUtils.isEmpty(itemBean.getAshow_url())) {
                AppConfig.reportUrl(context, itemBean.getAshow_url());
            }
        }
    }

    /**
     * Shows the server's own app or image ad in adLayout, queues and saves a show record, and
     * grants gold one second later with adRecord naming ad_type and ad_unit_id.
     */
    private void showAppAd(HomeVideoBeanNew.DataBean itemBean, FrameLayout adLayout) {

        hideOverlayViews();

        PlatformAdRecord platformAdRecord = new PlatformAdRecord();
        platformAdRecord.set_show(true);
        platformAdRecord.setId(itemBean.getId());

        if (platformAdRecords == null) {
            platformAdRecords = new LinkedBlockingQueue<>();
        }

        platformAdRecords.add(platformAdRecord);

        SpUtils.put("platform_record_h5_app", new Gson().toJson(platformAdRecord));

        RelativeLayout root_app = (RelativeLayout) View.inflate(context, R.layout.item_ad_tt_video_home_app_layout, null);

        // This local VideoView is separate from the shared player field of the same name.
        VideoView videoView = (VideoView) root_app.findViewById(R.id.video);
        ImageView cover = (ImageView) root_app.findViewById(R.id.cover);
        ImageView head = (ImageView) root_app.findViewById(R.id.logo);
        TextView title = (TextView) root_app.findViewById(R.id.title);
        TextView detail = (TextView) root_app.findViewById(R.id.detail);
        TextView action = (TextView) root_app.findViewById(R.id.action);

        if (!TextUtils.isEmpty(itemBean.getAd_logo_url())) {
            Glide.with(context).load(itemBean.getAd_logo_url()).into(head);
        }

        if (!TextUtils.isEmpty(itemBean.getAd_source())) {
            title.setText(itemBean.getAd_source());
        }

        if (!TextUtils.isEmpty(itemBean.getAd_detail())) {
            detail.setText(itemBean.getAd_detail());
        }

        // Media ending in .jpg shows as a still image and .mp4 plays in the local VideoView; other
        // endings change neither view.
        if (!TextUtils.isEmpty(itemBean.getAd_media_path())) {
            if (itemBean.getAd_media_path().endsWith(".jpg")) {
                videoView.setVisibility(View.GONE);
                cover.setVisibility(View.VISIBLE);

                Glide.with(context).load(itemBean.getAd_media_path()).into(cover);
            } else if (itemBean.getAd_media_path().endsWith(".mp4")) {
                videoView.setVisibility(View.VISIBLE);
                cover.setVisibility(View.GONE);

                videoView.setVideoPath(itemBean.getAd_media_path());
                videoView.start();
            }
        }

        // A target ending in .apk labels the button download, any other target open; without a
        // target the label stays as inflated.
        if (!TextUtils.isEmpty(itemBean.getAd_target_url())) {
            if (itemBean.getAd_target_url().endsWith(".apk")) {
                action.setText("下载");
            } else {
                action.setText("打开");
            }
        }

        root_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is saved again so the persisted copy also carries is_click. An .apk
                // target downloads through ApkDownloader with the source name and package; any
                // other url opens in CommonWebActivity.
                platformAdRecord.set_click(true);
                SpUtils.put("platform_record_h5_app", new Gson().toJson(platformAdRecord));

                if (!TextUtils.isEmpty(itemBean.getAd_target_url())) {
                    if (itemBean.getAd_target_url().endsWith(".apk")) {
                        ApkDownloader.getInstance().download(itemBean.getAd_target_url(), itemBean.getAd_source(), itemBean.getAd_app_package());
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, CommonWebActivity.class);
                        intent.putExtra("url", itemBean.getAd_target_url());
                        context.startActivity(intent);
                    }
                }

                if (!TextUtils.isEmpty(itemBean.getAclick_url())) {
                    AppConfig.reportUrl(context, itemBean.getAclick_url());
                }
            }
        });

        adLayout.addView(root_app, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adRecord = new AdRecord();
                adRecord.setPlatform(itemBean.getAd_type());
                adRecord.setId(itemBean.getAd_unit_id());

                requestGold(itemBean, "0", false, false);
            }
        }, 1000);

        if (!TextUtils.isEmpty(itemBean.getAshow_url())) {
            AppConfig.reportUrl(context, itemBean.getAshow_url());
        }
    }

    /**
     * Requests one GDT express ad from the next position id in tencent_feed_ad, rotating with a
     * saved counter, and passes the result to GdtNativeAdListener.
     */
    final void loadTencentNativeAd(HomeVideoBeanNew.DataBean itemBean, int type, boolean chaping, FrameLayout adLayout) {
        String mPosId = "";

        if (AppConfig.getConfig().getTencent_feed_ad() != null && AppConfig.getConfig().getTencent_feed_ad().size() > 0) {
            List<String> ads = AppConfig.getConfig().getTencent_feed_ad();

            int epoll = SpUtils.getInt("sp_ad_gdt_epoll_short_video_over");
            // A counter past the end, for example 3 with three ids, restarts at 0; id 0 is used
            // and 1 is saved for the next call.
            if (epoll >= ads.size()) {
                epoll = 0;
                SpUtils.put("sp_ad_gdt_epoll_short_video_over", epoll);
            }

            mPosId = ads.get(epoll);
            SpUtils.put("sp_ad_gdt_epoll_short_video_over", epoll + 1);
        }

        // An empty or absent id list leaves mPosId empty, and no request is made.
        if (TextUtils.isEmpty(mPosId)) return;

        final NativeExpressAD mADManager = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), mPosId,
                new GdtNativeAdListener(this, type, itemBean, chaping, adLayout, mPosId));

        VideoOption.Builder videoBuilder = new VideoOption.Builder();
        // Video creatives are capped at 30 and always play automatically.
        videoBuilder.setMaxVideoDuration(30);
        videoBuilder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);

        mADManager.setVideoOption(videoBuilder.build());

        mADManager.loadAD(1);
    }

    /**
     * Loads a GDT reward video and falls back to a TT feed ad on error. The load callback shows
     * the ad on the main thread and grants gold at once; if this ad was already shown, a fresh one
     * is loaded instead.
     */
    private void loadGdtRewardAd(HomeVideoBeanNew.DataBean itemBean, FrameLayout adLayout) {
        rewardVideoAd = new RewardVideoAD(context, "YOUR_GDT_REWARD_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // rewardVideoAd is set before loadAD runs, so this check reads the instance that
                // just loaded.
                if (rewardVideoAd != null && !rewardVideoAd.hasShown()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAd.showAD();
                        }
                    });

                    requestGold(itemBean, "0", false, false);
                } else {
                    loadGdtRewardAd(itemBean, adLayout);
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
                // As with the TT reward video, a click is stored in adRecord for items with
                // click_reward.
                itemBean.setAd_clicked(true);
                if (itemBean.isClick_reward()) {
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
                loadTtFeedAd(itemBean, 1, false, adLayout);
            }
        });
        rewardVideoAd.loadAD();
    }

    /**
     * Fills the pending adRecord that requestGold reports once. Empty arguments leave the old
     * value in place, so a call with only a platform keeps an earlier id.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to finish a share and call shareListener.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On success the platform becomes the server's transmit type (WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3,
     * QZONE 4, SINA 5, any other an empty type) and is reported through reportTransmit before the
     * toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            String type = "";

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
     * Reports a share of the current item and, on success, raises its transmit count by one.
     * currentPosition has to lie inside the list, since the item is read without a range check.
     */
    private void reportTransmit(String type) {
        LogUtils.d(TAG, "m=videoTransmit");

        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SpUtils.getString("userId"));
        // A content item sends its own id; ad items send fallbackVideoId.
        if (adapter != null && adapter.getData() != null && adapter.getData().get(currentPosition).getType() == 0) {
            params.put("videoId", String.valueOf(adapter.getData().get(currentPosition).getId()));
        } else {
            params.put("videoId", fallbackVideoId);
        }
        params.put("type", type);

        ApiConfig.addCommonParams(params);

        String data = JSON.toJSONString(params);

        params.put("data", data);
        params.put("sign", SignUtils.sign(data));

        OkHttpUtils.post().url(ApiConfig.VIDEO_TRANSMIT_URL).params(params).build().execute(new JsonCallback() {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                CommonUtils.hideLoading();

                LogUtils.e(TAG, "onResponse: " + response);

                NewBaseBean newBaseBean = JSON.parseObject(response, NewBaseBean.class);
                if (newBaseBean.success) {
                    HomeVideoBeanNew.DataBean dataBean = adapter.getData().get(currentPosition);
                    dataBean.setTransmit_count(dataBean.getTransmit_count() + 1);
                    mShareCountTxt.setText(String.valueOf(dataBean.getTransmit_count()));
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
     * Builds a web share with the user id, the video id and the push token (empty when none) plus
     * the item's title, then shares it to shareMedia with shareListener as callback. Nothing
     * happens when currentPosition is outside the list.
     */
    private void shareVideo(SHARE_MEDIA shareMedia) {
        if (adapter != null && currentPosition < adapter.getData().size()) {
            UMWeb umWeb = new UMWeb("https://share.videoapp.example/video_share?userId=" + SpUtils.getString("userId") +
                    "&videoId=" + adapter.getData().get(currentPosition).getId() + "&umeng_token=" +
                    (!TextUtils.isEmpty(UmengTokenStore.getToken()) ? UmengTokenStore.getToken() : ""));
            umWeb.setTitle(getString(R.string.share_title) + getString(R.string.app_name));
            umWeb.setThumb(new UMImage(context, R.mipmap.logo));
            umWeb.setDescription(adapter.getData().get(currentPosition).getTitle());

            new ShareAction(getActivity()).setPlatform(shareMedia)//传入平台
                    .withMedia(umWeb)//分享内容
                    .setCallback(shareListener)//回调监听器
                    .share();
        }
    }

    /**
     * Handles code 123 from shareWithPermission: when every requested permission is granted the QQ
     * or Qzone share goes ahead, and any denial shows a toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123: {
                boolean mapPermission = true;
                for (int grantresult : grantResults) {
                    if (grantresult != PackageManager.PERMISSION_GRANTED) {
                        mapPermission = false;
                    }
                }

                if (mapPermission) {
                    if (shareType == 1) {
                        shareVideo(SHARE_MEDIA.QQ);
                    } else {
                        shareVideo(SHARE_MEDIA.QZONE);
                    }
                } else {
                    ((BaseActivity) getActivity()).showToast("请手动开启权限,否则某些功能不可用");
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Playback resumes only while the fragment is not hidden.
        if (!isHidden()) {
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        videoView.pause();
    }

    /**
     * Becoming visible again restarts the shared player only when a content page is bound; ad
     * pages play their own media.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            videoView.pause();
        } else if (!isTtAdShown && !isGdtAdShown) {
            videoView.start();
        }
    }

    /**
     * Any HomeVideoPauseEvent pauses playback on the main thread; a player that is not playing is
     * left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HomeVideoPauseEvent event) {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Share, like and comment need a logged-in user and otherwise open LoginActivity. The share
     * dialog's QQ and Qzone buttons pass through the permission check, while the others share at
     * once. The comments sheet gets the current item and a quarter of the screen height.
     */
    @OnClick({R.id.good_count_layout, R.id.share_count_layout, R.id.home_share_btn, R.id.home_good_btn, R.id.home_more_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_count_layout:
                // Sharing is ignored on TT draw ad pages.
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    if (adapter != null && currentPosition < adapter.getData().size()
                            && adapter.getData().get(currentPosition).getTtVideos() != null) {
                        return;
                    }
                    new ShareDialog(context, new ShareDialog.ShareClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.share_qq_btn:
                                    shareType = 1;
                                    shareWithPermission();
                                    break;
                                case R.id.share_qzone_btn:
                                    shareType = 2;
                                    shareWithPermission();
                                    break;
                                case R.id.share_wx_btn:
                                    shareVideo(SHARE_MEDIA.WEIXIN);
                                    break;
                                case R.id.share_circle_btn:
                                    shareVideo(SHARE_MEDIA.WEIXIN_CIRCLE);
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
            case R.id.good_count_layout:
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {

                    toggleLike();

                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.home_share_btn:
                break;
            case R.id.home_good_btn:
                break;
            case R.id.home_more_btn:
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    Bundle args = new Bundle();
                    // An empty list opens no comments sheet.
                    if (adapter.getData().size() > 0) {
                        args.putSerializable("info", adapter.getData().get(currentPosition));
                        ShortVideoCommentFragment fragment =
                                ShortVideoCommentFragment.newInstance(args);
                        fragment.setHeight(ScreenUtils.getScreenSize().second / 4);

                        fragment.show(getChildFragmentManager(), "fragment");
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Page transformer with no visual effect: for pages completely off screen, at a position below
     * -1 or above 1, it empties their FrameLayout children, so the shared player and ad views do
     * not stay in pages far from view.
     */
    public class MyTransformation implements ViewPager.PageTransformer {

        public MyTransformation() {

        }

        @Override
        public void transformPage(View page, float position) {
            ViewGroup pageContainer = (ViewGroup) page;
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < pageContainer.getChildCount(); i++) {
                names.append(pageContainer.getChildAt(i).getClass().getCanonicalName());
                names.append("---");

                if (pageContainer.getChildAt(i) instanceof FrameLayout) {
                    // Positions from -1 to 1 cover the pages at least partly on screen, which keep
                    // their children.
                    if (position < -1) {
                        ((FrameLayout) pageContainer.getChildAt(i)).removeAllViews();
                    } else if (position > 1) {
                        ((FrameLayout) pageContainer.getChildAt(i)).removeAllViews();
                    }
                }
            }
        }

    }
}
