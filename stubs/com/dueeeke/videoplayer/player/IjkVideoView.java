// Stand-in for dueeeke's IjkVideoView (ijkplayer). It cannot decode video here: it shows only its controller view,
// and start() reports prepared and started on the main looper, then completion after DURATION ms of the main
// looper's clock (a looping play starts over silently, as ijk's looping does). pause/resume stop and restart that clock.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.VideoListener;

public class IjkVideoView extends FrameLayout {
    public static final long DURATION = 15000;
    private static final int IDLE = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3, COMPLETED = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable prepared = this::onPrepared;
    private final Runnable completion = this::onCompletion;
    private PlayerConfig config = new PlayerConfig.Builder().build();
    private VideoListener listener;
    private String url;
    private int state = IDLE;
    /** ms played before the current run. */
    private long position;
    /** Main-looper time at which the current run began. */
    private long runStart;

    public IjkVideoView(Context context) {
        super(context);
    }

    public void setVideoController(BaseVideoController controller) {
        removeAllViews();
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The scale type is ignored here, since nothing is drawn to scale; dueeeke's view applies it
     * to its video surface.
     */
    public void setScreenScale(int type) {
    }

    public void setPlayerConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (state == PAUSED) {
            resume();
        } else if (state == IDLE || state == COMPLETED) {
            state = PREPARING;
            position = 0;
            handler.post(prepared);
        }
    }

    private void onPrepared() {
        if (listener != null) listener.onPrepared();
        run();
    }

    private void run() {
        state = PLAYING;
        runStart = SystemClock.uptimeMillis();
        handler.postDelayed(completion, DURATION - position);
        if (listener != null) listener.onVideoStarted();
    }

    private void onCompletion() {
        if (config.looping) {
            position = 0;
            runStart = SystemClock.uptimeMillis();
            handler.postDelayed(completion, DURATION);
            return;
        }
        state = COMPLETED;
        position = DURATION;
        if (listener != null) listener.onComplete();
    }

    public void pause() {
        if (state != PLAYING && state != PREPARING) return;
        position = getCurrentPosition();
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(completion);
        state = PAUSED;
        if (listener != null) listener.onVideoPaused();
    }

    public void resume() {
        if (state == PAUSED) run();
    }

    public void release() {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(completion);
        state = IDLE;
        position = 0;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public long getCurrentPosition() {
        return state == PLAYING ? position + SystemClock.uptimeMillis() - runStart : position;
    }

    /**
     * Gives the fixed length whenever a URL is set, even before start(); the library asks the
     * player and returns 0 until playback is prepared.
     */
    public long getDuration() {
        return url == null ? 0 : DURATION;
    }
}
