// Stand-in for Pangle's TTAppDownloadListener (plain stand-in: a marker type; the stand-in downloads nothing, so nothing is called on it).
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
