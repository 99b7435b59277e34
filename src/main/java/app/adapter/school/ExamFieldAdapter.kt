/*
 * Fills exam-field rows: each row is an ExamFieldItemView, set by a nested presenter from one
 * ExamFieldModel. The presenter sets the texts directly and turns the distance and picture-count
 * parts on or off for each row. Both states are set on every bind, so a reused view keeps nothing
 * from an earlier row.
 */
package app.adapter.school

import android.view.View
import android.view.ViewGroup
import adapter.BaseItemAdapter
import cn.callalin.android.mars.student.refactor.business.school.model.ExamFieldModel
import cn.callalin.android.mars.student.refactor.business.school.view.ExamFieldItemView
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * 考场列表：name, subjects, address, distance and picture count of each exam field.
 */
class ExamFieldAdapter : BaseItemAdapter<ExamFieldModel>() {

    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return ExamFieldItemView.inflate(parent)
    }

    override fun newPresenter(view: View, viewType: Int): BasePresenter2<*, *> {
        return ExamFieldPresenter(view as ExamFieldItemView)
    }

    private class ExamFieldPresenter(view: ExamFieldItemView) : BasePresenter2<ExamFieldItemView, ExamFieldModel>(view) {
        override fun bind(model: ExamFieldModel?) {
            model ?: return
            view.logo.loadImage(model.logo, R.drawable.jiaxiao__bg_morentu)
            view.tvName.text = model.name
            view.tvKemu.text = model.subjects
            view.tvAddress.text = model.address
            // ivZiyoukaochang is hidden for every row, since no model field turns it on.
            view.ivZiyoukaochang.visibility = View.GONE
            // The distance is widened to Double for the formatter. A null result hides the
            // distance text; otherwise the text reads 距离 followed by the formatted value.
            val distance = TextFormatUtils.formatDistance(model.distance.toDouble())
            if (distance == null) {
                view.tvDistance.visibility = View.GONE
            } else {
                view.tvDistance.visibility = View.VISIBLE
                view.tvDistance.text = "距离 " + distance
            }
            // A count of zero or less hides the whole picture-count block. For example, a count of
            // 3 shows the block with the text 3.
            if (model.imageCount > 0) {
                view.llPicNum.visibility = View.VISIBLE
                view.tvPicNum.text = "" + model.imageCount
            } else {
                view.llPicNum.visibility = View.GONE
            }
        }
    }
}
