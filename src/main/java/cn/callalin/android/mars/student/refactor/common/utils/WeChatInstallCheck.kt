/*
 * Reports whether WeChat is present, first through the WeChat SDK and then by scanning installed
 * package names.
 */
package cn.callalin.android.mars.student.refactor.common.utils

import android.content.Context
import com.sina.weibo.sdk.utils.LogUtil
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import wechat.WeChatConfig

/**
 * 检测手机是否安装微信.
 *
 * @return 已安装true 未安装false
 */
fun isWeChatInstalled(context: Context): Boolean {
    try {
        val api = WXAPIFactory.createWXAPI(context, WeChatConfig().appId)
        // The SDK answer counts only when the installed app also supports at least
        // Build.MIN_SDK_INT; otherwise the package scan decides.
        if (api.isWXAppInstalled && api.wxAppSupportAPI >= Build.MIN_SDK_INT) {
            return true
        }
        // 拿到用户手机上的包名，判断是否安装
        val infos = context.packageManager.getInstalledPackages(0) ?: return false
        val packageNames = infos.map { it.packageName.toLowerCase() }
        return packageNames.contains("com.tencent.mm")
    } catch (e: Exception) {
        LogUtil.e("默认替换", e.message)
        return false
    }
}
