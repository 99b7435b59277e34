/*
 * Lists the two third-party login platforms. Each carries the value placed in a request's
 * third-party field and a progress message. Static checks report whether WeChat login is
 * configured and whether the WeChat app is on the device.
 */
package cn.callalin.android.account;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.RestrictTo;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;

import share.WxArguments;

/**
 * 第三方登录平台
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public enum ThirdLoginPlatform {

    QQ("qq-space", "正在使用QQ登录"),
    WECHAT("weixin", "正在使用微信登录");

    public final String thirdPartyValue;
    public final String loginMessage;

    ThirdLoginPlatform(String value, String loginMessage) {
        this.thirdPartyValue = value;
        this.loginMessage = loginMessage;
    }

    /**
     * valueOf matches constant names such as "QQ" or "WECHAT", not thirdPartyValue, so
     * from("weixin") returns null. A null argument also returns null because the thrown exception
     * is caught.
     */
    public static ThirdLoginPlatform from(String value) {
        try {
            return valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * WeChat counts as enabled only when a WeChat app id is configured and the host package
     * contains a wxapi.WXEntryActivity class; a missing class falls through to false.
     */
    public static boolean isWechatEnable() {
        try {
            WxArguments arguments = new WxArguments();
            if (!StringUtils.isEmpty(arguments.getAppId())) {
                Class.forName(CallalinConfig.getPackageName() + ".wxapi.WXEntryActivity");
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    public static boolean isWechatInstalled(Context context) {
        try {
            // Looks up the package com.tencent.mm; NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getApplicationInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

}
