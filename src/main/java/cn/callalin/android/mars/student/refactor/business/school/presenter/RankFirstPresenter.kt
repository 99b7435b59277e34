/*
 * Presents a RankFirstModel on the ivFestival of a SearchActivityItemView: bind casts the generic
 * model and hands it to bindRankFirst, which either resets that view or gives it a festival model
 * built from the data.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel
import cn.callalin.android.mars.student.refactor.business.festival.Festival
import cn.callalin.android.mars.student.refactor.business.school.view.SearchActivityItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import festival.FestivalInfo

class RankFirstPresenter(view: SearchActivityItemView) : BasePresenter2<SearchActivityItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {

        // The nullable cast lets null through to the reset branch, but a non-null model of any
        // other type throws ClassCastException.
        bindRankFirst(model as RankFirstModel?)

    }

    fun bindRankFirst(model: RankFirstModel?) {
        val view = view as SearchActivityItemView
        if (model == null) {
            view.ivFestival.reset()
        } else {
            view.ivFestival.setFestivalModel(FestivalInfo(Festival.SEARCH).apply {
                title = model?.image
                actionUrl = model?.url
            })
        }
    }

}
