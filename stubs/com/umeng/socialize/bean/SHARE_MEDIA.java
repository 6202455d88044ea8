// Stand-in for Umeng's SHARE_MEDIA (plain stand-in: the platforms the app shares to).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Five values here; Umeng's enum lists many more platforms.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
