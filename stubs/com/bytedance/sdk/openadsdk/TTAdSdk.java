// Stand-in for Pangle's TTAdSdk (plain stand-in: hands out the stand-in manager; tests set failLoads to make every load fail).
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    /** When true every load reports onError instead of an ad. */
    public static volatile boolean failLoads;

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
