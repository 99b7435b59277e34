/*
 * Binds one ListLabelModel to a RecommendSchoolItemView. The title goes into the view's text, and
 * a click on the row passes the label to the stored ItemClickListener. bind casts the generic
 * model first. A null label leaves the view and its click handler as they were.
 */
package app.school

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.RecommendSchoolItemView
import cn.callalin.android.mars.student.ui.base.ItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class RecommendSchoolPresenter(view: RecommendSchoolItemView) :
        BasePresenter2<RecommendSchoolItemView, BaseModel>(view) {

    private var itemClickListener: ItemClickListener<in ListLabelModel>? = null

    override fun bind(model: BaseModel?) {
        bindLabel(model as ListLabelModel?)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener<in ListLabelModel>?) {
        this.itemClickListener = itemClickListener
    }

    @Suppress("UNCHECKED_CAST")
    fun getItemClickListener(): ItemClickListener<ListLabelModel>? {
        return itemClickListener as ItemClickListener<ListLabelModel>?
    }

    fun bindLabel(label: ListLabelModel?) {
        label?.let {
            view.tv.run {
                text = label.title
            }
            // The handler captures this label, so each rebind replaces the click target with the
            // latest label.
            view.setOnClickListener {
                getItemClickListener()?.onItemClick(label)
            }
        }
    }
}
