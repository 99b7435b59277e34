/*
 * Reads the remote config string "jk_practice_position_icon" and picks the vip_position_kemu1
 * entry for KEMU_1 or the vip_position_kemu4 entry for any other subject. It then parses that
 * entry into a JiakaoPracticeRemoteModel. An empty config or an entry that fails to parse yields
 * null.
 */
package app.home3

import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.synchronization.style.KemuStyle

import com.alibaba.fastjson.JSONObject
import com.quarador.jiakao.android.main.model.JiakaoPracticeRemoteModel

object PracticePositionConfig {
    private fun getPositionIconJson(): String = RemoteConfig.getInstance().getString("jk_practice_position_icon", "")

    /**
     * 获取功能位置图标
     */
    fun getVipPositionModel(kemuStyle: KemuStyle): JiakaoPracticeRemoteModel? {

        //位置图标model
        var vipPositionModel: JiakaoPracticeRemoteModel? = null

        //对应科目的字段key值
        val positionKey = if (KemuStyle.KEMU_1 == kemuStyle) {
            "vip_position_kemu1"
        } else {
            "vip_position_kemu4"
        }

        val json = getPositionIconJson()

        //1.若json为空，直接返回null
        if (StringUtils.isEmpty(json)) return vipPositionModel

        //2.若json不为空，解析json，获得对应科目对象的key值
        try {
            val topJsonObject = JSONObject.parseObject(json)
            // The nested entry comes back as a JSON string, which is parsed a second time into the
            // model.
            val attr = topJsonObject.getString(positionKey)
            //3.具体科目的json字符串转换成科目对象
            vipPositionModel = JSONObject.parseObject(attr, JiakaoPracticeRemoteModel::class.java)

            //4.获取科目对象为空,返回null
            if (vipPositionModel == null) return null
        } catch (e: Exception) {
            // Parse failures are logged and swallowed, leaving the model null so callers get null
            // rather than an exception.
            LogUtils.e("JiakaoPracticeRemoteConfigUtils", "main page vip remote data is error")
        }

        //5.获取科目对象不为空，返回对象
        return vipPositionModel
    }
}
