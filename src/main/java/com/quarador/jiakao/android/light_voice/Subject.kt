/*
 * A single constant; voice pages are keyed to the light test only.
 */
package com.quarador.jiakao.android.light_voice

/**
 * What a voice page reads out: the light-operation test.
 */
enum class Subject {
    LIGHT
}
