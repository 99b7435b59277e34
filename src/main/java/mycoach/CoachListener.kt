/*
 * A one-method callback; implementers must handle a null entity when the load fails.
 */
package mycoach

import cn.callalin.android.mars.student.api.po.MyCoachEntity

/**
 * Told when the student's coaches have been loaded; null when they could not be.
 */
interface CoachListener {
    fun onCoachLoaded(myCoachEntity: MyCoachEntity?)
}
