package com.solvino.qichebaojia.lib.app.audio.item

import com.solvino.qichebaojia.lib.model.entity.Audio

/** A spoken review row; sourceSymbol names the tap in the statistics. */
class AudioItem(val audio: Audio, val drawBottomLine: Boolean, val isRightStyle: Boolean, val sourceSymbol: String)
