/*
 * Lets a caller take over a channel click; returning true makes ShareDialog close without sharing.
 */
package cn.callalin.android.core.webview.share;

import cn.callalin.android.share.refactor.ShareChannel;

public interface ShareInterceptor {
    // 返回true代表拦截后续分享
    boolean intercept(ShareChannel channel);
}
