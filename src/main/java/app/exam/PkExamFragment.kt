/*
 * Shows the entry page for a PK exam against one opponent. The opponent's PkerInfo is read from
 * the saved state or the arguments, and fillViews fills the page from it. Each side gets an avatar
 * and a shortened name, and the page shows the car style with the subject, the opponent's rank and
 * score, and rule text. The rule text is built from buildExamInfo and the current car style. The
 * start button records an event, launches the PK practice with the same PkerInfo and finishes the
 * activity. It then queues PkLauncher.handlePkStart through CallalinConfig.execute.
 */
package app.exam

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.synchronization.style.CarStyle
import style.CarStyleManager
import style.KemuStyleManager
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.core.CoreStringUtils
import com.quarador.jiakao.android.exam.data.PkerInfo
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher
import com.quarador.jiakao.android.utils.EventTracker
import pk.PkLauncher

class PkExamFragment : ExamLoginBase() {

    /**
     * Stays null when neither bundle holds "extra_pk_info"; fillViews then leaves the layout
     * unfilled.
     */
    private var pkerInfo: PkerInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.pk_exam_login_new
    }

    override fun getStatName(): String {
        return "PK考试首页"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The saved state bundle wins over the arguments when it holds the key; if neither holds
        // it, pkerInfo stays null.
        pkerInfo = (savedInstanceState?.takeIf { it.containsKey("extra_pk_info") } ?: arguments)?.getParcelable("extra_pk_info")
        fillViews()
    }

    private fun fillViews() {
        pkerInfo ?: return

        val kemu = findViewById(R.id.pk_kemu) as TextView
        val rank = findViewById(R.id.pk_rank_text) as TextView
        val score = findViewById(R.id.pk_score_text) as TextView
        val btnPk = findViewById(R.id.pk_start_button)
        val nameLeft = findViewById(R.id.pk_name_left) as TextView
        val nameRight = findViewById(R.id.pk_name_right) as TextView
        val headLeft = findViewById(R.id.pk_head_left) as CallalinCircleImageView
        val headRight = findViewById(R.id.pk_head_right) as CallalinCircleImageView
        val ruleTitle = findViewById(R.id.pk_rule) as TextView

        val user = AccountManager.getInstance().getCurrentUser()
        headLeft.displayImage(user.avatar, 0)
        // pkerInfo is a mutable property, so the compiler cannot smart-cast it after the early
        // return, and these reads still use safe calls.
        headRight.displayImage(pkerInfo?.avatar, 0)
        // Both names go through limitLength with a limit of 4, so long nicknames do not crowd the
        // layout.
        nameLeft.text = CoreStringUtils.limitLength(user.nickname, 4)
        nameRight.text = CoreStringUtils.limitLength(pkerInfo?.nickname, 4)

        val myCarStyle = CarStyleManager.getInstance().carStyle
        val recommendCar = myCarStyle.styleName // 动态展示车型
        val kemuName = KemuStyleManager.getInstance().getKemuStyleForDB().kemuName // 动态展示科目

        kemu.text = "$recommendCar$kemuName"
        rank.text = "第${pkerInfo?.rank}名"
        score.text = "${pkerInfo?.score}分"

        val carStyle = CarStyleManager.getInstance().carStyle
        val ruleBuilder = StringBuilder()
        // The rule text opens with the exam's time text followed by "内，"; the scoring sentence and
        // the full-marks clause come after it.
        val examInfo = buildExamInfo()
        ruleBuilder.append(examInfo.timeText + "内，")
        // Freight and passenger car styles get fixed text: 1 point for a single-choice question
        // and 2 for a multiple-choice one. Every other style formats examInfo.score into the
        // sentence, so a score of 2 gives "每做对1道题得2分".
        if (carStyle == CarStyle.HUO_YUN || carStyle == CarStyle.KE_YUN) {
            //货运，客运
            ruleBuilder.append("每做对1道单选题得1分，多选题得2分，以得分高的获胜;如果得分相同，用时短的获胜")
        } else {
            //其他情况
            ruleBuilder.append(
                String.format(
                    "每做对1道题得%d分，以得分高的获胜;如果得分相同，用时短的获胜",
                    examInfo.score
                )
            )
        }
        // This check is separate from the one above, so HUO_YUN and KE_YUN still end with the
        // 100-point clause; only WEI_XIAN gets 90.
        if (carStyle == CarStyle.WEI_XIAN) {
            ruleBuilder.append(",满分90分。")
        } else {
            ruleBuilder.append(",满分100分。")
        }
        ruleTitle.text = ruleBuilder

        btnPk.setOnClickListener {
            // This kemu shadows the TextView of the same name in this scope.
            val kemu = KemuStyleManager.getInstance().getKemuStyleForDB()
            EventTracker.onEvent("pk页面-${kemu.kemuName}-现在开始")

            PracticeLauncher.launchPk(activity, pkerInfo)
            // The activity is finished right after the launch, so the user does not come back to
            // this page.
            activity?.finish()
            // The car style and subject are read again when the task runs, not captured at click
            // time.
            CallalinConfig.execute {
                PkLauncher().handlePkStart(
                    CarStyleManager.getInstance().carStyle,
                    KemuStyleManager.getInstance().getKemuStyleForDB(),
                    pkerInfo
                )
            }

        }
    }
}
