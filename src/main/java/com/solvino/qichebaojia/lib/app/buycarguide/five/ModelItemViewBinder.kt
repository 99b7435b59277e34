/*
 * Binds one car model entry of the step-five buy-car guide into a RecyclerView row through the
 * MultiType ItemViewBinder contract. onCreateViewHolder inflates the row and ViewHolder looks up
 * its views once. onBindViewHolder then fills the logo, the names and a price line, and picks one
 * reference price from a fallback chain. A positive reference price shows the calculator section
 * and wires its four click handlers; otherwise the section is hidden and the handlers are cleared.
 * Rows are recycled, so each bind overwrites or clears every view state the other branch may have
 * set.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.five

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
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceActivity
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel
import com.solvino.qichebaojia.lib.app.clue.loan.LoanClueActivity
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage
import com.solvino.qichebaojia.lib.order.OrderType
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder
import com.solvino.qichebaojia.lib.utils.McbdUtils

import me.drakeet.multitype.ItemViewBinder

/**
 * statProvider is the single statistics target passed to every event logged from this row's click
 * handlers.
 */
class ModelItemViewBinder(private val statProvider: UserBehaviorStatProviderA) : ItemViewBinder<ModelItem, ModelItemViewBinder.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params are resolved.
        return ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_five_model_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ModelItem) {

        val carPriceEntity = item.carPriceEntity
        val serialInfo = carPriceEntity.model
        ImageUtils.displayImage(holder.ivImage, serialInfo.serialLogoUrl)
        holder.tvSeriesName.text = serialInfo.serialName
        // Shows the model year followed by 款 and then the model name, as one plain string.
        holder.tvCarName.text = "${serialInfo.year}款 ${serialInfo.name}"
        // The listener is replaced on every bind, so a recycled row opens the detail screen of the
        // model currently bound.
        holder.tvCarName.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击车型")
            CarDetailActivity.launch(holder.tvCarName.context, serialInfo)
        }
        // Puts the tinted arrow drawable on the end side of the name, tinted with the black_40
        // color for this context.
        holder.tvCarName.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                McbdUtils.tintDrawable(
                        holder.tvCarName.context,
                        R.drawable.mcbd__gengduo_black,
                        ContextCompat.getColor(holder.tvCarName.context, R.color.mcbd__black_40)
                ),
                null)

        // The label uses the first positive price of local dealer, national dealer and guide
        // price. It shows the number in the price color at 15dp (AbsoluteSizeSpan with dip true),
        // followed by " 万" in the prompt color.
        val builder = McbdSpannableStringBuilder()
        if (carPriceEntity.localDealerPrice > 0) {
            builder.append("本地最低报价：")
                    .append(McbdUtils.formatPriceWithOutW(carPriceEntity.localDealerPrice), ForegroundColorSpan(ContextCompat.getColor(holder.tvMinPrice.context, R.color.mcbd__price)), AbsoluteSizeSpan(15, true))
                    .appendColorText(" 万", holder.tvMinPrice.context, R.color.mcbd__prompt_text_color)
            holder.tvMinPrice.text = builder
        } else if (carPriceEntity.nationalDealerPrice > 0) {
            builder.append("全国最低报价：")
                    .append(McbdUtils.formatPriceWithOutW(carPriceEntity.nationalDealerPrice), ForegroundColorSpan(ContextCompat.getColor(holder.tvMinPrice.context, R.color.mcbd__price)), AbsoluteSizeSpan(15, true))
                    .appendColorText(" 万", holder.tvMinPrice.context, R.color.mcbd__prompt_text_color)
            holder.tvMinPrice.text = builder
        } else if (serialInfo.price > 0) {
            builder.append("官方指导价：")
                    .append(McbdUtils.formatPriceWithOutW(serialInfo.price), ForegroundColorSpan(ContextCompat.getColor(holder.tvMinPrice.context, R.color.mcbd__price)), AbsoluteSizeSpan(15, true))
                    .appendColorText(" 万", holder.tvMinPrice.context, R.color.mcbd__prompt_text_color)
            holder.tvMinPrice.text = builder
        } else {
            // This fallback is a plain string without spans; the label is set on every path, so
            // recycled rows never keep an old price.
            holder.tvMinPrice.text = "暂无报价"
        }

        //最低售价 > 全国最低 > 厂商指导价
        var minK = carPriceEntity.localDealerPrice
        // Uses the same fallback order as the label, so the calculators receive the price the user
        // sees; for example, local 0 and national 12.5 give minK 12.5 and the guide price is
        // ignored.
        if (minK <= 0) {
            minK = carPriceEntity.nationalDealerPrice
        }
        if (minK <= 0) {
            minK = serialInfo.price
        }


        // Only reached with a positive value; if all three prices are zero or negative, the else
        // branch hides the calculator section.
        if (minK > 0) {
            //本地、全国最低、厂商指导价，有一个不为0，就可以显示链接
            //车贷需要有的报价
            val realMinK = minK
            holder.tvCalculatorFull.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击全款购车总花费")
                val carInfoModel = CarInfoModel.Builder()
                        .carTypeId(serialInfo.id)
                        .carTypeName(serialInfo.name)
                        .serialId(serialInfo.serialId)
                        .serialName(serialInfo.serialName)
                        .year(serialInfo.year)
                        .totalPrice(realMinK)
                        .build()
                // The full-payment and loan handlers build the same CarInfoModel and differ only
                // in the fourth launch argument, false here and true in the loan handler.
                CalculatorActivity.launch(holder.tvCalculatorFull.context, carInfoModel, null, false, null)
            }
            holder.tvCalculatorLoan.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击贷款购车首付款")
                val carInfoModel = CarInfoModel.Builder()
                        .carTypeId(serialInfo.id)
                        .carTypeName(serialInfo.name)
                        .serialId(serialInfo.serialId)
                        .serialName(serialInfo.serialName)
                        .year(serialInfo.year)
                        .totalPrice(realMinK)
                        .build()
                // Uses tvCalculatorFull's context; both views belong to the same row, so this is
                // the same context as tvCalculatorLoan's.
                CalculatorActivity.launch(holder.tvCalculatorFull.context, carInfoModel, null, true, null)
            }
            holder.tvTestDrive.setOnClickListener {
                // The test-drive handler opens the inquiry screen first, then logs the inquiry
                // with the same order type, ids and entrance page, then sets the TpcManager flag.
                AskPriceActivity.launch(holder.tvTestDrive.context, OrderType.TEST_DRIVE, EntrancePage.Second.WBGCF.entrancePage, serialInfo.serialId, serialInfo.id)
                UserBehaviorStatisticsUtils.onEventClickInquiry(statProvider, "点击预约试驾", OrderType.TEST_DRIVE, serialInfo.serialId, serialInfo.id, 0, EntrancePage.Second.WBGCF.entrancePage)
                TpcManager.getInstance().setMaybeToLanding(true)
            }
            holder.tvLoan.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击贷款买车")
                // Passes the same entrance page as the test-drive handler, together with the
                // serial id and model id.
                LoanClueActivity.launch(holder.tvLoan.context, serialInfo.serialId, serialInfo.id, EntrancePage.Second.WBGCF.entrancePage)
            }

            // fullPrice and downPayment come precomputed on the item; this binder only formats
            // them and appends " 万" at size 14.
            holder.tvFullPrice.text = McbdSpannableStringBuilder()
                    .append(McbdUtils.formatPriceWithOutW(item.fullPrice))
                    .appendAbsoluteSizeText(" 万", 14)
            holder.tvDownPayment.text = McbdSpannableStringBuilder()
                    .append(McbdUtils.formatPriceWithOutW(item.downPayment))
                    .appendAbsoluteSizeText(" 万", 14)

            holder.vDivider.visibility = View.VISIBLE
            holder.layoutCalculator.visibility = View.VISIBLE
        } else {
            //都没有

            holder.tvFullPrice.text = null
            holder.tvDownPayment.text = null

            holder.tvCalculatorFull.setOnClickListener(null)
            holder.tvCalculatorLoan.setOnClickListener(null)
            holder.tvTestDrive.setOnClickListener(null)
            holder.tvLoan.setOnClickListener(null)

            // The divider and the calculator layout are hidden together, and shown together in the
            // other branch, so the row never shows a divider without the section.
            holder.vDivider.visibility = View.GONE
            holder.layoutCalculator.visibility = View.GONE
        }

    }

    /**
     * All views are looked up once when the holder is created, so each bind only sets their
     * content.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val ivImage: ImageView = itemView.findViewById(R.id.iv_buy_car_guide_step_five_item_car_image)
        internal val tvSeriesName: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_series_name)
        internal val tvCarName: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_car_name)
        internal val tvMinPrice: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_min_price)
        internal val vDivider: View = itemView.findViewById(R.id.v_buy_car_guide_step_five_item_divider)
        internal val layoutCalculator: View = itemView.findViewById(R.id.layout_buy_car_guide_step_five_item_calculator)
        internal val tvCalculatorFull: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_calculator_full)
        internal val tvFullPrice: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_full_price)
        internal val tvTestDrive: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_test_drive)
        internal val tvCalculatorLoan: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_calculator_loan)
        internal val tvDownPayment: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_down_payment)
        internal val tvLoan: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_five_item_loan)

    }
}
