/*
 * Renders one subject pass-rate entry in the pop-up. It sets the rate text, and maps the model's
 * numeric type to a subject label and icon. Types 1 to 4 each choose their own subject.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.school.model.ThroughputRateModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailThroughputRatePopItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.R

/**
 * 驾校详情-科目合格率pop-单个合格率条目Presenter
 */
class ThroughputRatePopItemPresenter(view: SchoolDetailThroughputRatePopItemView) : BasePresenter2<SchoolDetailThroughputRatePopItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        render(model as ThroughputRateModel?)
    }

    fun render(model: ThroughputRateModel?) {
        // Defaults to subject one, so a type outside 1..4 shows the subject-one label and icon.
        var des = "科目一"
        var rId = R.drawable.jiakao_ic_xiangqing_kemuyi
        // A null model leaves every view untouched.
        model?.run {
            view.tvRate.text = rate
            // For example, type 3 gives the label "科目三合格率" and the kemusan icon.
            when (type) {
                1 -> {
                    des = "科目一"
                    rId = R.drawable.jiakao_ic_xiangqing_kemuyi
                }
                2 -> {
                    des = "科目二"
                    rId = R.drawable.jiakao_ic_xiangqing_kemuer
                }
                3 -> {
                    des = "科目三"
                    rId = R.drawable.jiakao_ic_xiangqing_kemusan
                }
                4 -> {
                    des = "科目四"
                    rId = R.drawable.jiakao_ic_xiangqing_kemusi
                }
            }
            // The label is the chosen subject name followed by the pass-rate suffix.
            view.tvRemind.text = des + "合格率"
            view.iv.setImageResource(rId)
        }
    }
}
