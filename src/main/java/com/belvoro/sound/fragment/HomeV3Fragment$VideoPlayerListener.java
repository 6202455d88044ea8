/*
 * Reacts to playback events for one feed item and its view holder, sharing timing, animator and
 * handler state with the fragment. A start hides the thumbnail, records the start time, runs the
 * progress animation over the remaining time and, for "none" items, posts a timed reward. A pause
 * cancels both, completion shows an ad for other items, and errors cancel the animation and report
 * an analytics event.
 */
package com.belvoro.sound.fragment;

import android.text.TextUtils;
import android.view.View;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.belvoro.sound.MyApplication;
import com.belvoro.sound.adapter.VideoListV3Adapter;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 监听视频播放
 */
class HomeV3Fragment$VideoPlayerListener implements VideoListener {
    final HomeVideoBeanNew.DataBean bean;
    final VideoListV3Adapter.VideoItemViewHolder holder;
    final HomeV3Fragment fragment;

    HomeV3Fragment$VideoPlayerListener(HomeV3Fragment fragment, VideoListV3Adapter.VideoItemViewHolder holder, HomeVideoBeanNew.DataBean bean) {
        this.fragment = fragment;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onVideoStarted() {
        holder.thumb.setVisibility(View.GONE);


        LogUtils.d(HomeV3Fragment.TAG, "VideoId:" + bean.getId());
        LogUtils.d(HomeV3Fragment.TAG, "play position:" + fragment.videoView.getCurrentPosition());
        LogUtils.d(HomeV3Fragment.TAG, "Video duration:" + fragment.videoView.getDuration());
        fragment.playStartTime = System.currentTimeMillis();
        fragment.playEndTime = 0;
        // The remaining time drives both the animation length and the reward delay; for example, a
        // duration of 15000 and a position of 4000 give 11000.
        long remindTime = (fragment.videoView.getDuration() - fragment.videoView.getCurrentPosition());
        fragment.startProgressAnimation(remindTime, 1);
        bean.setWatched(true);
        if (!TextUtils.isEmpty(bean.getPlay_ad()) && bean.getPlay_ad().equals("none")) {
            // Only play_ad equal to "none" schedules the reward from here, because onComplete
            // shows no ad for those items. A pause removes this delayed reward.
            fragment.handler.postDelayed(fragment.rewardRunnable = new VideoStartedRetryRunnable(this), remindTime);
        }
    }

    @Override
    public void onVideoPaused() {
        //当用户点击暂停的时候 需要注销掉动画
        LogUtils.d(HomeV3Fragment.TAG, "video onPause!");
        // Pausing cancels the animation and the delayed reward. A new start computes a fresh
        // remaining time.
        if (fragment.progressAnimator != null) {
            fragment.progressAnimator.cancel();
        }
        fragment.handler.removeCallbacks(fragment.rewardRunnable);

    }

    @Override
    public void onComplete() {
        // Each start clears playEndTime to 0, so a non-zero value marks a play that reached its
        // end.
        fragment.playEndTime = System.currentTimeMillis();
        LogUtils.d(HomeV3Fragment.TAG, "onComplete!!!!!");
        MyApplication.getInstance().resetPlayCount();
        // The reverse of the start check: items with no play_ad, or any value other than "none",
        // get an ad after completion instead of the timed reward.
        if (TextUtils.isEmpty(bean.getPlay_ad()) || !bean.getPlay_ad().equals("none")) {
            fragment.showAdForItem(bean, holder.videoLayout);
        }
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onInfo(int what, int extra) {
        LogUtils.d(HomeV3Fragment.TAG, "video-onInfo:" + what + extra);

    }

    @Override
    public void onError(IMediaPlayer player, int err1, int err2) {
        // Errors stop the progress animation but leave any posted reward runnable in place.
        if (fragment.progressAnimator != null) {
            fragment.progressAnimator.cancel();
        }
        LogUtils.d(HomeV3Fragment.TAG, "player error:" + player.getDataSource() + "----err1:" + err1 + "---err2:" + err2);
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(player.getDataSource())) {
            map.put("url", player.getDataSource());
        }
        map.put("framework_err", String.valueOf(err1));
        map.put("impl_err", String.valueOf(err2));
        // Reports analytics event 7010, adding the url only when the data source is non-empty.
        MobclickAgent.onEvent(MyApplication.getInstance(), String.valueOf(7010), map);
    }
}
