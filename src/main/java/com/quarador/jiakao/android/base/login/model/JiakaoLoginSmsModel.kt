/*
 * SMS login model holding a title and subtitle; init always requests skipping both captcha and
 * real-name authentication.
 */
package com.quarador.jiakao.android.base.login.model

import cn.callalin.android.account.data.LoginSmsModel
import cn.callalin.android.account.data.SkipCaptchaType

class JiakaoLoginSmsModel(
    from: String?,

    var title: String?,

    var subTitle: String?
) : LoginSmsModel(from) {

    init {
        setSkipCaptcha(SkipCaptchaType.SKIP)
        setSkipAuthRealName(true)
    }
}
