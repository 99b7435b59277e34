/*
 * Loads two kinds of question video lists from a fixed host that uses a constant sign key.
 * getShortVideoList filters by the current car style's database value. getKejianVideoList filters
 * by subject. Each method returns the response data parsed into its model list. An unsuccessful
 * response or a thrown exception returns null instead, and the exception is logged.
 */
package practice.api

import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.synchronization.style.KemuStyle

import style.CarStyleManager

import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionKejianVideoModel
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionShortVideoModel

class QuestionVideoApi : CacheApi() {
    private val HOST = "http://api.example"
    override fun getApiHost(): String {
        return HOST
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    fun getShortVideoList(): List<QuestionShortVideoModel>? {
        try {
            // The tiku value is read from CarStyleManager at call time, so changing the car style
            // changes the list requested next.
            val response: ApiResponse = httpGet("/api/open/short-video/get-list.htm?tiku=" + CarStyleManager.getInstance().carStyle.dbCarStyle)
            if (response.isSuccess) {
                return response.getDataArray(QuestionShortVideoModel::class.java)
            }
        } catch (exception: Exception) {
            Logger.e("QuestionShortVideoApi", "error", exception)
        }

        return null
    }

    fun getKejianVideoList(kemuStyle: KemuStyle): List<QuestionKejianVideoModel>? {
        try {
            // Any subject other than KEMU_4 falls back to KEMU_1's value, so a KEMU_2 style
            // requests the KEMU_1 lecture list.
            val kemu = if (KemuStyle.KEMU_4 == kemuStyle) KemuStyle.KEMU_4.value else KemuStyle.KEMU_1.value
            val response: ApiResponse = httpGet("/api/open/question-kejian/question-lecture-list.htm?kemu=$kemu")
            if (response.isSuccess) {
                return response.getDataArray(QuestionKejianVideoModel::class.java)
            }
        } catch (exception: Exception) {
            Logger.e("QuestionShortVideoApi", "error", exception)
        }

        return null
    }
}
