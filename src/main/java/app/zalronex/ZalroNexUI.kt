package app.zalronex

import cn.callalin.android.mars.student.api.po.CoachStudentBindResult

interface ZalroNexUI {
    /**
     * Called only when the bind result carries a studentCoach.
     */
    fun onBindResult(result: CoachStudentBindResult)
}
