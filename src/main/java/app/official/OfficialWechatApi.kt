/*
 * Fetches official-account content over HTTP: topic lists per exam subject, the web account
 * configuration, and a view-count increase for one topic. Each method catches the library's
 * internal, API and HTTP exceptions and logs them at debug level. After that it returns null, or
 * nothing at all, so callers must treat null as failure. Any other exception type still propagates
 * to the caller.
 */
package app.official

import cn.callalin.android.core.api.cache.BaseCacheApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.synchronization.style.KemuStyle

import com.quarador.jiakao.android.main.official_wechat.mvp.model.KemuOfficialWechatModel
import com.quarador.jiakao.android.main.official_wechat.mvp.model.WebOfficialWechatModel

import saturn.SaturnManager

class OfficialWechatApi : BaseCacheApi() {

    /**
     * Host and sign key both come from the SaturnManager singleton, so requests made through this
     * class follow its configuration.
     */
    override fun getApiHost(): String = SaturnManager.getInstance().apiHost

    override fun getSignKey(): String = SaturnManager.getInstance().signKey

    fun loadKemuTopics(kemuStyle: KemuStyle): KemuOfficialWechatModel? {
        try {
            // KEMU_4 maps to group 0 and KEMU_5 to group 1. Any other style returns null from the
            // function before any request is sent.
            val groupal =
                    when (kemuStyle) {

                        KemuStyle.KEMU_4 -> 0

                        KemuStyle.KEMU_5 -> 1

                        else -> return null
                    }

            return SaturnManager.getInstance().getApiClient().httpGetData(
                    "/api/open/business/jiakao/official-account-topics.htm?group=$groupal",
                    KemuOfficialWechatModel::class.java
            )
        } catch (e: InternalException) {
            Logger.d("exception", e)
        } catch (e: ApiException) {
            Logger.d("exception", e)
        } catch (e: HttpException) {
            Logger.d("exception", e)
        }
        return null
    }

    fun loadWebOfficialAccounts(): List<WebOfficialWechatModel>? {
        try {
            return SaturnManager.getInstance().getApiClient().httpGetDataList(
                    "/api/open/business/jiakao/web-official-account-config.htm",
                    WebOfficialWechatModel::class.java
            )
        } catch (e: InternalException) {
            Logger.d("exception", e)
        } catch (e: ApiException) {
            Logger.d("exception", e)
        } catch (e: HttpException) {
            Logger.d("exception", e)
        }
        return null
    }

    fun increaseTopicView(id: Long?) {
        // A null id sends no request.
        id ?: return
        try {
            // Unlike the two loaders, this uses the inherited httpGet instead of SaturnManager's
            // client, and it discards the response.
            httpGet("/api/open/business/jiakao/increase-oa-topic-view.htm?id=$id")
        } catch (e: InternalException) {
            Logger.d("exception", e)
        } catch (e: ApiException) {
            Logger.d("exception", e)
        } catch (e: HttpException) {
            Logger.d("exception", e)
        }
    }
}
