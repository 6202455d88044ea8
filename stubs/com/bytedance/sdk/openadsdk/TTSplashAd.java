// Stand-in for Pangle's TTSplashAd (plain stand-in: a placeholder view; once attached it fires onAdShow, then onAdTimeOver after ~3 s; a click fires onAdClicked).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static final long SHOW_MS = 3000;

    private final Context context;
    private AdInteractionListener listener;
    private View splashView;

    TTSplashAd(Context context) {
        this.context = context;
    }

    /**
     * The placeholder has no skip button, so onAdSkip is never called here, unlike Pangle, whose
     * splash view offers a skip that fires it.
     */
    public View getSplashView() {
        if (splashView == null) {
            View view = TTAdNative.placeholder(context, "开屏广告");
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(v -> listener.onAdClicked(v, 3));
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable show = () -> listener.onAdShow(view, 3);
            Runnable timeOver = () -> listener.onAdTimeOver();
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    handler.post(show);
                    handler.postDelayed(timeOver, SHOW_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(show);
                    handler.removeCallbacks(timeOver);
                }
            });
            splashView = view;
        }
        return splashView;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
