package app.exam

import android.os.Bundle
import android.support.percent.PercentRelativeLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils2
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.synchronization.style.KemuStyle
import com.alibaba.fastjson.JSON
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.core.BaseFragment2
import com.quarador.jiakao.android.core.CoreStringUtils
import com.quarador.jiakao.android.exam.data.PkerInfo
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher
import com.quarador.jiakao.android.system.MyApplication
import com.quarador.jiakao.android.utils.ShareTracker
import com.quarador.jiakao.android.utils.StatisticsUtils2
import com.quarador.jiakao.android.utils.TimeFormatUtils
import style.CarStyleManager
import style.KemuStyleManager
import city.CityManager
import area.CityCodeHelper
import pk.PkLauncher
import java.util.Date

class PkResultFragment : BaseFragment2(), View.OnClickListener {

    private var pkerInfo: PkerInfo? = null
    private var beferPkerInfo: PkerInfo? = null

    private var fromMessageCenter: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.pk_exam_new_result
    }

    override fun getStatName(): String {
        return "PK考试结果页"
    }

    /**
     * Prefers the saved state over the fragment arguments, since onSaveInstanceState writes the
     * same keys. The record and show event run only when savedInstanceState is null, so recreating
     * the screen (for example on rotation) does not record the result or count the show event a
     * second time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = savedInstanceState ?: arguments
        readArguments(arguments)
        initViews()
        if (savedInstanceState == null) {
            saveResultRecord()
            trackShowEvent()
        }
    }

    /**
     * The two PkerInfo values and fromMessageCenter are saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARGUMENT_PKER_INFO, pkerInfo)
        outState.putParcelable(ARGUMENT_BEFER_PKER_INFO, beferPkerInfo)
        // This key is a literal rather than a companion constant, and it must match the literal
        // read in readArguments.
        outState.putBoolean("extra_from_message_center", fromMessageCenter)
    }

    /**
     * Fills all three fields from one Bundle. A null Bundle leaves both infos null and
     * fromMessageCenter false.
     */
    fun readArguments(arguments: Bundle?) {
        pkerInfo = arguments?.getParcelable<PkerInfo>(ARGUMENT_PKER_INFO)
        beferPkerInfo = arguments?.getParcelable<PkerInfo>(ARGUMENT_BEFER_PKER_INFO)
        fromMessageCenter = arguments?.getBoolean("extra_from_message_center", false) ?: false
    }

    /**
     * Binds the result screen from pkerInfo (left side) and beferPkerInfo (right side). Each cast
     * throws if the layout holds a different view type under that id.
     */
    private fun initViews() {
        val pkExamKemu = findViewById(R.id.pk_kemu) as TextView
        val pkReplayButton = findViewById(R.id.pk_replay_button)
        val pkShareButton = findViewById(R.id.pk_share_button)
        val pkNameLeft = findViewById(R.id.pk_name_left) as TextView
        val pkNameRight = findViewById(R.id.pk_name_right) as TextView
        val pkHeadLeft = findViewById(R.id.pk_head_left) as CallalinCircleImageView
        val pkHeadRight = findViewById(R.id.pk_head_right) as CallalinCircleImageView
        val pkHeadLeftWin = findViewById(R.id.pk_head_left_win)
        val pkHeadRightWin = findViewById(R.id.pk_head_right_win)
        val pkWinColor = findViewById(R.id.pk_win_color) as ImageView
        val pkTop = findViewById(R.id.pk_top) as ImageView
        val pkMyScore = findViewById(R.id.pk_my_score) as TextView
        val pkOtherScore = findViewById(R.id.pk_other_score) as TextView
        val pkMyScoreImage = findViewById(R.id.pk_exam_result_my_score_image) as ImageView
        val pkOtherScoreImage =
            findViewById(R.id.pk_exam_result_others_score_image) as ImageView
        val pkMyTime = findViewById(R.id.pk_my_time) as TextView
        val pkOtherTime = findViewById(R.id.pk_other_time) as TextView
        val pkMyTimeImage = findViewById(R.id.pk_exam_result_my_time) as ImageView
        val pkOtherTimeImage =
            findViewById(R.id.pk_exam_result_others_time) as ImageView
        val pkXuanyaoButton = findViewById(R.id.pk_xuanyao_button)
        val pkFailLayout = findViewById(R.id.pk_fail_layout)
        val pkBottomDesc = findViewById(R.id.pk_bottom_desc) as TextView
        val pkFailText = findViewById(R.id.pk_fail_text) as TextView

        /** 初始化 头像及用户名 */
        pkHeadLeft.displayImage(pkerInfo?.avatar, 0)
        pkHeadRight.displayImage(beferPkerInfo?.avatar, 0)
        pkNameLeft.text = CoreStringUtils.limitLength(pkerInfo?.nickname, 4)
        pkNameRight.text = CoreStringUtils.limitLength(beferPkerInfo?.nickname, 4)

        // The subject label joins the current car style name and the kemu name with no separator.
        val carStyle = CarStyleManager.getInstance().carStyle.styleName
        val kemuStyle = KemuStyleManager.getInstance().kemuStyleForDB.kemuName
        pkExamKemu.text = carStyle + kemuStyle

        pkMyScore.text = pkerInfo?.score.toString()
        pkOtherScore.text = beferPkerInfo?.score.toString()

        // The two score bars split the width by score share. A missing info counts as a score of
        // 1.
        applyWidthRatio(pkMyScoreImage, pkOtherScoreImage, pkerInfo?.score ?: 1, beferPkerInfo?.score ?: 1)

        // Elapsed values are in seconds. A missing one falls back to 1.
        val examTimeSeconds = pkerInfo?.elapsed ?: 1L
        val examBeferTimeSeconds = beferPkerInfo?.elapsed ?: 1L

        // The seconds become milliseconds for Date, and the pattern keeps only minutes and
        // seconds. The unit characters are then swapped, so 02分05秒 is shown as 02'05''.
        val examTime = DateUtils2.format(Date(1000 * examTimeSeconds), "mm分ss秒")
        pkMyTime.text = examTime.replace("分", "'").replace("秒", "''")
        val examBeferTime = DateUtils2.format(Date(1000 * examBeferTimeSeconds), "mm分ss秒")
        pkOtherTime.text = examBeferTime.replace("分", "'").replace("秒", "''")

        // The time bars use the same proportional split as the scores, with elapsed seconds
        // narrowed to Int.
        applyWidthRatio(
            pkMyTimeImage,
            pkOtherTimeImage,
            examTimeSeconds.toInt(),
            examBeferTimeSeconds.toInt()
        )

        // The win and loss branches set the same eight views, so no view keeps a stale state from
        // the other branch. The win marker shows on the left head on a win and on the right head
        // otherwise.
        if (checkPlayerWin()) {
            pkTop.setImageResource(R.drawable.jiakao_pic_pk_pkcg)
            pkWinColor.setImageResource(R.drawable.jiakao_pic_pk_pkzt)
            pkHeadLeftWin.visibility = View.VISIBLE
            pkXuanyaoButton.visibility = View.VISIBLE
            pkHeadRightWin.visibility = View.GONE
            pkFailLayout.visibility = View.GONE
            pkFailText.visibility = View.GONE
            pkBottomDesc.text = "此刻不炫耀，更待何时？"
        } else {
            pkTop.setImageResource(R.drawable.jiakao_pic_pk_pksb)
            pkWinColor.setImageResource(R.drawable.jiakao_pic_pk_pkzt_sb)
            pkHeadLeftWin.visibility = View.GONE
            pkXuanyaoButton.visibility = View.GONE
            pkHeadRightWin.visibility = View.VISIBLE
            pkFailLayout.visibility = View.VISIBLE
            pkFailText.visibility = View.VISIBLE
            pkFailText.text = "您没有获得金币，明天再战！"
            pkBottomDesc.text = "虽败犹荣，喊上好友一起来PK"
        }

        // All three buttons route to onClick, which tells them apart by view id.
        pkXuanyaoButton.setOnClickListener(this@PkResultFragment)
        pkReplayButton.setOnClickListener(this@PkResultFragment)
        pkShareButton.setOnClickListener(this@PkResultFragment)
    }

    override fun onClick(v: View?) {
        val id = v?.id

        // The xuanyao button is visible only on a win, but it shares the share flow with the
        // always-present share button.
        if (id == R.id.pk_xuanyao_button
            || id == R.id.pk_share_button
        ) {
            share()
        } else if (id == R.id.pk_replay_button) {
            // The replay starts a new PK against the same opponent and then closes this screen.
            // The replay record is written through CallalinConfig.execute afterwards.
            PracticeLauncher.startPk(activity, beferPkerInfo)
            activity?.finish()

            // The replay record uses the car and kemu styles current at click time, together with
            // the same opponent info passed to startPk.
            CallalinConfig.execute {
                val pkLauncher = PkLauncher()
                pkLauncher.recordReplay(CarStyleManager.getInstance().carStyle,
                    KemuStyleManager.getInstance().kemuStyleForDB, beferPkerInfo)
            }
        }
    }

    /**
     * Chooses the share event title and name from the win check, then attaches the stat map from
     * buildStatParams before handing off to ShareTracker.
     */
    fun share() {
        val success = checkPlayerWin()

        val eventTitle: String
        val eventName: String
        if (success) {
            eventTitle = "pk成功"
            eventName = "jiakaobaodian-PK-win"
        } else {
            eventTitle = "pk失败"
            eventName = "jiakaobaodian-PK-fail"
        }

        val params = ShareManager.Params(eventName)
        params.setExtraParams(buildStatParams())

        ShareTracker.share(params, null, eventTitle)
    }

    override fun onBackClick() {
        activity?.finish()
    }

    /**
     * Collects the stat fields for sharing: school, city, parent area, current user nickname, the
     * formatted elapsed time, and both players serialized with fastjson. The players are ordered
     * by the win check, so "winner" holds pkerInfo only when checkPlayerWin is true.
     */
    private fun buildStatParams(): Map<String, String> {
        val params = HashMap<String, String>()
        val appSetting = MyApplication.getInstance().setting
        val time = TimeFormatUtils.formatUseTime(pkerInfo?.elapsed?.toInt() ?: 1)
        val schoolName = appSetting.schoolName
        val cityName = CityManager.getInstance().currentCityName
        val areaName = CityCodeHelper.getParentArea(CityManager.getInstance().currentCityCode).areaName
        val nickName = AccountManager.getInstance().currentUser.nickname

        val winner: PkerInfo?
        val loser: PkerInfo?

        if (checkPlayerWin()) {
            winner = pkerInfo
            loser = beferPkerInfo
        } else {
            winner = beferPkerInfo
            loser = pkerInfo
        }

        params["cityName"] = cityName
        params["nickName"] = nickName
        params["provinceName"] = areaName
        params["schoolName"] = schoolName
        params["time"] = time
        params["winner"] = JSON.toJSONString(winner)
        params["loser"] = JSON.toJSONString(loser)
        params["carType"] = CarStyleManager.getInstance().carStyle.styleName
        params["examType"] = KemuStyleManager.getInstance().kemuStyleForDB.kemuName

        return params
    }

    /**
     * Sets complementary widthPercent values on two views in a PercentRelativeLayout. The left
     * share is clamped to the range 0.1 to 0.9, so neither bar disappears. For example, 30 and 70
     * give 0.3 and 0.7, while 100 and 0 give 1.0, which is capped to 0.9 for the left and about
     * 0.1 for the right.
     */
    private fun applyWidthRatio(
        leftView: View,
        rightView: View,
        myScore: Int,
        otherScore: Int
    ) {
        val percent = Math.min(
            0.9f,
            Math.max(1f * myScore / (myScore + otherScore), 0.1f)
        )
        val otherPercent = 1 - percent
        var params = leftView.layoutParams as PercentRelativeLayout.LayoutParams
        params.percentLayoutInfo.widthPercent = percent
        // Reassigning layoutParams is what makes the view request a new layout with the changed
        // percentage.
        leftView.layoutParams = params
        params = rightView.layoutParams as PercentRelativeLayout.LayoutParams
        params.percentLayoutInfo.widthPercent = otherPercent
        rightView.layoutParams = params
    }

    /**
     * Counts a show event only for a win that was not opened from the message center.
     */
    private fun trackShowEvent() {
        if (!fromMessageCenter
            && checkPlayerWin()
        ) {
            val showStatId: String
            val kemuStyle = KemuStyleManager.getInstance().kemuStyleForDB
            // KEMU_4 gets its own stat id. KEMU_1 and every other style share the same id.
            if (kemuStyle == KemuStyle.KEMU_1) {
                showStatId = "jkxckmyphbpk"
            } else if (kemuStyle == KemuStyle.KEMU_4) {
                showStatId = "jkxckmsphbpk"
            } else {
                showStatId = "jkxckmyphbpk"
            }
            StatisticsUtils2.onEvent(showStatId)
        }
    }

    /**
     * A higher score wins. On equal scores the shorter elapsed time wins, and an exact tie is a
     * loss. For example, 90 vs 90 with 300 s vs 420 s is a win. Null infos count as score 0 and
     * elapsed 0, and two null infos compare as equal scores with 0 < 0 false, so the result is a
     * loss.
     */
    private fun checkPlayerWin(): Boolean {
        return if (pkerInfo?.score == beferPkerInfo?.score) {
            (pkerInfo?.elapsed ?: 0L) < (beferPkerInfo?.elapsed ?: 0L)
        } else {
            (pkerInfo?.score ?: 0) > (beferPkerInfo?.score ?: 0)
        }
    }

    /**
     * Writes a win or lose record with both player infos and the current car and kemu styles.
     * Nothing is recorded when the screen was opened from the message center.
     */
    private fun saveResultRecord() {
        if (!fromMessageCenter) {

            // 记录考试结果
            CallalinConfig.execute {
                val pkLauncher = PkLauncher()

                if (checkPlayerWin()) {
                    pkLauncher.recordWin(CarStyleManager.getInstance().carStyle,
                        KemuStyleManager.getInstance().kemuStyleForDB, pkerInfo, beferPkerInfo)
                } else {
                    pkLauncher.recordLose(CarStyleManager.getInstance().carStyle,
                        KemuStyleManager.getInstance().kemuStyleForDB, pkerInfo, beferPkerInfo)
                }
            }
        }
    }

    /**
     * These keys are shared by the launching arguments and onSaveInstanceState, so both paths are
     * read by readArguments.
     */
    companion object {

        const val ARGUMENT_BEFER_PKER_INFO = "extra_be_pker_info"
        const val ARGUMENT_PKER_INFO = "extra_pker_info"
    }
}
