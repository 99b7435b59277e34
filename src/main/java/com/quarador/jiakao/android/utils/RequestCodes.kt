/*
 * Holds two fixed integer request codes.
 */
package com.quarador.jiakao.android.utils

object RequestCodes {
    const val CODE_FIRST = 318
    const val CODE_SECOND = 319
}
