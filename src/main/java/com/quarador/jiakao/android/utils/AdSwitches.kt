/*
 * The getter reads the switch each time the property is accessed. @JvmStatic lets Java call it as
 * a static method.
 */
package com.quarador.jiakao.android.utils

import cn.callalin.android.core.config.ConfigManager

/**
 * Whether ads are shown at all: the remote config key "jiakao_ad_enabled", on by default.
 */
object AdSwitches {
    @JvmStatic
    val isAdEnabled: Boolean
        get() = ConfigManager.getInstance().getBoolean("jiakao_ad_enabled", true)
}
