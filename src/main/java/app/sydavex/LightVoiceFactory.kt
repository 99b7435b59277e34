/*
 * Builds a LightVoiceModel of up to four icon-and-text entries, chosen by license type and
 * KemuStyle, or returns null for licenses that are not normal ones. XIAO_CHE gets all four
 * entries, with one set for KEMU_2 and another for every other KemuStyle. Other normal licenses
 * get only the third and fourth entries.
 */
package app.sydavex

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.synchronization.style.KemuStyle

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.main.model.LightVoiceModel

object LightVoiceFactory {
    fun createLightVoiceModel(carStyle: CarStyle, kemuStyle: KemuStyle): LightVoiceModel? {
        // This remains null unless carStyle.isNormalLicense is true, and in that case nothing else
        // is built.
        var lightVoiceModel: LightVoiceModel? = null
        if (carStyle.isNormalLicense) {
            lightVoiceModel = LightVoiceModel()
            // The KemuStyle is stored for every normal license, whatever entries are filled in
            // below.
            lightVoiceModel!!.kemuStyle = kemuStyle
            if (carStyle == CarStyle.XIAO_CHE) {
                // KEMU_2 picks one set of four entries, and every other KemuStyle passed in falls
                // into the else set.
                if (kemuStyle == KemuStyle.KEMU_2) {
                    lightVoiceModel!!.setFirstContent(R.drawable.jiakao_ic_keer_ksmj, "\u8003\u8bd5\u79d8\u7b08", "\u6559\u7ec3\u89e3\u6790\u8003\u70b9\u6280\u5de7")
                    lightVoiceModel!!.setSecondContent(R.drawable.jiakao_ic_keer_bgsq, "\u4fdd\u969c\u795e\u5668", "\u4e00\u6b21\u6027\u901a\u8fc7\u738799%")
                    lightVoiceModel!!.setThirdContent(R.drawable.jiakao_ic_keer_kmjq, "\u79d1\u4e8c\u6280\u5de7", "\u9a7e\u9a76\u77e5\u8bc6\u70b9\u4ecb\u7ecd")
                    // The fourth entry's title comes from a string resource through StringUtils,
                    // not a literal, and all three branches set it the same way.
                    lightVoiceModel!!.setFourthContent(R.drawable.jiakao_ic_keer_xyhg, StringUtils.getString(R.string.jiakao_drive_prize), "\u70ed\u95e8\u8d2d\u8f66\u798f\u5229")
                } else {
                    // Only this first entry passes a fourth argument, an extra drawable, which the
                    // other setters never receive.
                    lightVoiceModel!!.setFirstContent(R.drawable.jiakao_ic_keer_dgcz, "\u706f\u5149\u64cd\u4f5c", "\u6559\u7ec3\u5b9a\u5236\u8def\u8003\u8bed\u97f3", R.drawable.jiakao_ic_dgyy_new)
                    lightVoiceModel!!.setSecondContent(R.drawable.jiakao_keer_yymn, "\u8bed\u97f3\u6a21\u62df", "\u771f\u4eba\u6a21\u62df\u73b0\u573a\u8bed\u97f3")
                    lightVoiceModel!!.setThirdContent(R.drawable.jiakao_ic_keer_kmjq, "\u79d1\u4e09\u6280\u5de7", "\u9a7e\u9a76\u77e5\u8bc6\u70b9\u4ecb\u7ecd")
                    lightVoiceModel!!.setFourthContent(R.drawable.jiakao_ic_keer_xyhg, StringUtils.getString(R.string.jiakao_drive_prize), "\u70ed\u95e8\u8d2d\u8f66\u798f\u5229")
                }
            } else {
                // Normal licenses other than XIAO_CHE leave the first and second entries unset.
                // Only the third entry's title literal differs between KEMU_2 and the rest.
                if (kemuStyle == KemuStyle.KEMU_2) {
                    lightVoiceModel!!.setThirdContent(R.drawable.jiakao_ic_keer_kmjq, "\u79d1\u4e8c\u6280\u5de7", "\u9a7e\u9a76\u77e5\u8bc6\u70b9\u4ecb\u7ecd")
                } else {
                    lightVoiceModel!!.setThirdContent(R.drawable.jiakao_ic_keer_kmjq, "\u79d1\u4e09\u6280\u5de7", "\u9a7e\u9a76\u77e5\u8bc6\u70b9\u4ecb\u7ecd")
                }
                lightVoiceModel!!.setFourthContent(R.drawable.jiakao_ic_keer_xyhg, StringUtils.getString(R.string.jiakao_drive_prize), "\u70ed\u95e8\u8d2d\u8f66\u798f\u5229")
            }
        }
        return lightVoiceModel
    }
}
