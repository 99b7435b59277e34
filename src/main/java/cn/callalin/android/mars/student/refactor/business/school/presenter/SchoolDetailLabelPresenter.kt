/*
 * Fills a SchoolDetailLabelView with up to four label items from a school detail's level1Labels,
 * each showing an icon and text. It also makes the whole view pass clicks to labelClickCallback
 * along with that detail. Each bind clears the container first, so rebinding replaces items
 * instead of appending. A null detail leaves the view unchanged.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailLabelItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailLabelView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import kotlin.math.min

class SchoolDetailLabelPresenter(view: SchoolDetailLabelView) : BasePresenter2< SchoolDetailLabelView, JiaXiaoDetail >(view) {

    val maxLabelCount = 4

    /**
     * This is read at click time, so it can be set after bind. While it is null, clicks do
     * nothing.
     */
    var labelClickCallback: ((JiaXiaoDetail) -> Unit)? = null

    var onClickListener: View.OnClickListener? = null

    override fun bind(model: JiaXiaoDetail?) {
        fillLabels(model)
    }

    fun fillLabels(detail: JiaXiaoDetail?) {
        if ( detail != null ) {
            view.ll.removeAllViews()
            val labelList = detail.level1Labels

            // Show at most maxLabelCount labels
            for (i in 0..(min(maxLabelCount, labelList.size) - 1)) {
                // With 6 labels, min gives 4 and indices 0..3 are added. With 0 labels, the range
                // 0..-1 is empty and nothing is added.
                addLabelItem(labelList[i])
            }

            view.setOnClickListener {
                labelClickCallback?.invoke(detail)
            }
        }
    }

    private fun addLabelItem(model: LabelModel) {
        val labelItemView = SchoolDetailLabelItemView.newInstance(view.ll)
        view.ll.addView(labelItemView)
        labelItemView.iv.loadImage(model.iconUrl, -1);
        labelItemView.tv.text = model.labelDetail
    }
    
}
