package com.quarador.jiakao.android.practice_refactor.data.practice

import cn.callalin.android.ui.framework.mvp.BaseModel

/** What this sitting of practice did when the user leaves it: questions answered, wrong ones and time spent (ms). */
class PracticeExitData(val doneCount: Int, val errorCount: Int, val duration: Long) : BaseModel
