/*
 * A single-method callback; implementers react in onSchoolChanged and must handle a null detail.
 */
package listener

import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail

/**
 * Told when the user's school has been (re)loaded; null when it could not be loaded.
 */
interface SchoolListener {
    fun onSchoolChanged(jiaXiaoDetail: JiaXiaoDetail?)
}
