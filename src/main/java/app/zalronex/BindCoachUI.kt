/*
 * View side of BindCoachPresenter: one callback for an accepted bind result and one for any failed
 * request.
 */
package app.zalronex

import cn.callalin.android.mars.student.api.po.CoachStudentBindResult

interface BindCoachUI {
    /**
     * Called only when the bind result carries a studentCoach.
     */
    fun onBindResult(result: CoachStudentBindResult)

    /**
     * Called when the bind request fails (an error answer or no answer).
     */
    fun onBindError()
}
