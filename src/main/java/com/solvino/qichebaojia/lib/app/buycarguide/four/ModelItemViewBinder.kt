/*
 * Binds one car-model row of a multitype list: the image, the series and model names, an optional
 * reference-price chart, and either a dealer's lowest price with an inquiry button or the official
 * guide price. Selection is not stored in the holder but in the selected-id set of the shared
 * BuyCarGuideModel singleton. Toggling a row adds or removes the model id there and then notifies
 * selectModelListener, and each bind re-reads the check state from that set. Both listeners come
 * from setters and may be null, in which case their callbacks are skipped.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.four

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity
import com.solvino.qichebaojia.lib.order.OrderType
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder
import com.solvino.qichebaojia.lib.utils.McbdUtils

import cn.callalin.android.core.activity.UrlNavigator

import me.drakeet.multitype.ItemViewBinder

/**
 * statProvider is passed to every statistics event that a click in this row fires.
 */
class ModelItemViewBinder(private val statProvider : UserBehaviorStatProviderA) : ItemViewBinder<CarPriceEntity, ModelItemViewBinder.ViewHolder>() {


    /**
     * Internal, so module code can select a model without a click. It changes only the shared set
     * and the callback, not any check icon; the icon catches up on the next bind.
     */
    internal fun select(item: CarPriceEntity) {
        BuyCarGuideModel.get().addSelectedCarIdInFour(item.model.id)
        selectModelListener?.onSelectModel()
    }

