// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA: the share and sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only four of the library's platforms are defined.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
