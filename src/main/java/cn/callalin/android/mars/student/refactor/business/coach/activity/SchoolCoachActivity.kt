/*
 * Opens a titled screen listing one driving school's coaches. launch writes the school id into the
 * intent, and onCreate gives all intent extras to a new SchoolCoachFragment as its arguments, so
 * the fragment finds the id under the same key.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.coach.fragment.SchoolCoachFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity
import com.quarador.jiakao.android.R

/**
 * 驾校全部教练：hosts SchoolCoachFragment for the school given by id.
 */
class SchoolCoachActivity : BaseTitleActivity() {

    companion object {
        private const val SCHOOL_ID_KEY = "school_id"

        /**
         * Exposes the extra's key, so code outside this activity reads school_id under the name
         * launch writes.
         */
        fun getSchoolIdKey(): String = SCHOOL_ID_KEY

        @JvmStatic
        fun launch(context: Context, schoolId: Long) {
            val intent = Intent(context, SchoolCoachActivity::class.java)
            intent.putExtra(SCHOOL_ID_KEY, schoolId)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs a new task, or Android refuses the start.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = SchoolCoachFragment()
        fragment.arguments = intent.extras
        showFragment(fragment)
    }

    override fun getLayoutId(): Int = R.layout.mars_student__activity_base_title

    override fun getTitleText(): String = StringUtils.getString(R.string.coach_school_coaches)
}
