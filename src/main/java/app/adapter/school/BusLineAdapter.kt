/*
 * Shows bus-route pictures: each cell is a SchoolBusPicItemView, bound by an inner presenter that
 * shows the image URL and forwards taps. Because the presenter is an inner class, it reads the
 * adapter's current listener.
 */
package app.adapter.school

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.comment.model.Image
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolBusPicItemView
import cn.callalin.android.mars.student.ui.base.ItemClickListener
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import listadapter.BaseListAdapter

/**
 * 班车路线：one picture per cell; a tap hands the cell's image to the listener.
 */
class BusLineAdapter : BaseListAdapter<Image>() {
    private var itemClickListener: ItemClickListener<Image>? = null

    fun setItemClickListener(itemClickListener: ItemClickListener<Image>?) {
        this.itemClickListener = itemClickListener
    }

    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return SchoolBusPicItemView.inflateFromParent(parent)
    }

    override fun newPresenter(view: BaseView, viewType: Int): BasePresenter2<*, *> {
        return BusPicPresenter(view as SchoolBusPicItemView)
    }

    private inner class BusPicPresenter(view: SchoolBusPicItemView) : BasePresenter2<SchoolBusPicItemView, Image>(view) {
        override fun bind(model: Image?) {
            // A null row is left unbound: no image is loaded and no click handler is set.
            model ?: return
            view.iv.displayImage(model.url, -1)
            // The listener is read when the tap happens, not at bind time. So a listener set or
            // cleared after binding still applies, and with none set, taps do nothing.
            view.setOnClickListener { itemClickListener?.onItemClick(model) }
        }
    }
}
