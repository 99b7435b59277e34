/*
 * Receives the current SelectModel each time SelectModelHolder reports a change.
 */
package app.apply

import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel

interface SelectModelListener {
    fun onSelectModelChanged(selectModel: SelectModel)
}
