/*
 * Answers the share callbacks with toasts through MainThreadUtils: success, failure while loading
 * or sharing, and a missing app each get one, while the other steps stay silent.
 */
package com.solvino.qichebaojia.lib.utils;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.share.refactor.ShareManager;
import sharecallback.ShareCallback;
import shareresult.ShareResult;

/** A share's outcome told to the user: shared, failed, or the target app missing. */
public class DefaultShareCallback implements ShareCallback {
    /**
     * Loading data and the step before sharing need no message.
     */
    @Override
    public void onLoadDataComplete(ShareManager.Params params) {
    }

    @Override
    public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
        MainThreadUtils.toast("分享失败");
    }

    @Override
    public void beforeShare(ShareManager.Params params) {
    }

    @Override
    public void onComplete(ShareResult result) {
        MainThreadUtils.toast("分享成功");
    }

    /**
     * A cancel shows nothing, so backing out is not reported as a failure.
     */
    @Override
    public void onCancel(ShareResult result) {
    }

    @Override
    public void onError(ShareResult result, int errorCode, Throwable throwable) {
        MainThreadUtils.toast("分享失败");
    }

    @Override
    public void onNotInstall(ShareManager.Params params, Throwable throwable) {
        MainThreadUtils.toast("未安装该应用");
    }
}
