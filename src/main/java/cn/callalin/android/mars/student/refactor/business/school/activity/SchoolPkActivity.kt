/*
 * Screen for comparing schools. launch optionally attaches a JiaXiaoDetail, onCreate hands the
 * extras to SchoolPkFragment as arguments, and activity results are forwarded to that fragment.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolPkFragment
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.startActivityFromContext

import kotlin.jvm.JvmOverloads

class SchoolPkActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String {
        return "驾校对比"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = SchoolPkFragment()
        fragment.arguments = intent.extras
        replaceFragment(fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment field is assigned in onCreate, which runs before any result is delivered
        // here.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object Launcher {
        private val EXTRA_JIAXIAO_DETAIL = "jiaxiaoDetail"

        val jiaxiaoDetailKey: String
            get() = EXTRA_JIAXIAO_DETAIL

        /**
         * JvmOverloads adds a Java overload that takes only the context. With a null detail no
         * extra is written, so the fragment finds no jiaxiaoDetailKey entry.
         */
        @JvmOverloads
        fun launch(context: Context, detail: JiaXiaoDetail? = null) {
            val intent = Intent(context, SchoolPkActivity::class.java)
            if (detail != null) {
                intent.putExtra(jiaxiaoDetailKey, detail)
            }
            context.startActivityFromContext(intent)
        }
    }
}
