/*
 * Renders one recommendation shortcut and handles its click. A click always opens
 * `SearchRecommendActivity` with the model, then records a statistics event chosen from the
 * model's flags.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import cn.callalin.android.mars.student.refactor.business.apply.activity.SearchRecommendActivity
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics
import org.jetbrains.anko.textColor

class SearchRecommendItemPresenter(view: SearchContentItemView) : BasePresenter2<SearchContentItemView, BaseModel>(view) {
    /**
     * The cast accepts null, and a null model leaves the view as it was.
     */
    override fun bind(model: BaseModel?) = renderItem(model as SearchRecommendModel?)

    fun renderItem(model: SearchRecommendModel?) {
        model?.let {
            view.tv.text = it.desc
            // The near-by entry is drawn in a red tone and all others in dark grey. `toInt()`
            // turns the 32-bit ARGB literal, which Kotlin reads as a `Long`, into the `Int`
            // colour.
            view.tv.textColor = if (it.isNear) 0xFFFE4648.toInt() else 0xFF333333.toInt()
            view.setOnClickListener {
                SearchRecommendActivity.start(view.context, model)

                // `isNear` takes precedence over `code`, so the near entry (code -1) never reaches
                // the `when`.
                if (model.isNear) {
                    // 点击距离近按钮
                    EventStatistics.recordEvent("jiaxiao201605", "搜索-距离近")
                } else {
                    // Only codes 0 to 3 record an event; any other code still opens the activity
                    // but logs nothing.
                    when (model.code) {
                        0 -> EventStatistics.recordEvent("jiaxiao201605", "搜索-口碑好")
                        1 -> EventStatistics.recordEvent("jiaxiao201605", "搜索-规模大")
                        2 -> EventStatistics.recordEvent("jiaxiao201605", "搜索-拿本块")
                        3 -> EventStatistics.recordEvent("jiaxiao201605", "搜索-有接送")
                    }
                }


            }
        }

    }
}
