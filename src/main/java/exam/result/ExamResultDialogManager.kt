/*
 * Decides after an exam whether to offer the score-sharing dialog, and separately whether to show
 * the car-buying guide. showResult checks a stored shared flag, derives the lenient flag from the
 * car style and hands an ExamResultTask to CallalinConfig.execute. The task reads stored exam
 * records and picks either a score message built by composeResultMessage or a streak title from
 * computeStreak. It then posts showDialog and the listener result to the main thread. tryShowGuide
 * checks subject, login, car style and exam count or answer accuracy before showing
 * MaiCheGuideDialog. Both features keep a one-shot boolean in the same preference file.
 */
package exam.result

import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.PreferenceUtils
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.synchronization.style.KemuStyle
import style.CarStyleManager
import style.KemuStyleManager
import city.CityManager
import com.quarador.jiakao.android.utils.EventTracker
import record.ExamRecordStore
import java.util.Random

/**
 * 考试结果相关功能:
 * 1.历史最高分 弹窗
 * 2.三连升等 弹窗
 * 3.是否弹出 弹窗
 */
object ExamResultDialogManager {

    /**
     * This is the preference file that holds both one-shot flags used below.
     */
    private val prefName = "ExamResultDialogManager.sharename"
    private val firstKey = "ExamResultDialogManager.first"
    // 是否已经显示过“买车引流弹窗”
    private val maiCheKey = "ExamResultMaiCheDialog"

    /**
     * Receives true right after showDialog is called and false when nothing qualifies; the task
     * delivers it on the main thread.
     */
    interface OnResultListener {
        fun onResult(success: Boolean)
    }

    /**
     * 在后台检查考试记录, 再回到主线程决定是否弹出结果弹窗
     */
    private class ExamResultTask(
            private val style: KemuStyle,
            private val listener: OnResultListener?,
            private val lenient: Boolean,
            private val score: Int,
            private val time: String,
            private val callback: ExamResultCallback?) : Runnable {

        /**
         * Each path that completes reports to the listener once through MainThreadUtils.post, and
         * showDialog runs inside that same posted block, so the fragment work happens on the main
         * thread.
         */
        override fun run() {
            val record = ExamRecordStore.getLatestRecord(style)
            if (record == null) {
                MainThreadUtils.post { listener?.onResult(false) }
                return
            }
            // CAUTION 考试记录已经保存过, 并且保存的考试记录, 与此次参数相同
            if ((lenient && score >= 80 || !lenient && score >= 90)
                    && score == record.result && time == record.usedTime) {

                val beforeHalfTags = listOf(0, 1, 2, 3, 4)
                val afterHalfTags = listOf(5, 6, 7, 8, 9)

                // The text before the first colon is parsed as whole minutes, so time must begin
                // with digits or toInt throws. Under 5 minutes picks a random tag from 5 to 9, and
                // 5 to 9 minutes picks one from 0 to 4. Ten or more minutes keeps 0. For example,
                // "04:30" gives minute 4 and a tag from 5 to 9.
                val timeMinute = time.split(":")[0].toInt()
                var tag = 0
                if (timeMinute < 5)
                    tag = afterHalfTags[Random().nextInt(5)]
                else if (timeMinute < 10)
                    tag = beforeHalfTags[Random().nextInt(5)]

                val msg = composeResultMessage(lenient, tag, score)

                MainThreadUtils.post {
                    showDialog("获得历史最高分", msg, callback)
                    listener?.onResult(true)
                }
                return
            }

            // 获取连升的次数: 2连升, 3连升, 4连升
            val riseTime = computeStreak()
            // CAUTION 小于两连升, 也不显示 连升弹窗
            if (riseTime < 2) {
                MainThreadUtils.post { listener?.onResult(false) }
                return
            }

            val title: String
            val content: String
            // riseTime counts steps between neighbouring records, so 2 means three records in a
            // row and gets the 三连升 title; every value from 7 up shares the last title.
            when (riseTime) {
                2 -> {
                    title = "完成三连升"
                    content = "稳步提升，练就驾考神功"
                }
                3 -> {
                    title = "完成四连升"
                    content = "进步飞快，拿本指日可待"
                }
                4 -> {
                    title = "完成五连升"
                    content = "逐步进阶，驾考旷世豪杰"
                }
                5 -> {
                    title = "完成超强六进阶"
                    content = "绝世之雄"
                }
                6 -> {
                    title = "完成超强七进阶"
                    content = "耀世之作"
                }
                else -> {
                    title = "实现通杀"
                    content = "长此以往，势不可挡"
                }
            }
            MainThreadUtils.post {
                showDialog(title, content, callback)
                listener?.onResult(true)
            }
        }
    }

    // 按分数段拼出 "打败了xx.x%用户" 的文案, tag 作为百分比的小数位
    private fun composeResultMessage(lenient: Boolean, tag: Int, score: Int): String {
        val cityName = CityManager.getInstance().currentCityName

        val message: String
        if (lenient) {
            val percent = score - 1
            if (percent in 79..84)
                message = "打败了" + cityName + percent + "." + tag + "%用户" + "\n" + "厉害了!"
            else if (percent in 85..89)
                message = "打败了" + cityName + percent + "." + tag + "%用户" + "\n" + "双击666!"
            else if (percent in 90..95)
                message = "打败了" + cityName + percent + "." + tag + "%用户" + "\n" + "开挂了!"
            else
                message = "打败了" + cityName + percent + "." + tag + "%用户" + "\n" + "还有谁!"
        } else {
            val percent = score - 1
            if (percent in 89..91)
                message = "打败了" + cityName + percent + "." + tag + "%用户" + "\n" + "厉害了!"
            else if (percent in 92..95)
                message = "打败了" + cityName + percent + "." + tag + "%用户" + "\n" + "双击666!"
            else if (percent in 96..97)
                message = "打败了" + cityName + percent + "." + tag + "%用户" + "\n" + "开挂了!"
            else
                message = "打败了" + cityName + percent + "." + tag + "%用户" + "\n" + "还有谁!"
        }

        return message
    }

