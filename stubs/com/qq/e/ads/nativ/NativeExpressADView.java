// Stand-in for Tencent GDT's NativeExpressADView (plain stand-in: a placeholder block; render() fires onRenderSuccess and onADExposure on the main looper, a click fires onADClicked).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener, String title) {
        super(context);
        this.listener = listener;
        TextView label = new TextView(context);
        label.setBackgroundColor(Color.rgb(33, 150, 243));
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setMinHeight(200);
        label.setText("广告 " + title);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        label.setOnClickListener(v -> listener.onADClicked(this));
    }

    /**
     * Exposure is reported right after rendering, even if the view never appears; GDT reports it
     * only once the ad is on screen.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public AdData getBoundData() {
        return new AdData();
    }
}
