/*
 * Abstract base presenter that builds a row of item views from a MultiButtonModel. bind casts the
 * model and calls renderButtons, which hides the panel when the button list is empty. Otherwise it
 * records the model, clears old children and adds one weighted item per entry, each sized by the
 * model's style and filled by a new MultiButtonItemPresenter. Taps reach subclasses through
 * onItemClicked with the item's position, and getItemViewAt finds children by that same index.
 */
package com.quarador.jiakao.android.main.presenter

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.main.model.MultiButtonItemModel
import com.quarador.jiakao.android.main.model.MultiButtonModel
import com.quarador.jiakao.android.main.model.MultiButtonStyle
import com.quarador.jiakao.android.main.view.MultiButtonPanelItemView
import com.quarador.jiakao.android.main.view.MultiButtonPanelView

abstract class MultiButtonPanelPresenter<T : MultiButtonModel>(view: MultiButtonPanelView) : BasePresenter2<MultiButtonPanelView, BaseModel>(view) {
    private var currentModel: T? = null

    override fun bind(model: BaseModel?) {
        // Unchecked cast to the type parameter; a model of the wrong subtype is not caught here.
        this.renderButtons(model as T)

    }

    protected fun setCurrentModel(currentModel: T?) {
        this.currentModel = currentModel
    }

    protected fun getCurrentModel(): T? {
        return this.currentModel
    }

    open fun renderButtons(model: T) {
        // The early return leaves currentModel unchanged, so getCurrentModel still returns the
        // previously rendered model while the panel is hidden.
        if (CollectionUtils.isEmpty(model.multiButtonModel)) {
            this.view.visibility = View.GONE
            return
        }

        this.currentModel = model
        this.view.visibility = View.VISIBLE

        val multiButtonStyle: MultiButtonStyle = model.multiButtonStyle
        val multiButtonModel = model.multiButtonModel
        val view = this.view
        // Clearing first stops a second bind from appending buttons after the old ones.
        view.removeAllViews()

        var i = 0
        for (model in multiButtonModel) {
            var item = MultiButtonPanelItemView.newInstance(view as MultiButtonPanelView);
            // i++ passes 0, 1, 2 in insertion order, so each click position equals that item's
            // child index in getItemViewAt.
            this.bindItemView(item, multiButtonStyle, model, i++)

            var params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            // Equal weights split the row's leftover space evenly, e.g. four buttons each take a
            // quarter of it.
            params.weight = 1f

            view.addView(item, params)
        }

    }

    private fun bindItemView(v: MultiButtonPanelItemView, multiButtonStyle: MultiButtonStyle, model: MultiButtonItemModel, index: Int) {
        var itemButtonImage = v.itemButtonImage
        // The image's existing layout params are changed in place to the style's width and height.
        var l = itemButtonImage.layoutParams
        l.width = multiButtonStyle.itemButtonImageWidth
        l.height = multiButtonStyle.itemButtonImageHeight

        v.itemButtonText.textSize = multiButtonStyle.itemButtonTextSize
        // The listener captures this item's index, so a rebuilt panel gets fresh listeners.
        v.setOnClickListener { onItemClicked(index) }

        MultiButtonItemPresenter(v).renderItem(model)
    }

    abstract fun onItemClicked(position: Int)

    fun getItemViewAt(i: Int): MultiButtonPanelItemView? {
        val panel = this.view
        // An index past the last child returns null instead of throwing.
        if (i >= panel.childCount)
            return null

        var child = panel.getChildAt(i)
        // A child that is not an item view also yields null.
        if (child !is MultiButtonPanelItemView)
            return null

        return child
    }
}
