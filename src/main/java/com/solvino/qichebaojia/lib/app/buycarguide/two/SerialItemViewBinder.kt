/*
 * Binds each DnaResultItem into one row of a RecyclerView car-series list, using the multitype
 * ItemViewBinder. The binder also keeps two sets that outlive any single row: the selected items
 * and the serial ids whose consideration panel is expanded. onCreateViewHolder inflates the row,
 * and ViewHolder looks up its child views once. onBindViewHolder then fills those views from the
 * item and its serial, and reads both sets to restore the selection icon and the panel. Click
 * handlers change the sets and update the views in place, select and unSelect report a copy of the
 * selection to the listener, and clearState empties both sets.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.two

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.common.serial.CompeteSerialActivity
import com.solvino.qichebaojia.lib.app.common.serial.CrossCountryDialog
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem
import com.solvino.qichebaojia.lib.app.reputation.ReputationActivity
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils
import com.solvino.qichebaojia.lib.utils.McbdUtils
import com.solvino.qichebaojia.lib.utils.OnClickUtils
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider

import me.drakeet.multitype.ItemViewBinder

/**
 * statProvider is passed to every statistics event that the row's click handlers send.
 */
class SerialItemViewBinder(
        private val statProvider: UserBehaviorStatProviderA
) : ItemViewBinder<DnaResultItem, SerialItemViewBinder.ViewHolder>() {

    /**
     * When this is null, select and unSelect still change the set but notify nobody.
     */
    internal var listener: OnSelectSerialListener? = null

    // 选中序列
    private val selectedSeries: MutableSet<DnaResultItem> = LinkedHashSet()

    // 已经展开的车系ID
    private val expandedSeriesId: MutableSet<Long> = LinkedHashSet()

    /**
     * Only the sets are emptied; rows that are already bound keep their icons and panels until
     * they are bound again.
     */
    internal fun clearState() {
        selectedSeries.clear()
        expandedSeriesId.clear()
    }

    /**
     * Because the set is a LinkedHashSet, the copy passed on lists items in the order they were
     * first selected. Adding an item that is already present leaves the set unchanged, but the
     * listener is still called. The ArrayList copy keeps later changes to the set out of the list
     * the listener holds.
     */
    internal fun select(serialItem: DnaResultItem) {
        selectedSeries.add(serialItem)
        listener?.onSelectSerial(serialItem, ArrayList(selectedSeries))
    }

    /**
     * An item that was not selected still triggers onUnSelectSerial, with the selection unchanged.
     */
    private fun unSelect(serialItem: DnaResultItem) {
        selectedSeries.remove(serialItem)
        listener?.onUnSelectSerial(serialItem, ArrayList(selectedSeries))
    }

    /**
     * Expansion is keyed by serial id, while selection is keyed by equality of the DnaResultItem
     * itself.
     */
    private fun expand(seriesId: Long) {
        expandedSeriesId.add(seriesId)
    }

    private fun collapse(seriesId: Long) {
        expandedSeriesId.remove(seriesId)
    }

    /**
     * Returns a snapshot in selection order, so callers cannot change the set through it.
     */
    internal fun getSelectedSeries(): List<DnaResultItem> {
        return selectedSeries.toList()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_two_serial_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Holders are reused across items, so every branch below sets both the visibility and the
     * click listener. For example, a holder last bound with score "4.5" and then bound to an item
     * with an empty score has to drop the old listener, or it would still open the old serial's
     * reputation page.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: DnaResultItem) {
        val serialEntity = item.serial

        holder.layoutInfo.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击车系")
            SerialDetailActivity.launch(holder.layoutInfo.context, serialEntity, -1)
        }

        // 展示图片
        ImageUtils.displayImage(holder.ivImage, serialEntity.logoUrl)

        // 名称
        holder.tvName.text = serialEntity.name

        // 价格
        holder.tvPrice.text = McbdUtils.formatPriceWithW(serialEntity.minPrice, serialEntity.maxPrice)

        // 根据车系完成情况调整控件显示
        if (serialEntity.infoIntegrity == 0 || !RemoteConfigValueProvider.getInstance().showSerialDetailScoreInfo()) {
            // When infoIntegrity is 0 or the remote config switch is off, the whole properties
            // block is hidden and its inner views are not rebound.
            holder.layoutProperties.visibility = View.GONE
        } else {
            holder.layoutProperties.visibility = View.VISIBLE

            // 车主评分
            if (TextUtils.isEmpty(item.commentScore) || item.commentScore == "0") {
                holder.tvScore.setTextColor(ContextCompat.getColor(holder.tvScore.context, R.color.mcbd__black_20))
                holder.tvScore.text = "暂无"
                holder.tvScoreSuffix.visibility = View.GONE
                holder.layoutScore.setOnClickListener(null)
            } else {
                holder.tvScore.setTextColor(ContextCompat.getColor(holder.tvScore.context, R.color.mcbd__main_text_icon_color))
                holder.tvScore.text = item.commentScore
                holder.tvScoreSuffix.visibility = View.VISIBLE
                holder.layoutScore.setOnClickListener {
                    // isOnClickTooFast filters out rapid repeat taps, so one gesture does not
                    // start the activity twice.
                    if (!OnClickUtils.isOnClickTooFast()) {
                        UserBehaviorStatisticsUtils.onEvent(statProvider, "点击车主评分")
                        // The activity is started from CallalinConfig's current activity, not from
                        // the row view's context.
                        ReputationActivity.launch(CallalinConfig.getCurrentActivity(), serialEntity, null)
                    }
                }
            }

            // 竞争力排名
            if (item.rank <= 0) {
                holder.tvRanking.setTextColor(ContextCompat.getColor(holder.tvRanking.context, R.color.mcbd__black_20))
                holder.tvRanking.text = "暂无"
                holder.tvRankingSuffix.visibility = View.GONE
                holder.layoutRanking.setOnClickListener(null)
            } else {
                holder.tvRanking.setTextColor(ContextCompat.getColor(holder.tvRanking.context, R.color.mcbd__main_text_icon_color))
                holder.tvRanking.text = item.rank.toString() + ""
                holder.tvRankingSuffix.visibility = View.VISIBLE
                holder.layoutRanking.setOnClickListener {
                    if (!OnClickUtils.isOnClickTooFast()) {
                        UserBehaviorStatisticsUtils.onEvent(statProvider, "点击竞争车排名")
                        CompeteSerialActivity.launch(CallalinConfig.getCurrentActivity(), null, serialEntity.id, null)
                    }
                }
            }

            // 越野指数
            val star = item.crossCountryStar
            // The cross-country and fault layouts take turns. A star of 3 shows a 3.0 rating and
            // hides the fault layout, even when faultCount is positive. A star of 0 hides the
            // rating and shows the fault layout.
            if (star > 0) {
                holder.layoutCrossCountry.visibility = View.VISIBLE
                holder.layoutFault.visibility = View.GONE
                holder.ratingCrossCountry.rating = star.toFloat()
                holder.layoutCrossCountry.setOnClickListener {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "点击越野指数")
                    CrossCountryDialog(holder.layoutCrossCountry.context, star).show()
                }
            } else {
                holder.layoutCrossCountry.visibility = View.GONE
                holder.layoutFault.visibility = View.VISIBLE
                holder.layoutCrossCountry.setOnClickListener(null)
            }

            // 故障
            val faultCount = item.faultCount
            // The fault views are filled even when the cross-country branch above has hidden their
            // layout.
            if (faultCount <= 0) {
                holder.tvFault.setTextColor(ContextCompat.getColor(holder.tvFault.context, R.color.mcbd__black_20))
                holder.tvFault.text = "暂无"
                holder.tvFaultSuffix.visibility = View.GONE
                holder.layoutFault.setOnClickListener(null)
            } else {
                holder.tvFault.setTextColor(ContextCompat.getColor(holder.tvFault.context, R.color.mcbd__main_text_icon_color))
                holder.tvFault.text = faultCount.toString() + ""
                holder.tvFaultSuffix.visibility = View.VISIBLE
                holder.layoutFault.setOnClickListener {
                    if (!OnClickUtils.isOnClickTooFast()) {
                        UserBehaviorStatisticsUtils.onEvent(statProvider, "点击质量报告")
                        // The serial id and name are joined into the query string exactly as they
                        // are.
                        val url = "http://share.example/activity.example/qichebaojia-quality-report?shareProduct=qichebaojia&shareKey=qichebaojia-quality-report&placeKey=qichebaojia-quality-report&serialId=" + serialEntity.id + "&serialName=" + serialEntity.name
                        val extra = HtmlExtra.Builder()
                                .setUrl(url)
                                .setShowTitleBar(true)
                                .setShowOptionMenu(true)
                                .build()
                        // Unlike the score and ranking handlers, this one launches with the fault
                        // text view's own context.
                        HTML5Activity.launch(holder.tvFault.context, extra)
                    }
                }
            }
        }

        // 特点总结
        holder.tvDianPing.text = serialEntity.description

        // 是否已经展开
        if (expandedSeriesId.contains(serialEntity.id)) {
            holder.layoutConsideration.visibility = View.VISIBLE
            holder.tvConsideration.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__gengduoxuanze_xuanzhong, 0)
        } else {
            holder.layoutConsideration.visibility = View.GONE
            // When collapsed, the arrow is tinted black_40 via McbdUtils.tintDrawable. When
            // expanded, the selected drawable is used untinted.
            holder.tvConsideration.setCompoundDrawablesWithIntrinsicBounds(null, null, McbdUtils.tintDrawable(holder.tvConsideration.context, R.drawable.mcbd__gengduoxuanze, ContextCompat.getColor(holder.tvConsideration.context, R.color.mcbd__black_40)), null)
        }
        // 提醒选车参考按钮点击
        holder.tvConsideration.setOnClickListener {
            // Membership is checked at click time, so repeated taps alternate between collapse and
            // expand without any rebind.
            if (expandedSeriesId.contains(serialEntity.id)) {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击收起选车参考")
                // 展开状态
                collapse(serialEntity.id)

                holder.layoutConsideration.visibility = View.GONE
                holder.tvConsideration.setCompoundDrawablesWithIntrinsicBounds(null, null, McbdUtils.tintDrawable(holder.tvConsideration.context, R.drawable.mcbd__gengduoxuanze, ContextCompat.getColor(holder.tvConsideration.context, R.color.mcbd__black_40)), null)
            } else {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击展开选车参考")
                // 非展开状态
                expand(serialEntity.id)

                holder.layoutConsideration.visibility = View.VISIBLE
                holder.tvConsideration.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__gengduoxuanze_xuanzhong, 0)
            }
        }

        // 选车参考展开时隐藏分割线
        holder.vDivider.visibility = if (holder.layoutConsideration.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE

        // 是否选中
        if (selectedSeries.contains(item)) {
            holder.ivSelect.setImageResource(R.drawable.mcbd__xuanzhong_blue)
        } else {
            holder.ivSelect.setImageResource(R.drawable.mcbd__weixuanzhong)
        }
        // 选中、反选
        holder.ivSelect.setOnClickListener {
            // The handler checks the set when clicked rather than capturing the state at bind
            // time, so the icon stays in step with the set.
            if (selectedSeries.contains(item)) {
                unSelect(item)
                holder.ivSelect.setImageResource(R.drawable.mcbd__weixuanzhong)
            } else {
                // Only selecting sends a statistics event; deselecting sends none.
                UserBehaviorStatisticsUtils.onEvent(statProvider, "选中车系")
                select(item)
                holder.ivSelect.setImageResource(R.drawable.mcbd__xuanzhong_blue)
            }
        }
    }

    /**
     * Each child view is looked up once, when the holder is created, so binding does no view
     * lookups.
     */
    class ViewHolder(
            itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        internal val layoutInfo: View = itemView.findViewById(R.id.layout_buy_Car_guide_two_serial_item_info)
        internal val ivImage: ImageView = itemView.findViewById(R.id.iv_buy_car_guide_two_serial_item_image)
        internal val tvName: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_name)
        internal val tvPrice: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_price)
        internal val tvConsideration: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_consideration)
        internal val ivSelect: ImageView = itemView.findViewById(R.id.iv_buy_car_guide_two_serial_item_select)

        internal val vDivider: View = itemView.findViewById(R.id.v_buy_car_guide_two_serial_item_divider)

        // 选车参考区域
        internal val layoutConsideration: View = itemView.findViewById(R.id.layout_buy_car_guide_two_serial_item_consideration)
        // 车系属性信息
        internal val layoutProperties: View = itemView.findViewById(R.id.layout_buy_car_guide_two_serial_item_properties)
        // 车主评分
        internal val layoutScore: View = itemView.findViewById(R.id.layout_buy_car_guide_two_serial_item_score)
        internal val tvScore: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_score)
        internal val tvScoreSuffix: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_score_suffix)
        // 竞争车系排名
        internal val layoutRanking: View = itemView.findViewById(R.id.layout_buy_car_guide_two_serial_item_ranking)
        internal val tvRanking: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_ranking)
        internal val tvRankingSuffix: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_ranking_suffix)
        // 越野指数
        internal val layoutCrossCountry: View = itemView.findViewById(R.id.layout_buy_car_guide_two_serial_item_cross_country)
        internal val ratingCrossCountry: RatingBar = itemView.findViewById(R.id.rating_buy_car_guide_two_serial_item_cross_country)
        // 故障
        internal val layoutFault: View = itemView.findViewById(R.id.layout_buy_car_guide_two_serial_item_fault)
        internal val tvFault: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_fault)
        internal val tvFaultSuffix: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_fault_suffix)
        // 车系点评
        internal val tvDianPing: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_dianping)
    }

    /**
     * Both callbacks receive the item that changed and a copy of the whole current selection in
     * selection order.
     */
    interface OnSelectSerialListener {
        fun onSelectSerial(serial: DnaResultItem, serialList: List<DnaResultItem>)
        fun onUnSelectSerial(serial: DnaResultItem, serialList: List<DnaResultItem>)
    }
}
