/*
 * Holds a SurfaceView and one Aliyun player that is created on first use. play() builds the player
 * if needed, points it at a url and prepares it, and autoplay starts playback once it is ready.
 * The player's listeners pass each event to the PlayerCallback tagged with the current url, and
 * the first rendered frame also hides the cover. release() drops the player so the next play()
 * builds a new one, and a gesture detector takes every touch to report double taps.
 */
package com.belvoro.sound.widget.ad;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.loader.MediaLoader;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

/**
 * The feed's one player view, moved from page to page: a surface over an Aliyun player. It hands the
 * player's events to the PlayerCallback, hides the page's cover at the first frame and reports a
 * double tap.
 */
public class AliVideoView extends FrameLayout {

    /** How much of a video preload() fetches ahead, in ms. */
    private static final long PRELOAD_DURATION = 10000;

    private final SurfaceView surfaceView;
    private final GestureDetector gestureDetector;
    /**
     * Null before the first play() and after release().
     */
    private AliPlayer player;
    private PlayerCallback callback;
    private DoubleClickListener doubleClickListener;
    private CoverImageView playContainer;
    /**
     * The url of the last play() call, passed with every callback event.
     */
    private String url;

    public AliVideoView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming, which double-tap
                // detection needs.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick();
                }
                return true;
            }
        });
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setDoubleClickListener(DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    /** The cover to hide when the next video shows its first frame. */
    public void setPlayContainer(CoverImageView cover) {
        this.playContainer = cover;
    }

    public AliPlayer getPlayer() {
        return player;
    }

    public void preload(String url) {
        MediaLoader.getInstance().load(url, PRELOAD_DURATION);
    }

    public void play(String url) {
        this.url = url;
        // The player and its listeners are built once and reused for later urls.
        if (player == null) {
            createPlayer();
        }
        UrlSource source = new UrlSource();
        source.setUri(url);
        // A new source replaces the old one on the same player; prepare loads it, and
        // setAutoPlay(true) starts it when ready.
        player.setDataSource(source);
        player.prepare();
    }

    public void pause() {
        // pause, resume and stop do nothing before the first play or after release.
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /** Releases the player; the next play() starts a new one. */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
            // setCallback must come before play, since release and every player listener call
            // callback directly.
            callback.onRelease(url);
        }
    }

    /** Releases the player for good and lets go of the cover and listeners. */
    public void destroy() {
        // Releasing first still reports onRelease to the callback before the cover and listener
        // are cleared.
        release();
        playContainer = null;
        doubleClickListener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void createPlayer() {
        player = AliPlayerFactory.createAliPlayer(getContext());
        player.setAutoPlay(true);
        // Frames are drawn into the surface added in the constructor.
        player.setDisplay(surfaceView.getHolder());
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                callback.onPrepared(url);
            }
        });
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The cover is hidden only once a frame is drawn, so the page keeps showing it
                // until the video appears.
                if (playContainer != null) {
                    playContainer.setVisibility(View.GONE);
                }
                callback.onStartPlay(url);
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                callback.onCompletion(url);
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                callback.onError(url, errorInfo);
            }
        });
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                callback.onStateChanged(url, newState);
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                callback.onInfo(url, infoBean);
                // Position updates arrive as info events: the extra value is the current position,
                // and the player's getDuration gives the total.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    callback.onProgress(url, infoBean.getExtraValue(), player.getDuration());
                }
            }
        });
    }

    /**
     * Told when the view is tapped twice.
     */
    public interface DoubleClickListener {
        void onDoubleClick();
    }

    /** The player's events, each with the url playing; states -1..7 as IPlayer's. */
    public interface PlayerCallback {
        void onPrepared(String url);

        void onError(String url, ErrorInfo errorInfo);

        void onStateChanged(String url, int newState);

        void onCompletion(String url);

        void onStartPlay(String url);

        void onLoadingChanged(boolean isLoading);

        void onBufferingUpdate(String url, int percent, float speed);

        void onRelease(String url);

        void onInfo(String url, InfoBean infoBean);

        void onProgress(String url, long position, long duration);

        void onSeekComplete(String url);
    }
}
