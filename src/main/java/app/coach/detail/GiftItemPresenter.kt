/*
 * Renders one gift entry into its item view and reports taps. bind casts the model to GiftModel
 * and passes it to renderGift, which fills in the selection state, image, name and price. It also
 * installs a click listener that flips the model's isSelected flag and then passes that same model
 * to the stored callback.
 */
package app.coach.detail

import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel
import cn.callalin.android.mars.student.refactor.business.coach.view.ViewPagerRewardCoachGiftItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

class GiftItemPresenter(view: ViewPagerRewardCoachGiftItemView) :
        BasePresenter2<BaseView, BaseModel>(view) {
    private var callback: ((GiftModel) -> Unit)? = null

    override fun bind(model: BaseModel?) {
        renderGift(model as GiftModel?)
    }

    fun setCallback(callback: ((GiftModel) -> Unit)?) {
        this.callback = callback
    }

    fun getCallback(): ((GiftModel) -> Unit)? {
        return callback
    }

    /**
     * A null model leaves the view untouched, including any listener from an earlier call. A money
     * value of 5 shows "5" followed by a currency suffix, while 0 or less shows a fixed label.
     */
    fun renderGift(model: GiftModel?) {
        if (model != null) {
            (view as ViewPagerRewardCoachGiftItemView).setSelected(model.isSelected)
            (view as ViewPagerRewardCoachGiftItemView).ivGift.displayImage(model.imageUrl, -1)
            (view as ViewPagerRewardCoachGiftItemView).tvGift.text = model.name
            (view as ViewPagerRewardCoachGiftItemView).tvPrice.text = (if (model.money > 0) (model.money.toString() + "元") else "免费")
            (view as ViewPagerRewardCoachGiftItemView).setOnClickListener {
                model.isSelected = !model.isSelected
                // The callback is read when the click happens, so a callback set after rendering
                // still receives the toggled model.
                getCallback()?.invoke(model)
            }
        }
    }
}
