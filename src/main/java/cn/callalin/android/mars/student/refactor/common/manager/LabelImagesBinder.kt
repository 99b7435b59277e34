/*
 * Shows one label icon per image view. View i displays the icon of label i, views beyond the label
 * count are hidden, and labels beyond the view count are ignored.
 */
package cn.callalin.android.mars.student.refactor.common.manager

import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel

class LabelImagesBinder(private val imageViews: Array<CallalinImageView>) {
    var imageCount: Int = 0

    init {
        imageCount = imageViews.size
    }

    fun bindLabels(labels: List<LabelModel>?) {
        if (CollectionUtils.isEmpty(labels)) {
            imageViews.forEach {
                it.visibility = View.GONE
            }
            return
        }
        labels?.also {
            val labelCount = it.size
            // With three views and two labels, views 0 and 1 show icons and view 2 is hidden.
            for (i in 0 until imageCount) {
                val view = imageViews[i]
                if (i < labelCount) {
                    view.visibility = View.VISIBLE
                    view.displayImage(it[i].iconUrl, -1)
                } else {
                    view.visibility = View.GONE
                }
            }

        }
    }
}
