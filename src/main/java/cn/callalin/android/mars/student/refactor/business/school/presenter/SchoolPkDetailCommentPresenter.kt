/*
 * Fills one comparison row of a school PK detail with two labels, one per side. Each label shows
 * the row title with a tick when its label model exists, or with a cross and grey styling when it
 * is missing. The final row is shortened.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.widget.TextView
import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailCommentItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class SchoolPkDetailCommentPresenter(view: SchoolPkDetailCommentItemView) : BasePresenter2<SchoolPkDetailCommentItemView, BaseModel>(view) {

    fun bindComment(model: SchoolPkDetailModel?) {
        if (model != null) {
            setLabelText(view.tv1, model.labelModel1, model)
            setLabelText(view.tv2, model.labelModel2, model)
            // The last row gets a fixed height of 33dp converted to pixels; other rows keep the
            // height their layout gives them.
            if (model.isLast) {
                view.layoutParams.height = DimenUtils.dip2px(33f)
            }
        }
    }

    private fun setLabelText(textView: TextView, labelModel: LabelModel?, detailModel: SchoolPkDetailModel) {
        // Both branches show the same row title and differ only in prefix and styling: a title "X"
        // becomes "× X" when the label is missing and "√ X" when present.
        if (labelModel == null) {
            // 无
            textView.backgroundColor = 0x1A000000
            // Colours here are ARGB ints; 0xff999999 is a Long literal because it exceeds the Int
            // range, so it needs toInt().
            textView.textColor = 0xff999999.toInt()
            textView.text = "× ${detailModel.title}"
        } else {
            // 有
            textView.text = "√ ${detailModel.title}"
        }
    }

    override fun bind(model: BaseModel?) {
        bindComment(model as SchoolPkDetailModel?)
    }
}
