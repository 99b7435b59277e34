/*
 * Binds one grid tile by the model's type. The add type gets the add drawable and calls addFun on
 * a tap. Any other type loads imagePath and shows the delete mark, whose tap passes the model to
 * deleteFun. Either callback may be null, and then a tap does nothing.
 */
package cn.callalin.android.mars.student.ui.mvp.presenter

import android.view.View
import cn.callalin.android.mars.student.ui.model.SelectImageModel
import cn.callalin.android.mars.student.ui.mvp.view.SelectImageItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R

/**
 * One tile of the image grid: the add tile opens the picker, an image tile shows the image and
 * its delete mark removes it.
 */
class SelectImagePresenter(view: SelectImageItemView) : BasePresenter2<SelectImageItemView, SelectImageModel>(view) {

    override fun bind(model: SelectImageModel?) {
        model ?: return
        if (model.type == SelectImageModel.TYPE_ADD) {
            view.iv.setImageResource(R.drawable.comment__ic_add_image)
            view.ivDelete.visibility = View.GONE
            view.iv.setOnClickListener { model.addFun?.invoke() }
        } else {
            view.iv.loadNetworkImage(model.imagePath, R.drawable.comment__ic_add_image)
            view.ivDelete.visibility = View.VISIBLE
            // Clears a listener a recycled add tile may have left, so tapping an image does not
            // open the picker.
            view.iv.setOnClickListener(null)
            view.ivDelete.setOnClickListener { model.deleteFun?.invoke(model) }
        }
    }
}
