/*
 * Builds the uploader category bar above a picture list: one text item per type in the model, with
 * the first item marked selected. Item choice is handled by the view's select layout, which the
 * caller hooks through setOnItemSelectListener.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.LayoutInflater
import android.widget.TextView
import cn.callalin.android.mars.student.refactor.business.school.model.PicRecyclerViewModel
import cn.callalin.android.mars.student.refactor.business.school.view.PicRecyclerViewClassifyHeaderView
import cn.callalin.android.mars.student.ui.select.OnItemSelectListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R

/**
 * 图片列表的分类头：one choice per uploader type, the first (全部) selected.
 */
class HeaderPresenter(view: PicRecyclerViewClassifyHeaderView) : BasePresenter2<PicRecyclerViewClassifyHeaderView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // The model is cast to PicRecyclerViewModel, and a null model passes through as null.
        bindData(model as PicRecyclerViewModel?)
    }

    fun bindData(model: PicRecyclerViewModel?) {
        // A null model or a null type list returns before the layout is touched, so the existing
        // items stay.
        val types = model?.upLoadTypeList ?: return
        val layout = view.selectLayout
        // Cleared first, so binding again rebuilds the bar instead of appending a second set.
        layout.removeAllViews()
        for (type in types) {
            // Inflated with attachToRoot false so the layout's params apply, then added by hand on
            // the next lines.
            val item = LayoutInflater.from(layout.context).inflate(R.layout.pic_recycler_view_classify_item, layout, false) as TextView
            item.text = type.name
            layout.addView(item)
        }
        // An empty type list leaves nothing selected, which is why there is a guard before child
        // 0.
        if (layout.childCount > 0) {
            layout.getChildAt(0).isSelected = true
        }
    }

    /**
     * The listener is set on the layout rather than on the items, so it survives the item rebuild
     * in bindData.
     */
    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        view.selectLayout.setOnItemSelectListener(listener)
    }
}
