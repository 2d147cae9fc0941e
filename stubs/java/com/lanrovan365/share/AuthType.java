// Stand-in for the share SDK's share platforms.
package com.lanrovan365.share;

public enum AuthType {
    TYPE_QQ, TYPE_QQ_ZONE, TYPE_SINA_WEIBO, TYPE_WEIXIN_CIRCLE, TYPE_WEIXIN
}
