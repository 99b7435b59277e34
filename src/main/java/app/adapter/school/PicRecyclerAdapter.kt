/*
 * Shows a picture list with one model's URL per cell. Tapping a cell gathers the URLs of all rows
 * in the adapter and opens PhotoGalleryActivity on them. canUpload is only stored here for callers
 * to read.
 */
package app.adapter.school

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.school.model.PicRecyclerViewModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolBusPicItemView
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import listadapter.BaseListAdapter

/**
 * 图片列表：one picture per cell; a tap opens the loaded pictures in the gallery at that picture,
 * titled with the page's title. canUpload is whether the user may add pictures here.
 */
class PicRecyclerAdapter(val canUpload: Boolean, private val title: String?) : BaseListAdapter<PicRecyclerViewModel>() {

    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return SchoolBusPicItemView.inflateFromParent(parent)
    }

    override fun newPresenter(view: BaseView, viewType: Int): BasePresenter2<*, *> {
        return PicPresenter(view as SchoolBusPicItemView)
    }

    private inner class PicPresenter(view: SchoolBusPicItemView) : BasePresenter2<SchoolBusPicItemView, PicRecyclerViewModel>(view) {
        override fun bind(model: PicRecyclerViewModel?) {
            model ?: return
            view.displayImage(model.url, -1)
            view.setOnClickListener {
                // The URL list is built at tap time from the adapter's data. It therefore matches
                // what is loaded at that moment, not at bind time.
                val urls = ArrayList(data.map { it.url })
                // The start index is the first row equal to this model. If the same picture
                // appears twice, the gallery opens at the first of them.
                PhotoGalleryActivity.launch(view.context, data.indexOf(model), title, urls)
            }
        }
    }
}
