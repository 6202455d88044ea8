// Stand-in for Pangle's TTAdDislike (plain stand-in: only the callback type; the stand-in never offers a dislike dialog).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
