/*
 * Fills one training-ground row and wires its two tap targets. bindTrainField sets the logo, name,
 * subjects, distance, nearest badge and address, makes the whole row open a map at the ground's
 * address and coordinates, and, when the ground has images, makes the logo open a picture list for
 * its trainFieldId. The jiaXiaoDetail given at construction is only checked for null, which picks
 * the label recorded with each event.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.school.activity.PicRecyclerViewActivity
import cn.callalin.android.mars.student.refactor.business.school.fragment.PicRecyclerViewFragment
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField
import cn.callalin.android.mars.student.refactor.business.school.view.TrainFieldItemView
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics
import com.quarador.jiakao.android.R

class TrainFieldPresenter2(view: TrainFieldItemView, private val jiaXiaoDetail: JiaXiaoDetail?) : BasePresenter2<TrainFieldItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindTrainField(model as TrainField?)
    }

    fun bindTrainField(trainField: TrainField?) {
        if (trainField == null)
            return
        val view = view as TrainFieldItemView
        view.apply {
            logo.loadImage(trainField.logo, R.drawable.jiaxiao__bg_morentu)
            tvName.text = trainField.name
            tvKeMu.text = trainField.subjects
            val str = TextFormatUtils.formatDistance(trainField.distance.toDouble())
            // When formatDistance returns null, the distance label is hidden rather than shown
            // with no value.
            if (str == null)
                tvDistance.visibility = View.GONE
            else {
                tvDistance.visibility = View.VISIBLE
                tvDistance.text = "距离 " + str
            }
            ivNearest.visibility = if (trainField.isNearest) View.VISIBLE else View.GONE
            tvAddress.text = trainField.address

            setOnClickListener {
                if (jiaXiaoDetail != null) {
                    EventStatistics.recordEvent("jiaxiao201605", "地址-训练场-驾校详情页")
                } else {
                    EventStatistics.recordEvent("jiaxiao201605", "地址-训练场-同驾校全部训练场")
                }
                // Started from the activity that CallalinConfig reports as current, not from this
                // view's context.
                BaiduMapActivity.launch(CallalinConfig.getCurrentActivity(), trainField.address, trainField.longitude, trainField.latitude)
            }


            if (trainField.imageCount > 0) {
                llPicNum.visibility = View.VISIBLE
                // Prefixing an empty string turns the count into text, so
                // TextView.setText(CharSequence) is chosen instead of the Int overload that
                // expects a string resource id.
                tvPicNum.text = "" + trainField.imageCount
                logo.setOnClickListener {
                    // Unlike the row click, the picture screen is launched from the view's own
                    // context.
                    PicRecyclerViewActivity.launch(context, trainField.trainFieldId,
                            PicRecyclerViewFragment.thirdType, false, "训练场图片")
                    if (jiaXiaoDetail != null) {
                        EventStatistics.recordEvent("jiaxiao201605", "图片点击-训练场-驾校详情页")
                    } else {
                        EventStatistics.recordEvent("jiaxiao201605", "图片点击-训练场-同驾校全部训练场")
                    }
                }
            } else {
                llPicNum.visibility = View.GONE
                // Drops any logo handler left by an earlier bind of this view with images.
                logo.setOnClickListener(null)
                // Must follow the line above, because setOnClickListener makes a view clickable
                // even when passed null.
                logo.isClickable = false
            }
        }

    }


}
