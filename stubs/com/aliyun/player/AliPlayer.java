// Stand-in for Aliyun's AliPlayer (plain stand-in: it cannot decode video and draws nothing. From the URL it is
// given it reports, on the main looper's clock, prepared, then the first frame when started, the position every
// second (InfoCode.CurrentPosition) and completion after DURATION_MS; an empty URL reports an error).
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {
    /** Every video lasts this long here. */
    public static final long DURATION_MS = 15000;
    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private int state = idle;
    private boolean autoPlay;
    private long position;
    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnStateChangedListener onStateChangedListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(position + TICK_MS, DURATION_MS);
            onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
            if (position < DURATION_MS) {
                handler.postDelayed(this, TICK_MS);
            } else {
                setState(completion);
                onCompletionListener.onCompletion();
            }
        }
    };

    AliPlayer() {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStartListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChangedListener = l;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Ignores the holder and draws nothing; Aliyun's player renders the decoded video onto this
     * surface.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    /**
     * Only the URL is kept and nothing is fetched, whereas Aliyun's player loads the media from it
     * when prepared.
     */
    public void setDataSource(UrlSource source) {
        handler.removeCallbacksAndMessages(null);
        url = source.getUri();
        position = 0;
        setState(initalized);
    }

    public void prepare() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    setState(error);
                    onErrorListener.onError(new ErrorInfo(ErrorCode.ERROR_LOADING_TIMEOUT, "no source"));
                    return;
                }
                setState(prepared);
                onPreparedListener.onPrepared();
                if (autoPlay) {
                    start();
                }
            }
        });
    }

    public void start() {
        if (state != prepared && state != paused) {
            return;
        }
        boolean first = state == prepared;
        setState(started);
        if (first) {
            onRenderingStartListener.onRenderingStart();
        }
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (state == started) {
            handler.removeCallbacks(tick);
            setState(paused);
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        setState(stopped);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = idle;
    }

    /**
     * Fixed for every source here, while Aliyun's player returns the length of the loaded media.
     */
    public long getDuration() {
        return DURATION_MS;
    }

    private void setState(int newState) {
        state = newState;
        onStateChangedListener.onStateChanged(newState);
    }
}
