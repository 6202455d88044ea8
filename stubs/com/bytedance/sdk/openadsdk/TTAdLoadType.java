// Stand-in for Pangle's TTAdLoadType (plain stand-in: the one value the app passes).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