    /**
     * Mirrors select: it removes the id and fires the same callback, so the listener cannot tell a
     * select from an unselect.
     */
    private fun unSelect(item: CarPriceEntity) {
        BuyCarGuideModel.get().removeSelectedCarIdInFour(item.model.id)
        selectModelListener?.onSelectModel()
    }
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_four_model_item, parent, false))
    }

    /**
     * Holders are recycled, so each optional section below sets its visibility in both branches to
     * clear what a previous row left behind.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: CarPriceEntity) {
        val model = item.model
        val dealer = item.dealer
        val modelReferencePrice = item.modelReferencePrice
        ImageUtils.displayImage(holder.ivCarImage, model.serialLogoUrl)

        // Toggles whether this model is selected
        val listener = View.OnClickListener {
            // Membership is checked at click time, not captured at bind time, so the toggle
            // follows the set even if it changed after binding.
            if (BuyCarGuideModel.get().selectedCarIdInFour.contains(item.model.id)) {
                unSelect(item)
                holder.ivCheck.isSelected = false
            } else {
                // The statistics event fires only when selecting, never when unselecting.
                UserBehaviorStatisticsUtils.onEvent(statProvider,"选中车型")
                select(item)
                holder.ivCheck.isSelected = true
            }
        }
        // The image, the series name and the check icon share one toggle listener, so tapping any
        // of them flips the selection.
        holder.ivCarImage.setOnClickListener(listener)
        holder.tvSeriesName.setOnClickListener(listener)
        holder.ivCheck.setOnClickListener(listener)
        // Read from the shared set on every bind, so a recycled holder never keeps another model's
        // check state.
        holder.ivCheck.isSelected = BuyCarGuideModel.get().selectedCarIdInFour.contains(item.model.id)

        holder.tvSeriesName.text = model.serialName
        // For example, year 2018 and name "X" give "2018款 X".
        holder.tvCarName.text = "${model.year}款 ${model.name}"
        // The tinted drawable goes in the right slot only; the other three slots are cleared.
        holder.tvCarName.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                McbdUtils.tintDrawable(holder.tvCarName.context,
                        R.drawable.mcbd__gengduo_black,
                        ContextCompat.getColor(holder.tvCarName.context, R.color.mcbd__black_40)),
                null)
        // The model name opens the detail screen instead of toggling, since it is not given the
        // shared listener.
        holder.tvCarName.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider,"点击车型")
            CarDetailActivity.launch(holder.tvCarName.context,model)
        }

        // The chart shows only when a reference price exists and reports valid data. Otherwise its
        // click listener is removed, so a recycled holder cannot navigate with a stale model id.
        if (modelReferencePrice != null && modelReferencePrice.hasValidData()) {
            holder.layoutChartPriceContainer.visibility = View.VISIBLE
            holder.tvChartMinPrice.text = McbdUtils.formatPriceWithW(modelReferencePrice.minPrice)
            holder.tvChartMaxPrice.text = McbdUtils.formatPriceWithW(modelReferencePrice.maxPrice)
            holder.tvChartPrice.text = McbdUtils.formatPriceWithW(modelReferencePrice.referencePrice)

            holder.layoutCharPrice.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider,"点击全国参考成交价")
                // The model id is embedded in the report address as the carId query value.
                UrlNavigator.navigate("http://share.m.carprice.example/activity.carprice.example/car-type-price-report?carId=${model.id}", true)
            }
        } else {
            holder.layoutChartPriceContainer.visibility = View.GONE
            holder.layoutCharPrice.setOnClickListener(null)
        }

        // With a dealer, the plain price is hidden and the dealer block is shown; without one, the
        // reverse.
        if (dealer != null) {
            holder.tvPrice.visibility = View.GONE
            holder.layoutDealer.visibility = View.VISIBLE
            holder.tvDealerName.text = dealer.name

            val builder = McbdSpannableStringBuilder()
            val policeColor = ContextCompat.getColor(holder.tvDealerPrice.context, R.color.mcbd__price)
            // The label and the amount test the same condition, so they always agree. For example,
            // with localDealerPrice 0 the label reads "全国最低价：" and nationalDealerPrice is shown.
            // The amount gets the price color and a 14dp size, then comes the unit, then
            // model.price through appendStikeStokeText.
            builder.appendBoldText(if (item.localDealerPrice > 0) "本地最低价：" else "全国最低价：")
                    .append(McbdUtils.formatPriceWithOutW(if (item.localDealerPrice > 0) item.localDealerPrice.toDouble() else item.nationalDealerPrice), ForegroundColorSpan(policeColor), AbsoluteSizeSpan(14, true))
                    .appendColorText(" 万", policeColor)
                    .append("  ")
                    .appendStikeStokeText(McbdUtils.formatPriceWithW(model.price))
            holder.tvDealerPrice.text = builder
            // The inquiry statistic is recorded before the callback, even when no askPriceListener
            // is set.
            holder.tvAskPrice.setOnClickListener {
                UserBehaviorStatisticsUtils.onEventClickInquiry(statProvider, OrderType.GET_PRICE, model.serialId, model.id, dealer.id, EntrancePage.Second.WBGCF.entrancePage)
                askPriceListener?.onAskPrice(item)

            }
        } else {
            holder.tvPrice.visibility = View.VISIBLE
            // Only a positive guide price is formatted. Zero or a negative price shows the "暂无报价"
            // text.
            if (model.price > 0) {
                val builder = McbdSpannableStringBuilder()
                val policeColor = ContextCompat.getColor(holder.tvDealerPrice.context, R.color.mcbd__price)
                builder.appendBoldText("官方指导价：")
                        .append(McbdUtils.formatPriceWithOutW(model.price), ForegroundColorSpan(policeColor), AbsoluteSizeSpan(14, true))
                        .appendColorText(" 万", policeColor)
                holder.tvPrice.text = builder
            } else {
                holder.tvPrice.text = "暂无报价"
            }
            holder.layoutDealer.visibility = View.GONE
        }
    }

    /**
     * All child views are looked up once, when the holder is created, and reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val ivCarImage = itemView.findViewById<ImageView>(R.id.iv_buy_car_guide_step_four_item_car_image)
        internal val tvSeriesName = itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_series_name)
        internal val tvCarName = itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_car_name)
        internal val tvPrice = itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_price)

        internal val layoutChartPriceContainer = itemView.findViewById<View>(R.id.layout_buy_car_guide_step_four_item_chart_price_container)
        internal val tvChartMinPrice = itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_chart_min_price)
        internal val tvChartMaxPrice = itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_chart_max_price)
        internal val layoutCharPrice = itemView.findViewById<View>(R.id.layout_buy_car_guide_step_four_item_chart_price)
        internal val tvChartPrice = itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_chart_price)

        internal val layoutDealer = itemView.findViewById<View>(R.id.layout_buy_car_guide_step_four_item_dealer)
        internal val tvDealerName = itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_dealer_name)
        internal val tvDealerPrice = itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_dealer_price)
        internal val tvAskPrice = itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_dealer_ask_price)
        internal val ivCheck = itemView.findViewById<ImageView>(R.id.iv_buy_car_guide_step_four_item_check)
    }

    /**
     * -------------------------- 点击事件 ----------------------------
     */
    internal var askPriceListener: OnAskPriceListener? = null
    /**
     * If this is null, selection changes still update the shared set but nobody is notified.
     */
    internal var selectModelListener: OnSelectModelListener? = null

    fun setSelectModelListener(listener: OnSelectModelListener?) {
        selectModelListener = listener
    }

    fun setAskPriceListener(listener: OnAskPriceListener?) {
        askPriceListener = listener
    }

    /**
     * Receives the full row entity when its inquiry button is tapped.
     */
    interface OnAskPriceListener {
        fun onAskPrice(car: CarPriceEntity)

    }

    /**
     * Carries no arguments; the current selection has to be read from BuyCarGuideModel's set.
     */
    interface OnSelectModelListener {
        fun onSelectModel()
    }

}
