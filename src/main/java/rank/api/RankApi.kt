/*
 * Wraps two signed HTTP POST calls for a ranking feature on top of BaseApi, which reads the host
 * and sign key from the two overrides. fetchRankList sends car type, course and a fixed "today"
 * scope. When someone is signed in, it also sends that user's avatar, nickname and gender, and it
 * decodes the reply into a RankResponse. zanUser sends car type, course and a target user id and
 * reports whether the call succeeded. Both methods catch every exception, so callers only ever see
 * null or false on failure, never an error.
 */
package rank.api

import params.ApiParam
import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.api.data.Gender
import cn.callalin.android.core.api.BaseApi
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.synchronization.style.KemuStyle
import com.quarador.jiakao.android.record_rank.model.RankResponse

class RankApi : BaseApi() {

    private val HOST = "https://api.example"
    private val backupHost = "http://api-test.example"

    override fun getApiHost(): String {
        return HOST
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    fun fetchRankList(carStyle: CarStyle, kemuStyle: KemuStyle): RankResponse? {
        val currentAuthAccount = AccountManager.getInstance()
        val authUser = currentAuthAccount.getCurrentUser()

        val paramList = mutableListOf<ApiParam>()
        paramList.add(ApiParam("cartype", carStyle.dbCarStyle))
        paramList.add(ApiParam("course", kemuStyle.value.toString()))
        paramList.add(ApiParam("timeScope", "today"))
        // Without a signed-in user, the request carries only the three ranking filters.
        if (authUser != null) {
            paramList.add(ApiParam("avatar", authUser.avatar))
            paramList.add(ApiParam("nickname", authUser.nickname))
            // Female is sent as "0" and every other gender value as "1".
            paramList.add(ApiParam("gender", (if (Gender.Female == authUser.gender) 0 else 1).toString()))
        }
        try {
            val response = httpPost("/api/open/rank/list.htm", paramList)
            // A missing or unsuccessful response yields null, the same result as a thrown
            // exception.
            return if (response != null && response.isSuccess) {
                response.getData(RankResponse::class.java)
            } else null
        } catch (e: Exception) { }

        return null
    }

    fun zanUser(carStyle: CarStyle, kemuStyle: KemuStyle, zanUserCallalinId: String): Boolean {
        val paramList = mutableListOf<ApiParam>()
        paramList.add(ApiParam("cartype", carStyle.dbCarStyle))
        paramList.add(ApiParam("course", kemuStyle.value.toString()))
        paramList.add(ApiParam("zanUser", zanUserCallalinId))
        try {
            val response = httpPost("/api/open/rank/zan-user.htm", paramList)
            // A true result depends only on the response's success flag; no body is read.
            return response != null && response.isSuccess
        } catch (e: Exception) { }
        return false
    }
}
