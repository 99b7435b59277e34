/*
 * Screen that shows bus route pictures. launch stores an ArrayList of Image under extraPicListKey,
 * and onCreate gives the extras to SchoolBusFragment.newInstance. Unlike the Mars-based screens,
 * it extends BaseTitleActivity and supplies its own layout id.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.comment.model.Image
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolBusFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

import com.quarador.jiakao.android.R

class SchoolBusActivity : BaseTitleActivity() {

    override fun getTitleText(): String {
        return "班车路线"
    }

    override fun getLayoutId(): Int {
        return R.layout.mars_student__activity_base_title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        replaceFragment(SchoolBusFragment.newInstance(intent.extras))
    }

    companion object Launcher {
        private val EXTRA_PIC_LIST = "extraPicList"

        val extraPicListKey: String
            get() = EXTRA_PIC_LIST

        fun launch(context: Context, list: ArrayList<Image>) {
            val intent = Intent(context, SchoolBusActivity::class.java)
            // The list goes through the Serializable putExtra overload, because ArrayList
            // implements Serializable.
            intent.putExtra(extraPicListKey, list)
            context.startActivity(intent)
        }
    }
}
