/*
 * Fills the ranking screen's title bar from a RankMenuModel. isSchool chooses the title text and
 * whether the PK icon is shown and clickable. The back icon calls onBackPressed on the current
 * activity, and title taps go to titleClickListener. The menu area inflates a new RankMenuPopView
 * on each tap and lets a new RankMenuPopPresenter show it with the same model.
 */
package app.presenter

import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankMenuModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankMenuPopView
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankingTitleView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class RankingTitlePresenter(view: RankingTitleView) : BasePresenter2<RankingTitleView, RankMenuModel>(view) {
    /**
     * This is read at click time, so it can be set before or after updateTitle().
     */
    var titleClickListener: View.OnClickListener? = null

    override fun bind(model: RankMenuModel?) {
        updateTitle(model)
    }

    fun updateTitle(model: RankMenuModel?) {
        // A null model leaves the title bar and its listeners unchanged.
        model ?: return
        view.tvTitle.text = if (model.isSchool) "驾校排行" else "教练排行"
        if (model.isSchool) {
            view.ivPk.visibility = View.VISIBLE
            view.ivPk.setOnClickListener {
                EventStatistics.recordEvent("jiaxiao201605", "驾校对比-PK-驾校列表页")
                SchoolPkActivity.Launcher.launch(view.context)
            }

        } else {
            view.ivPk.visibility = View.GONE
        }

        // One stateless listener object serves every title bar.
        view.ivReturn.setOnClickListener(BackClickListener)
        view.tvTitle.setOnClickListener { titleClickListener?.onClick(it) }
        view.rlMenu.setOnClickListener {
            val menuView = RankMenuPopView.inflate(view.context)
            val presenter = RankMenuPopPresenter(menuView)
            presenter.show(model)
        }
    }

    private object BackClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // The activity is looked up at click time, so the back action applies to whichever
            // activity is current then.
            if (CallalinConfig.getCurrentActivity() != null) {
                CallalinConfig.getCurrentActivity().onBackPressed()
            }
        }
    }

}
