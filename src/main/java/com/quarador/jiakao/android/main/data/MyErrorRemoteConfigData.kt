/*
 * Serializable holder for a title, icon and url; every field defaults to an empty string.
 */
package com.quarador.jiakao.android.main.data

import java.io.Serializable

data class MyErrorRemoteConfigData(var title: String = "", var icon: String = "", var url: String = "") : Serializable
