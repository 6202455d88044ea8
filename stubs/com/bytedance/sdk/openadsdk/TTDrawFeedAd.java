// Stand-in for Pangle's TTDrawFeedAd (plain stand-in: a placeholder full-screen video ad).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context, String title) {
        super(context, title);
    }

    public TTImage getVideoCoverImage() {
        return new TTImage("");
    }
}
