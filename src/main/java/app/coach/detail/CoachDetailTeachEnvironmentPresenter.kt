/*
 * Fills the teaching-environment card from a CoachDetailModel: the title shows the model's
 * imageCount, and three fixed image views show the first images of its list.
 */
package app.coach.detail

import android.view.View
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTeachEnvironmentView
import cn.callalin.android.ui.framework.mvp.BasePresenter2

/**
 * The coach's teaching environment (教学环境): its photo count and the first three photos.
 */
class CoachDetailTeachEnvironmentPresenter(view: CoachDetailTeachEnvironmentView)
    : BasePresenter2<CoachDetailTeachEnvironmentView, CoachDetailModel>(view) {

    override fun bind(model: CoachDetailModel?) {
        fillTeachEnvironmentView(model)
    }

    fun fillTeachEnvironmentView(model: CoachDetailModel?) {
        if (model == null) return
        // The number comes from imageCount rather than from the list, so it can differ from the
        // photos actually shown.
        view.tvTitle.text = "教学环境（${model.imageCount}张）"
        val images = model.images ?: emptyList<String>()
        val imageViews = listOf(view.iv1, view.iv2, view.iv3)
        for (i in imageViews.indices) {
            if (i < images.size) {
                imageViews[i].visibility = View.VISIBLE
                imageViews[i].loadNetworkImage(images[i], -1)
            } else {
                // INVISIBLE keeps each empty slot's space: with two images, iv3 is hidden but the
                // row keeps its layout, and a null list hides all three.
                imageViews[i].visibility = View.INVISIBLE
            }
        }
    }
}
