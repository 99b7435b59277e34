/*
 * Gives the share callbacks empty bodies except onNotInstall, which shows an app-not-installed
 * toast, so subclasses override only the events they need.
 */
package app.log

import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.share.refactor.ShareManager
import shareresult.ShareResult
import sharecallback.ShareCallback

open class ShareListenerAdapter: ShareCallback {

    override fun onLoadDataComplete(params: ShareManager.Params?) {

    }

    override fun onLoadDataError(params: ShareManager.Params?, throwable: Throwable?) {

    }

    override fun beforeShare(params: ShareManager.Params?) {

    }

    override fun onComplete(result: ShareResult?) {

    }

    override fun onCancel(result: ShareResult?) {

    }

    override fun onError(result: ShareResult?, errorCode: Int, throwable: Throwable?) {

    }

    /**
     * A subclass that overrides onNotInstall loses this toast unless it calls super.
     */
    override fun onNotInstall(params: ShareManager.Params?, throwable: Throwable?) {
        MainThreadUtils.toast("应用未安装")
    }
}
