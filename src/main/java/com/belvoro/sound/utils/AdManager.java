package com.belvoro.sound.utils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Hands out the Toutiao (Pangle) ad manager; null until AppInitializer has set the SDK up.
 */
public class AdManager {

    private static TTAdManager ttAdManager;

    public static void init() {
        ttAdManager = TTAdSdk.getAdManager();
    }

    public static TTAdManager getInstance() {
        // Returns null until init has run, so callers must not use it earlier.
        return ttAdManager;
    }
}