    /**
     * 在当前页面上展示成绩分享弹窗
     * @param title    对话框标题
     * @param content  对话框内容
     */
    fun showDialog(title: String, content: String,
                   callback: ExamResultCallback? = null) {

        // The dialog goes to whichever activity CallalinConfig reports as current; if that is not
        // a FragmentActivity or is finishing, nothing is shown and the caller is not told.
        val activity = CallalinConfig.getCurrentActivity()
        if (activity is FragmentActivity && !activity.isFinishing) {
            ExamResultDialog.show(activity.supportFragmentManager,
                    title, content, callback)
        }
    }

    /**
     * 获得连升的次数
     * @return 连升的次数
     */
    private fun computeStreak(): Int {

        // Walks on from records[0]: each next record must be at least 60 and strictly lower than
        // the one before it, and the number of such steps is returned. For example, results 95,
        // 90, 85, 50 pass at indexes 1 and 2, fail at 3, and give 3 − 1 = 2. If index 1 fails the
        // result is 0, and records[0] itself has no 60 floor.
        val records = ExamRecordStore.getExamRecords()
        // CAUTION 考试记录少于两条时没有连升
        if (cn.callalin.android.core.utils.CollectionUtils.isEmpty(records) || records.size < 2) return 0

        var topScore = records[0].result
        val streak = records.size
        for (i in 1..streak - 1) {
            if (60 <= records[i].result
                    && topScore > records[i].result) {
                // When the last index also passes, every record is in the run, so the count is
                // size − 1.
                if (i == records.size - 1)
                    return records.size - 1
                else
                    topScore = records[i].result
            } else {
                return i - 1
            }
        }

        return 0
    }

    /**
     * The result dialog's share button calls this; once the flag is set, showResult reports false
     * at once for every later exam.
     */
    fun markFirstShown() {
        PreferenceUtils.putBoolean(prefName, firstKey, true)
    }

    private val isShared: Boolean
        get() = PreferenceUtils.getBoolean(prefName, firstKey, false)

    fun showResult(score: Int, time: String, callback: ExamResultCallback? = null, listener: OnResultListener? = null) {
        // This early return calls the listener synchronously on the caller's thread, unlike the
        // task's posted results.
        if (isShared) {
            listener?.onResult(false)
            return
        }

        val carStyle = CarStyleManager.getInstance().carStyle
        // The lenient threshold of 80 instead of 90 applies to every car style that is not a
        // normal license, except WEI_XIAN.
        val lenient = !carStyle.isNormalLicense && carStyle != CarStyle.WEI_XIAN

        val style = KemuStyleManager.getInstance().kemuStyle

        CallalinConfig.execute(ExamResultTask(style, listener, lenient, score, time, callback))
    }

    /**
     * 如果是科目四做题, 并且满足买车条件, 则显示买车引流对话框
     * @param fm         FragmentManager
     * @param isExam     是否是考试
     * @return  true: 弹出了弹窗
     */
    fun tryShowGuide(fm: FragmentManager?, isExam: Boolean): Boolean {
        val kemuStyle = KemuStyleManager.getInstance().kemuStyle
        // Each failed check returns false with nothing shown. Once MaiCheGuideDialog.show has
        // stored the flag, every later call stops here.
        if (kemuStyle != KemuStyle.KEMU_4 || isMaiCheShown) return false
        val authUser = AccountManager.getInstance().currentUser ?: return false
        if (fm == null) return false
        val carStyle = CarStyleManager.getInstance().carStyle
        if (carStyle != CarStyle.XIAO_CHE) return false
        // On the exam path the guide appears once at least three KEMU_4 exams are stored.
        if (isExam) {
            val totalCount = ExamRecordStore.countExams(KemuStyle.KEMU_4)
            if (totalCount >= 3) {
                EventTracker.onEvent("科目四考试结果页-买车引流弹窗")
                MaiCheGuideDialog.show(fm, "科目四考试结果页")
                return true
            }
        } else {
            // Right answers are counted for the current car style in KEMU_4, and the total for the
            // current subject. After the checks above these are XIAO_CHE and KEMU_4.
            val rightCount = ExamRecordStore.countRightAnswers(CarStyleManager.getInstance().carStyle, KemuStyle.KEMU_4)
            val totalCount = ExamRecordStore.countAnswers(KemuStyleManager.getInstance().kemuStyle)
            // Multiplying before the float division keeps the fraction. Example: right 30, total
            // 60 gives 3000 / 60 = 50, so the guide is shown. With both counts zero the result is
            // NaN, which fails the >= 50 test.
            val percent = (rightCount * 100).toFloat() / totalCount
            if (percent >= 50) {
                EventTracker.onEvent("科目四答题返回页-买车引流弹窗")
                MaiCheGuideDialog.show(fm, "科目四答题返回页")
                return true
            }
        }
        return false
    }

    fun markMaiCheShown() {
        PreferenceUtils.putBoolean(prefName, maiCheKey, true)
    }

    private val isMaiCheShown: Boolean
        get() = PreferenceUtils.getBoolean(prefName, maiCheKey, false)
}
