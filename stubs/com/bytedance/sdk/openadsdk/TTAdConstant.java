// Stand-in for Pangle's TTAdConstant (plain stand-in: the constants the app reads).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int IMAGE_MODE_SMALL_IMG = 2;
    int IMAGE_MODE_LARGE_IMG = 3;
    int IMAGE_MODE_GROUP_IMG = 4;
    int IMAGE_MODE_VIDEO = 5;
    int VERTICAL = 1;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
