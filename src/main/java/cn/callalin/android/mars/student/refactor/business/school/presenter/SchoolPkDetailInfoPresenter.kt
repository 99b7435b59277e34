/*
 * Binds one numeric comparison row: the title, a text for each side, and a line view fed with both
 * values. isReverse swaps the order of the values passed to the line but not the texts.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.widget.TextView
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailInfoView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class SchoolPkDetailInfoPresenter(view: SchoolPkDetailInfoView) : BasePresenter2<SchoolPkDetailInfoView, BaseModel>(view) {
    fun bindInfo(model: SchoolPkDetailModel?) {
        model?.let {
            view.tvTitle.text = it.title
            setValueText(view.tv1, it.infoFloat1, it.info1)
            setValueText(view.tv2, it.infoFloat2, it.info2)
            if (it.isReverse) {
                view.line.setValues(it.infoFloat2, it.infoFloat1)
            } else {
                view.line.setValues(it.infoFloat1, it.infoFloat2)
            }
        }
    }

    private fun setValueText(textView: TextView, value: Float, text: String?) {
        // When StringUtils.isEmpty reports the text empty, the float is shown truncated toward
        // zero, so 4.8 shows "4"; otherwise the text is shown as given.
        textView.text = if (StringUtils.isEmpty(text)) "${value.toInt()}" else text
    }

    override fun bind(model: BaseModel?) {
        bindInfo(model as SchoolPkDetailModel?)
    }
}
