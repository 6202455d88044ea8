package com.belvoro.sound.b;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Download listener for Toutiao app-download ads; position names the place the ad was shown.
 */
public class AdDownloadListener implements TTAppDownloadListener {

    /**
     * The place the ad was shown, fixed when the listener is made.
     */
    private final String position;

    public AdDownloadListener(String position) {
        this.position = position;
    }
}
