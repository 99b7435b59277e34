/*
 * Fills the header of the practice exit dialog from a PracticeExitData in three rows. The first
 * row shows the done count, the rounded right rate and the elapsed time. The second shows the
 * error count and a VIP button. The third shows the question-bank totals and progress for the
 * current car and subject. The car style decides whether the VIP button appears at all, and the
 * VIP state decides its label.
 */
package torrovia.ui

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.practice_refactor.data.practice.PracticeExitData
import com.quarador.jiakao.android.practice_refactor.view.PracticeExitDialogHeaderView
import style.CarStyleManager
import style.KemuStyleManager
import app.vip.codes.PaidVipManager
import util.CollectionUtils

/**
 * @description    练习界面退出弹框顶部的ui整理
 */
class PracticeExitHeaderPresenter : BasePresenter2<BaseView, BaseModel> {

    constructor(view: PracticeExitDialogHeaderView) : super(view)

    override fun bind(model: BaseModel) {
        showExitData(model as PracticeExitData)
    }

    fun showExitData(practiceExitData: PracticeExitData) {
        // 第一行
        ((view as PracticeExitDialogHeaderView).doneCount as TextView).setText(practiceExitData.doneCount.toString())
        // Rounds half up by adding 0.5 before truncating. For example, doneCount 30 with
        // errorCount 4 gives 26/30*100 = 86.67, then 87.17, shown as 87%. Duration is treated as
        // milliseconds and divided by 1000, because DateUtils.formatElapsedTime takes seconds.
        val rightRate = ((practiceExitData.doneCount - practiceExitData.errorCount).toFloat() / practiceExitData.doneCount * 100 + 0.5).toInt()
        ((view as PracticeExitDialogHeaderView).rightRate as TextView).setText("正确率" + rightRate + "%")
        ((view as PracticeExitDialogHeaderView).doneTime as TextView).setText(DateUtils.formatElapsedTime((practiceExitData.duration / 1000).toLong()))
        // 第二行
        ((view as PracticeExitDialogHeaderView).errorCount as TextView).setText(practiceExitData.errorCount.toString())

        // Only XIAO_CHE shows the button. Every other car style hides it.
        if (CarStyleManager.getInstance().getCarStyle() == CarStyle.XIAO_CHE) {
            ((view as PracticeExitDialogHeaderView).vipBtn as TextView).setVisibility(View.VISIBLE)
            if (PaidVipManager.getInstance().isVip()) {
                ((view as PracticeExitDialogHeaderView).vipBtn as TextView).setText("我的VIP")
            } else {
                ((view as PracticeExitDialogHeaderView).vipBtn as TextView).setText("拿本加速")
            }
        } else {
            ((view as PracticeExitDialogHeaderView).vipBtn as TextView).setVisibility(View.GONE)
        }

        // 第三行
        val carStyle = CarStyleManager.getInstance().getCarStyle();
        // The total depends on both the car style and the subject, while the undone count below
        // depends on the subject only.
        val totalCount = CollectionUtils.getTotalCount(carStyle, KemuStyleManager.getInstance().getKemuStyleForDB());
        // The progress bar shows totalCount as a percentage of totalCount plus undone. For
        // example, 300 and 100 give 75.
        val undone = CollectionUtils.getUndoneCount(KemuStyleManager.getInstance().getKemuStyleForDB());

        ((view as PracticeExitDialogHeaderView).doneAllCount as TextView).setText(totalCount.toString() + "题")
        ((view as PracticeExitDialogHeaderView).undoneCount as TextView).setText("未做" + undone + "题")
        (view as PracticeExitDialogHeaderView).doneCountProgress.setProgress(totalCount * 100 / (totalCount + undone).toFloat())
    }
}
