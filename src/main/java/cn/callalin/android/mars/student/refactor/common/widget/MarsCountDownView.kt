/*
 * Shows an HH:MM:SS countdown in three TextViews inflated from mars_count_down. A java.util.Timer
 * subtracts 1000 ms from CountDownModel.remainingTime on each tick. Callers set the time with
 * setRemainingTime and then call start. pause cancels the timer and records the wall-clock time,
 * so the next start deducts the time spent paused. Ticks run on the Timer thread and post text
 * updates through MainThreadUtils. When the time reaches zero, the timer is cancelled and
 * FinishListener is notified from that thread. setCountDownStyle applies styling fields, and
 * sentinel values of 0 or -1 leave the current look unchanged.
 */
package cn.callalin.android.mars.student.refactor.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.ui.framework.mvp.BaseModel

import com.quarador.jiakao.android.R

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.JvmOverloads
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.textColor


class MarsCountDownView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet,
                                                  defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    var timer: Timer? = null
    /**
     * Both the first delay and the interval in ms; each tick still subtracts a fixed 1000 ms, so
     * the display follows real seconds only while this stays 1000.
     */
    var period: Long = 1000
    var countDownModel: CountDownModel
    /**
     * Zero means not paused; otherwise this holds System.currentTimeMillis() from the last pause.
     */
    var pauseTime: Long = 0
    var running: Boolean = false

    var tvHour: TextView
    var tvMinute: TextView
    var tvSecond: TextView
    var tvColon1: TextView
    var tvColon2: TextView

    /**
     * Holds only the three digit fields, so per-digit styling in setCountDownStyle leaves the
     * colons alone.
     */
    var tvList: ArrayList<TextView>

    var onFinishListener: FinishListener? = null

    init {
        // Attaches the layout to this view; the lookups below depend on its ids, with tv_hour and
        // tv_minute resolved from the libui R class.
        inflate(context, R.layout.mars_count_down, this)
        tvHour = findViewById<View>(cn.callalin.android.libui.R.id.tv_hour) as TextView
        tvMinute = findViewById<View>(cn.callalin.android.libui.R.id.tv_minute) as TextView
        tvSecond = findViewById<View>(R.id.tv_second) as TextView
        tvColon1 = findViewById<View>(R.id.tv_colon1) as TextView
        tvColon2 = findViewById<View>(R.id.tv_colon2) as TextView
        countDownModel = CountDownModel()
        tvList = ArrayList()

        tvList.add(tvHour)
        tvList.add(tvMinute)
        tvList.add(tvSecond)
    }

    fun start() {
        running = true
        val countDownModel = countDownModel
        // The text is set before the zero check, so an expired or unset countdown shows 00 00 00
        // and no timer starts.
        setText(countDownModel.remainingTime)
        if (countDownModel.remainingTime <= 0) return
        applyPauseOffset(countDownModel)
        startTimer(countDownModel)
    }

    private fun applyPauseOffset(model: CountDownModel) {
        if (pauseTime != 0L) {
            // For example, 60000 ms remaining and a 5000 ms pause leaves 55000 ms; pauseTime is
            // then reset so the gap is deducted only once.
            val offset = System.currentTimeMillis() - pauseTime
            model.remainingTime = (model.remainingTime - offset)
            pauseTime = 0
        }
    }

    private fun startTimer(model: CountDownModel) {
        // Cancelling first keeps a repeated start from running two timers that would both
        // decrement the model.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Mutates the shared model object, so a setRemainingTime call during the countdown
                // takes effect on the next tick.
                model.remainingTime -= 1000
                MainThreadUtils.post { setText(model.remainingTime) }
                if (model.remainingTime <= 0) {
                    timer!!.cancel()

                    // Runs on the Timer thread, not the main thread, so listeners that touch views
                    // must post back themselves.
                    onFinishListener?.onFinish()
                }
            }
        }, period, period)
    }

    private fun setText(remainingTime: Long) {
        val timeModel = splitTime(remainingTime)
        tvHour.text = padTwoDigits(timeModel.hour)
        tvMinute.text = padTwoDigits(timeModel.minute)
        tvSecond.text = padTwoDigits(timeModel.second)
    }

    private fun splitTime(millis: Long): TimeModel {
        // Negative values are clamped to zero. For example, 3725000 ms gives 3725 s and 62 min, so
        // 1 h, 2 min and 5 s; more than 99 hours shows three digits.
        val timeMills = if (millis <= 0) 0L else millis
        val tmpSecond = (timeMills / 1000).toInt()
        val tmpMinute = tmpSecond / 60
        val hour = tmpMinute / 60
        val minute = tmpMinute - hour * 60
        val second = tmpSecond - minute * 60 - hour * 60 * 60
        val timeModel = TimeModel()
        timeModel.hour = hour
        timeModel.minute = minute
        timeModel.second = second
        return timeModel
    }

    fun pause() {
        running = false
        pauseTime = System.currentTimeMillis()
        if (timer != null) {
            timer!!.cancel()
        }
        tvHour.text = "00"
        tvMinute.text = "00"
        tvSecond.text = "00"
    }

    fun setRemainingTime(remainingTime: Long) {
        countDownModel.remainingTime = remainingTime
    }

    private fun padTwoDigits(value: Int): String {
        // For example, 5 becomes "05" and 12 stays "12".
        return if (value < 10) "0$value" else value.toString()
    }

    fun setCountDownStyle(model: CountDownStyle) {
        // Zero means unset for colours, so a fully transparent colour cannot be applied through
        // this style.
        if (model.colonColor != 0) {
            tvColon1.textColor = model.colonColor
            tvColon2.textColor = model.colonColor
        }
        if (model.colonMargin != -1) {
            // The cast requires the colons' layout params to be the LinearLayout kind, which holds
            // while they are direct children of a LinearLayout in the layout; Anko's
            // horizontalMargin sets the left and right margins.
            val layoutParams1: LayoutParams = tvColon1.layoutParams as LayoutParams
            val layoutParams2: LayoutParams = tvColon2.layoutParams as LayoutParams
            layoutParams1.horizontalMargin = model.colonMargin
            layoutParams2.horizontalMargin = model.colonMargin
        }
        for (tv in tvList) {
            if (model.textColor != 0)
                tv.textColor = model.textColor
            if (model.textSize != -1f)
                tv.textSize = model.textSize
            if (model.backgroundColor != 0)
                tv.backgroundColor = model.backgroundColor
            if (model.backgroundResource != -1)
                tv.backgroundResource = model.backgroundResource
            // Padding is applied only when both values are set, using the horizontal value for
            // left and right and the vertical value for top and bottom.
            if (model.paddingHorizontal != -1 && model.paddingVertical != -1)
                tv.setPadding(model.paddingHorizontal, model.paddingVertical
                        , model.paddingHorizontal, model.paddingVertical)
        }
    }

    interface FinishListener {
        fun onFinish()
    }

    class CountDownStyle {
        var colonColor: Int = 0
        var textColor: Int = 0
        var backgroundColor: Int = 0
        var textSize: Float = -1f
        var backgroundResource: Int = -1
        var colonMargin: Int = -1
        var paddingHorizontal: Int = -1
        var paddingVertical: Int = -1
    }

    class CountDownModel : BaseModel {
        var startTime: Long = 0
        var endTime: Long = 0
        /**
         * Milliseconds left; the view reads and writes only this field.
         */
        var remainingTime: Long = 0
    }

    class TimeModel : BaseModel {
        var hour: Int = 0
        var minute: Int = 0
        var second: Int = 0
    }
}
