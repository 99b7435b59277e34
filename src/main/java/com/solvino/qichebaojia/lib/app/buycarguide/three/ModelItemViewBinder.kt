/*
 * Binds each RecommendCar into a card row of a multitype RecyclerView list, showing its image,
 * names, price, owner-price count and four tappable info rows. Selection state is kept in the
 * shared BuyCarGuideModel singleton rather than in the holder. onBindViewHolder reads that state
 * back into the check icon on every bind, and select/unSelect write to it before notifying
 * selectListener. Every tap handler first logs a statistics event through statProvider, then
 * either launches another screen or calls changeListener. Both listeners are nullable and assigned
 * from outside; while one is unset, its callbacks are skipped.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.three

import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.qichetoutiao.lib.news.MaicheSerialVideoActivity
import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity
import com.solvino.qichebaojia.lib.app.common.car.OwnerPriceListActivity
import com.solvino.qichebaojia.lib.app.common.serial.widget.SerialCoverImageView
import com.solvino.qichebaojia.lib.app.configuration.HighlightConfigurationActivity
import com.solvino.qichebaojia.lib.model.entity.RecommendCar
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder
import com.solvino.qichebaojia.lib.utils.McbdUtils
import me.drakeet.multitype.ItemViewBinder

/**
 * statProvider is passed to every statistics event this binder records, including the one fired
 * from the image's frame callback.
 */
