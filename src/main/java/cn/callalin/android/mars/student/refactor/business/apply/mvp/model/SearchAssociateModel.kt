/*
 * Holds one search suggestion with id, names, a multiple flag and a type meant to match the
 * SCHOOL, COACH or PEILIAN value from the companion getters.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class SearchAssociateModel : BaseModel {

    companion object {
        // 联想结果：驾校
        private var SCHOOL = 1
        // 联想结果：教练
        private var COACH = 2
        // 联想结果：陪练
        private var PEILIAN = 3

        fun getSchoolType(): Int {
            return SCHOOL
        }

        fun getCoachType(): Int {
            return COACH
        }

        fun getPeilianType(): Int {
            return PEILIAN
        }
    }

    var id: Long = 0
    var name: String? = null
    var jiaxiaoName: String? = null
    /**
     * It defaults to 0, which matches none of the three getter values until it is set.
     */
    var type: Int = 0
    var isMultiple: Boolean = false
}
