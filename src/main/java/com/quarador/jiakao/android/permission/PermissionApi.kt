/*
 * Checks and refreshes permissions against a remote service, using the test host in debug mode and
 * the live host otherwise. Each permission lookup uses a cache config keyed by `trackData` and the
 * permission name. `queryPermission` reads one permission. `bindGoods` posts order numbers and, on
 * success, calls `refreshPermissions`, which fetches each listed permission in `REMOTE_FIRST` mode
 * and passes each result to a callback. When `trackData` is empty, calls return null or false, or
 * do nothing; exceptions are logged rather than thrown.
 */
package com.quarador.jiakao.android.permission

import params.ApiParam
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.cache.CacheMode
import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.api.cache.CacheConfig
import cn.callalin.android.core.api.cache.CacheKeyProvider
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import java.util.Locale

class PermissionApi : CacheApi() {

    companion object {
        private var testHost = "http://api-test.example"
        private var HOST = "http://api.example"

        fun getTestHost(): String {
            return testHost
        }

        fun getHost(): String {
            return HOST
        }
    }

    override fun getApiHost(): String {
        return if (CallalinConfig.isDebug()) getTestHost() else getHost()
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    fun queryPermission(permission: String, trackData: String?, ignoreCache: Boolean = false): PermissionModel? {
        // An empty `trackData` returns null before any request is made.
        return if (StringUtils.isEmpty(trackData)) null else try {
            // `ignoreCache` selects `REMOTE_FIRST`; otherwise `AUTO` mode leaves the choice to the
            // cache layer.
            val cacheConfig = if (ignoreCache)
                buildCacheConfig(CacheMode.REMOTE_FIRST, trackData, permission)
            else
                buildCacheConfig(CacheMode.AUTO, trackData, permission)
            val response = httpGet(cacheConfig, "/api/open/permission/has-permission.htm?permission=$permission")
            if (!response.isSuccess) {
                null
            } else {
                // The name is set from the argument so callers can tell which permission the
                // result belongs to.
                response.getData(PermissionModel::class.java).apply {
                    name = permission
                }
            }
        } catch (e: Exception) {
            Logger.e("PermissionApi", "error", e)
            null
        }
    }

    fun bindGoods(
        orderNumbers: List<String>,
        permissionList: List<String>,
        trackData: String?,
        updateCallback: (PermissionModel) -> Unit
    ): Boolean {
        // Both checks are required; a non-empty `orderNumbers` guarantees a trailing comma exists
        // for `deleteCharAt` below.
        if (!StringUtils.isEmpty(trackData) && !CollectionUtils.isEmpty(orderNumbers)) {
            try {
                val sb = StringBuilder()
                for (orderNumber in orderNumbers) {
                    sb.append(orderNumber).append(",")
                }
                // For example, ["A", "B"] builds "A,B," and becomes "A,B".
                sb.deleteCharAt(sb.length - 1)
                val apiParamList = ArrayList<ApiParam>()
                apiParamList.add(ApiParam("orderNumbers", sb.toString()))
                val response = httpPost("/api/open/goods/bind.htm", apiParamList)
                // Counts as bound only if the response succeeds and its data is true; missing data
                // defaults to false.
                if (response.isSuccess && response.getData<Boolean>(false)) {
                    // The refresh runs before returning true, so every callback fires before the
                    // caller sees the result.
                    refreshPermissions(permissionList, trackData, updateCallback)
                    return true
                }
            } catch (e: Exception) {
                Logger.e("PermissionApi", "error", e)
            }

            return false
        } else {
            return false
        }
    }

    fun refreshPermissions(
        permissionList: List<String>,
        trackData: String?,
        updateCallback: (PermissionModel) -> Unit
    ) {
        if (StringUtils.isEmpty(trackData)) {
            return
        }

        for (perm in permissionList) {
            // Each permission has its own try block, so one failed request doesn't skip the rest.
            try {
                val response = httpGet(
                    buildCacheConfig(CacheMode.REMOTE_FIRST, trackData, perm),
                    "/api/open/permission/has-permission.htm?permission=$perm"
                )
                if (response != null && response.isSuccess) {
                    val permissionModel = response.getData(PermissionModel::class.java)
                    permissionModel.name = perm
                    updateCallback(permissionModel)
                }
            } catch (e: Exception) {
                Logger.e("PermissionApi", "error", e)
            }
        }
    }

    /**
     * Returns null for empty `locationData`; otherwise it sets a 5000 ms cache time and merges the
     * result with the default config.
     */
    private fun buildCacheConfig(mode: CacheMode, locationData: String?, permission: String): CacheConfig? {
        return if (StringUtils.isEmpty(locationData)) {
            null
        } else {
            val builder = CacheConfig.Builder()
            builder.setCacheTime(5000L)
            builder.setCacheMode(mode).setEnabled(true).setCacheKeyProvider(PermissionCacheKey(locationData, permission))
            mergeConfig(builder.build(), CacheConfig.defaultConfig())
        }
    }

    internal class PermissionCacheKey(private val locationData: String?, private val permission: String) : CacheKeyProvider {

        override fun getCacheKey(apiName: String?): String {
            // For example, "AbC" and "VIP" give "permission_api-abc-vip"; `buildCacheConfig`
            // creates this provider only when `locationData` is non-empty.
            return "permission_api-${locationData!!.lowercase(Locale.getDefault())}-${permission.lowercase(Locale.getDefault())}"
        }
    }

}
