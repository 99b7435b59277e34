/*
 * Screen hosting a picture list fragment. launch writes id, idType, canReport and title into the
 * intent, and onCreate passes the extras straight to PicRecyclerViewFragment.newInstance. The key
 * getters expose the private key names so the reading side can use the same strings.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.school.fragment.PicRecyclerViewFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

class PicRecyclerViewActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String {
        return "图片列表"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(PicRecyclerViewFragment.newInstance(intent.extras))
    }

    companion object Launcher {
        private val EXTRA_ID = "id"
        private val EXTRA_ID_TYPE = "idType"
        private val EXTRA_CAN_REPORT = "canReport"
        private val EXTRA_TITLE = "title"

        val idKey: String
            get() = EXTRA_ID
        val idTypeKey: String
            get() = EXTRA_ID_TYPE
        val canReportKey: String
            get() = EXTRA_CAN_REPORT
        val titleKey: String
            get() = EXTRA_TITLE

        fun launch(context: Context, id: Long, idType: Int, canReport: Boolean, title: String) {
            val intent = Intent(context, PicRecyclerViewActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(idKey, id)
            intent.putExtra(idTypeKey, idType)
            intent.putExtra(canReportKey, canReport)
            intent.putExtra(titleKey, title)
            context.startActivity(intent)
        }
    }
}
