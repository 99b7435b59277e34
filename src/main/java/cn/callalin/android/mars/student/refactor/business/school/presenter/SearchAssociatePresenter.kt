/*
 * Shows one search-suggestion row and forwards taps on it to a replaceable listener. bind casts
 * the model and passes it to bindSearchAssociate, which compares the model's type with three type
 * values from SearchAssociateModel to fill the row's text, kind label and kind icon, then installs
 * a click handler. The listener lives in one field that setItemClickListener and
 * assignItemClickListener both write and the click handler reads.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateModel
import cn.callalin.android.mars.student.refactor.business.school.view.SearchAssociateItemView
import cn.callalin.android.mars.student.ui.base.ItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R

class SearchAssociatePresenter(view: SearchAssociateItemView) : BasePresenter2<SearchAssociateItemView, BaseModel>(view) {
    /**
     * Contravariant, so a listener that accepts any supertype of SearchAssociateModel can be
     * stored here.
     */
    private var itemClickListener: ItemClickListener<in SearchAssociateModel>? = null

    override fun bind(model: BaseModel?) {
        bindSearchAssociate(model as SearchAssociateModel?)
    }

    @Suppress("UNCHECKED_CAST")
    fun getItemClickListener(): ItemClickListener<SearchAssociateModel>? {
        return itemClickListener as ItemClickListener<SearchAssociateModel>?
    }

    fun setItemClickListener(itemClickListener: ItemClickListener<in SearchAssociateModel>?) {
        this.itemClickListener = itemClickListener
    }

    fun bindSearchAssociate(model: SearchAssociateModel?) {
        // A null model leaves the row's text and click handler exactly as an earlier bind left
        // them.
        if (model == null) return

        // A type matching none of the three values sets no text or icon, yet the click handler
        // below is still installed.
        if (model.type == SearchAssociateModel.getSchoolType()) {
            showJiaxiaoItem(model)
        } else if (model.type == SearchAssociateModel.getCoachType()) {
            showCombinedItem(model)
        } else if (model.type == SearchAssociateModel.getPeilianType()) {
            showNameItem(model)
        }
        (view as SearchAssociateItemView).setOnClickListener {
            // The listener is read at click time, not at bind time, so a setter call made after
            // binding still takes effect.
            val listener = getItemClickListener()
            listener?.onItemClick(model)
        }
    }

    private fun showJiaxiaoItem(model: SearchAssociateModel) {
        val view = view as SearchAssociateItemView
        view.tv.text = model.jiaxiaoName
        view.tvKind.text = "驾校"
        view.ivKind.setImageResource(R.drawable.jiakao_ic_sousuo_jx)
    }

    private fun showCombinedItem(model: SearchAssociateModel) {
        showNameWithJiaxiao(model)
        showCoachKind()
    }

    private fun showNameItem(model: SearchAssociateModel) {
        val view = view as SearchAssociateItemView
        view.tv.text = model.name
        showCoachKind()
    }

    private fun showNameWithJiaxiao(model: SearchAssociateModel) {
        val s = model.name + " " + model.jiaxiaoName
        val view = view as SearchAssociateItemView
        view.tv.text = s
    }

    private fun showCoachKind() {
        val view = view as SearchAssociateItemView
        view.tvKind.text = "教练"
        view.ivKind.setImageResource(R.drawable.jiakao_ic_sousuo_jl)
    }

    fun assignItemClickListener(onItemClickListener: ItemClickListener<in SearchAssociateModel>) {
        itemClickListener = onItemClickListener

    }

}
