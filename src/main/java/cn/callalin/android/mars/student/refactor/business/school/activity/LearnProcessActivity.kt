/*
 * Screen that shows a procedure detail fragment under a fixed title. launch packs a
 * BaomingProcedureDetailModel into the intent under modelKey, and onCreate hands the whole extras
 * bundle to the fragment as its arguments.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.school.fragment.ProcedureDetailFragment
import cn.callalin.android.mars.student.refactor.business.school.model.BaomingProcedureDetailModel
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.startActivityFromContext

class LearnProcessActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String {
        return "学车流程"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = ProcedureDetailFragment()
        // The arguments are set before replaceFragment, so they are already in place when the
        // fragment is added.
        fragment.arguments = intent.extras
        replaceFragment(fragment)
    }

    companion object Launcher {
        val modelKey = "model"
        fun launch(context: Context, model: BaomingProcedureDetailModel) {
            val intent = Intent(context, LearnProcessActivity::class.java)
            intent.putExtra(modelKey, model)
            context.startActivityFromContext(intent)
        }
    }
}
