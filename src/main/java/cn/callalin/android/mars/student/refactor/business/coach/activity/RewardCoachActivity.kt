/*
 * Hosts CoachRewardFragment and gives it the launching intent's extras as its arguments, so the
 * coach id that launch stores under coachId reaches the fragment unchanged.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.coach.fragment.CoachRewardFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.startActivityFromContext

/**
 * 打赏教练：CoachRewardFragment 读 coachIdKey 下的教练 id。
 */
class RewardCoachActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String = "打赏教练"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = CoachRewardFragment().apply {
            // The whole extras bundle is passed on, and it is null when the intent has no extras.
            arguments = intent.extras
        }
        replaceFragment(fragment)
    }

    companion object launcher {
        private const val COACH_ID_KEY = "coachId"

        /**
         * Exposed so that the fragment and Java callers, through JvmStatic, read the same key that
         * launch writes.
         */
        @JvmStatic
        fun getCoachIdKey(): String = COACH_ID_KEY

        @JvmStatic
        fun launch(context: Context, coachId: Long) {
            context.startActivityFromContext(Intent(context, RewardCoachActivity::class.java).apply {
                putExtra(COACH_ID_KEY, coachId)
            })
        }
    }
}
