/*
 * Reacts to player events for one feed video in HomeV20Fragment by keeping the fragment's watch
 * start and end times, driving the progress animation, and scheduling or cancelling the deferred
 * gold request. onVideoStarted stamps the start time and measures the time left from the current
 * position, onVideoPaused cancels what it scheduled, and onComplete decides whether to show an ad.
 * Player errors cancel the animation and are reported as an analytics event.
 */
package com.belvoro.sound.fragment;

import android.text.TextUtils;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.belvoro.sound.MyApplication;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoPlayerListener implements VideoListener {
    final HomeV20Fragment fragment;
    final HomeVideoBeanNew.DataBean bean;
    /**
     * The last gold task posted by onVideoStarted, kept so that a pause can remove it from
     * mHandler; it stays null until a "none" video starts.
     */
    private PlayAdDelayTask goldTask;

    VideoPlayerListener(HomeV20Fragment fragment, HomeVideoBeanNew.DataBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onComplete() {
        fragment.mWatchEndTime = System.currentTimeMillis();
        LogUtils.d(HomeV20Fragment.TAG, "onComplete!!!!!");
        //重置播放次数
        MyApplication.getInstance().resetPlayCount();
        // The ad decision uses the adapter's item at mCurrentIndex, not this listener's bean; a
        // null or empty play_ad, or any value other than "none", shows the ad.
        HomeVideoBeanNew.DataBean dataBean = fragment.mAdapter.getData().get(fragment.mCurrentIndex);
        if (TextUtils.isEmpty(dataBean.getPlay_ad()) || !dataBean.getPlay_ad().equals("none")) {
            //显示弹窗广告
            fragment.showAd(dataBean);
        }
    }

    @Override
    public void onError(IMediaPlayer iMediaPlayer, int err1, int err2) {
        if (fragment.mProgressAnimator != null) {
            fragment.mProgressAnimator.cancel();
        }
        LogUtils.d(HomeV20Fragment.TAG, "player error:" + iMediaPlayer.getDataSource() + "----err1:" + err1 + "---err2:" + err2);
        HashMap<String, String> writeErrMap = new HashMap<>();
        // The URL is included only when the player has a non-empty data source, while both error
        // codes are always sent under event id 7010.
        if (!TextUtils.isEmpty(iMediaPlayer.getDataSource())) {
            writeErrMap.put("url", iMediaPlayer.getDataSource());
        }
        writeErrMap.put("framework_err", String.valueOf(err1));
        writeErrMap.put("impl_err", String.valueOf(err2));
        MobclickAgent.onEvent(MyApplication.getInstance(), String.valueOf(7010), writeErrMap);
    }

    @Override
    public void onInfo(int what, int extra) {
        LogUtils.d(HomeV20Fragment.TAG, "video-onInfo:" + what + extra);
    }

    @Override
    public void onVideoPaused() {
        LogUtils.d(HomeV20Fragment.TAG, "video onPause!");
        fragment.mHandler.removeCallbacks(goldTask);
        if (fragment.mProgressAnimator != null) {
            fragment.mProgressAnimator.cancel();
        }
    }

    @Override
    public void onVideoStarted() {
        LogUtils.d(HomeV20Fragment.TAG, "VideoId:" + bean.getId());
        LogUtils.d(HomeV20Fragment.TAG, "play position:" + fragment.mVideoView.getCurrentPosition());
        LogUtils.d(HomeV20Fragment.TAG, "Video duration:" + fragment.mVideoView.getDuration());
        fragment.mWatchStartTime = System.currentTimeMillis();
        fragment.mWatchEndTime = 0;
        long duration = fragment.mVideoView.getDuration();
        long watchedDuration = fragment.mVideoView.getCurrentPosition();
        // Example: a duration of 30000 ms at position 12000 ms gives 18000 ms, which is used both
        // for the animation and for the gold delay.
        long remainingDuration = duration - watchedDuration;
        //开始播放进度条动画
        fragment.startProgressAnimation(remainingDuration, 1);
        bean.setWatched(true);
        // Only videos marked "none" schedule the gold request, after the remaining time has
        // played. A pause removes it, and the resume posts it again for the time left.
        if (!TextUtils.isEmpty(bean.getPlay_ad()) && bean.getPlay_ad().equals("none")) {
            //无广告视频
            fragment.mHandler.postDelayed(goldTask = new PlayAdDelayTask(this), remainingDuration);
        }
    }
}
