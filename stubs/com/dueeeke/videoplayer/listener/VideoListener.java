// Stand-in for the app's fork of dueeeke's VideoListener (player callbacks; onError with the player and two codes).
package com.dueeeke.videoplayer.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface VideoListener {
    void onPrepared();

    void onVideoStarted();

    void onVideoPaused();

    void onComplete();

    void onInfo(int what, int extra);

    void onError(IMediaPlayer player, int frameworkErr, int implErr);
}
