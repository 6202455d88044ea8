package com.belvoro.sound.utils;

import com.belvoro.sound.MyApplication;
import com.belvoro.sound.b.AdReporter;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Ad helpers shared by the screens.
 */
public class AdUtils {

    /** Reports that a Toutiao reward video is on screen (exposure event). */
    public static void reportAdShow(TTRewardVideoAd ad) {
        // The application context is used, so this can be called from any screen.
        AdReporter.report(MyApplication.getInstance(), "toutiao", 14);
    }
}
