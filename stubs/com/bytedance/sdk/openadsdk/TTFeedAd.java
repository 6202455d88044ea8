// Stand-in for Pangle's TTFeedAd (plain stand-in: a placeholder feed ad with a fixed video length).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(Context context, String title) {
        super(context, title);
    }

    /** Seconds. */
    public double getVideoDuration() {
        return 15.0;
    }
}
