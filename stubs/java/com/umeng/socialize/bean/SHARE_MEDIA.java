// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA): the share channels the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SMS, QQ
}