class ModelItemViewBinder(internal val statProvider: UserBehaviorStatProviderA):
    ItemViewBinder<RecommendCar, ModelItemViewBinder.ViewHolder>() {
    interface OnChangeModelListener {
        fun onChange(model: RecommendCar)
    }
    /**
     * Receives the bound item when its change-car row is tapped; while null, those taps are only
     * logged.
     */
    internal var changeListener: OnChangeModelListener? = null

    interface OnSelectModelListener {
        fun onSelectModel()
    }
    /**
     * Notified with no arguments after each add or remove, so a receiver has to read the current
     * selection back from BuyCarGuideModel itself.
     */
    internal var selectListener: OnSelectModelListener? = null

    /**
     * The id is added to the shared set before the listener runs, so the listener already sees the
     * new selection.
     */
    internal fun select(item: RecommendCar) {
        BuyCarGuideModel.get().addSelectedCarIdInThree(item.model.id)
        selectListener?.onSelectModel()
    }

    /**
     * Mirror of select: the id is removed first, then the same listener is notified.
     */
    internal fun unSelect(item: RecommendCar) {
        BuyCarGuideModel.get().removeSelectedCarIdInThree(item.model.id)
        selectListener?.onSelectModel()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_three_model_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every listener is reassigned on each bind, so a recycled holder never keeps callbacks that
     * point at a previously bound item.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: RecommendCar) {
        val model = item.model

        holder.apply {
            // The frame-change callback records a statistics event each time it is invoked, not
            // once per view.
            ivImage.displayAppearanceImage(vImageMark, item.appearanceImage, model.imageUrl, false,
                true, null, object: SerialCoverImageView.OnFrameChangedListener {
                    override fun onFrameChanged(currentFrame: Int, totalFrameCount: Int) {
                        UserBehaviorStatisticsUtils.onEvent(statProvider, "滑动查看全景图")
                    }
                })
            // Tapping the image toggles whether this model is selected
            ivImage.setOnClickListener {
                // Membership is checked at tap time against the shared set rather than captured at
                // bind time, so the toggle follows the current state; ivCheck is updated directly
                // instead of rebinding the row.
                if (BuyCarGuideModel.get().selectedCarIdInThree.contains(item.model.id)) {
                    unSelect(item)
                    ivCheck.isSelected = false
                } else {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "选中车型")
                    select(item)
                    ivCheck.isSelected = true
                }
            }

            // Restores the check mark on every bind, because holders are reused across different
            // items.
            ivCheck.isSelected = BuyCarGuideModel.get().selectedCarIdInThree.contains(model.id)

            tvSeriesName.text = model.serialName
            // For example, year 2018 with name "1.5L" shows as "2018款 1.5L".
            tvModelName.text = "${model.year}款 ${model.name}"
            // Adds a trailing arrow icon tinted with the given ARGB colour; the owner-price row
            // below uses the same icon and tint.
            tvModelName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                McbdUtils.tintDrawable(tvModelName.context, R.drawable.mcbd__gengduo_black,
                    Color.parseColor("#99FFFFFF")), null)
            tvModelName.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击车型")
                CarDetailActivity.launch(tvModelName.context, model)
            }
            // A price of zero or less counts as unknown and shows the fallback text instead.
            // Otherwise the formatted number is bold at 15 dip, with a fixed prefix and unit
            // around it.
            if (model.price > 0) {
                var showPriceBuilder = McbdSpannableStringBuilder()
                showPriceBuilder.append("厂商指导价：")
                        .append(McbdUtils.formatPriceWithOutW(model.price),
                                StyleSpan(Typeface.BOLD),
                            AbsoluteSizeSpan(15, true))
                        .append(" 万")
                tvPrice.text = showPriceBuilder
            } else {
                tvPrice.text = "暂无报价"
            }
            tvOwnerPrice.apply {
                text = "${item.ownerPriceCount}条车主价格"
                // The text is set even when the count is 0, but GONE hides the row and frees its
                // space in the layout.
                visibility = if (item.ownerPriceCount > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                setCompoundDrawablesWithIntrinsicBounds(null, null,
                    McbdUtils.tintDrawable(context, R.drawable.mcbd__gengduo_black,
                        Color.parseColor("#99FFFFFF")), null)
                // The click listener is attached even when the row is hidden; it launches the
                // owner price list with no extra argument.
                setOnClickListener {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "点击车主价格")
                    OwnerPriceListActivity.launch(tvOwnerPrice.context, model, null)
                }
            }
            // Each of the next three rows is a title, a newline, then a subtitle in gray at 12
            // dip. A fresh builder is created before each reuse of the variable, so spans from one
            // row never carry into the next.
            var showPriceInfoBuilder = McbdSpannableStringBuilder()
            showPriceInfoBuilder.append("评测详解\n")
                    .append("编辑说车",
                        ForegroundColorSpan(
                            ContextCompat.getColor(tvOwnerPrice.context, R.color.mcbd__black_40)),
                        AbsoluteSizeSpan(12, true))
            tvVideo.text = showPriceInfoBuilder
            tvVideo.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击评测详解")
                // This launch takes only the serial id and name, with no Context argument.
                MaicheSerialVideoActivity.launch(model.serialId, model.serialName)
            }

            // Colours are resolved through tvOwnerPrice's context; any view in the same item
            // shares that context.
            showPriceInfoBuilder = McbdSpannableStringBuilder()
            showPriceInfoBuilder.append("亮点配置\n")
                    .append("车系配置精选",
                        ForegroundColorSpan(
                            ContextCompat.getColor(tvOwnerPrice.context, R.color.mcbd__black_40)),
                        AbsoluteSizeSpan(12, true))
            tvHighlight.text = showPriceInfoBuilder
            tvHighlight.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击亮点配置")
                HighlightConfigurationActivity.launch(tvHighlight.context, model.serialId)
            }

            showPriceInfoBuilder = McbdSpannableStringBuilder()
            showPriceInfoBuilder.append("保值率\n")
                .append("车辆保值情况",
                    ForegroundColorSpan(
                        ContextCompat.getColor(tvOwnerPrice.context, R.color.mcbd__black_40)),
                    AbsoluteSizeSpan(12, true))
            tvHedgeRate.text = showPriceInfoBuilder
            tvHedgeRate.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击保值率")
                // Opens a web page whose query string ends with the model's serialId, so the page
                // depends on the id being present.
                WebPageLauncher.launch(tvHedgeRate.context,
                    "http://share.m.mobileapps.example/activity.mobileapps.example/qichebaojia-hedge-ratio/detail.html?pg=detail&shareProduct=qichebaojia&shareKey=qichebaojia-hedge-ratio&placeKey=qichebaojia-hedge-ratio&serialId=${model.serialId}")
            }

            showPriceInfoBuilder = McbdSpannableStringBuilder()
            // Unlike the three rows above, the title here is the bold model name, the same text
            // tvModelName shows.
            showPriceInfoBuilder.appendBoldText("${model.year}款 ${model.name}\n")
                    .append("更换车型",
                        ForegroundColorSpan(
                            ContextCompat.getColor(tvOwnerPrice.context, R.color.mcbd__black_40)),
                        AbsoluteSizeSpan(12, true))
            tvChangeCar.text = showPriceInfoBuilder
            tvChangeCar.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击更换车型")
                // Passes the whole RecommendCar, not just the model, so the receiver can replace
                // the entry in its list.
                changeListener?.onChange(item)
            }
        }
    }

    /**
     * All child views are looked up once when the holder is created. A missing id or a view of
     * another type makes the cast throw at that point, not later during binding.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        internal val ivImage = itemView.findViewById(R.id.iv_buy_car_guide_step_three_item_image) as SerialCoverImageView
        /**
         * Uses the generic lookup without a cast, since it is only passed to
         * displayAppearanceImage as a plain View.
         */
        internal val vImageMark = itemView.findViewById<View>(R.id.iv_buy_car_guide_step_three_item_360_mark)
        internal val tvSeriesName = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_series_name) as TextView
        internal val tvModelName = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_model_name) as TextView
        internal val tvPrice = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_price) as TextView
        internal val tvOwnerPrice = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_owner_price) as TextView
        internal val ivCheck = itemView.findViewById(R.id.iv_buy_car_guide_step_three_item_check) as ImageView
        internal val tvVideo = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_video) as TextView
        internal val tvHighlight = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_highlight) as TextView
        internal val tvHedgeRate = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_hedge_rate) as TextView
        internal val tvChangeCar = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_change_car) as TextView
    }
}
