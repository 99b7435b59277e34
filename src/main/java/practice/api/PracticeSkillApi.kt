/*
 * Loads the practice skill list from a fixed host with a constant sign key. On success
 * getSkillList returns the response data parsed as PracticePageSkillModel items. It returns null
 * when the response is unsuccessful or an exception is thrown, and the exception is logged under
 * the QuestionShortVideoApi tag.
 */
package practice.api

import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.Logger

import com.quarador.jiakao.android.practice_refactor.data.practice.page.PracticePageSkillModel

class PracticeSkillApi : CacheApi() {
    private val HOST = "http://api.example"
    override fun getApiHost(): String {
        return HOST
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    fun getSkillList(): List<PracticePageSkillModel>? {
        try {
            val response: ApiResponse = httpGet("/api/open/practice-skill/skill-list.htm")
            if (response.isSuccess) {
                return response.getDataArray(PracticePageSkillModel::class.java)
            }
        } catch (exception: Exception) {
            Logger.e("QuestionShortVideoApi", "error", exception)
        }
        return null
    }
}
