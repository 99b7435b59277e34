/*
 * Shows ShareCommentFragment in a screen with a close button on the right. launch puts a
 * ShareCommentModel into the intent extras. onCreate passes the whole extras bundle to the
 * fragment. When the close button is tapped, the screen goes back and records a statistics event
 * chosen by whether the model is a school.
 */
package cn.callalin.android.mars.student.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.booking.EventStatistics
import cn.callalin.android.mars.student.refactor.common.activity.BaseRightCloseActivity
import cn.callalin.android.mars.student.ui.fragment.ShareCommentFragment
import cn.callalin.android.mars.student.ui.model.ShareCommentModel
import com.quarador.jiakao.android.R

class ShareCommentActivity : BaseRightCloseActivity() {
    // <editor-fold desc="Launcher">
    companion object launcher {
        val modelKey = "model"

        fun launch(model: ShareCommentModel, context: Context) {
            val intent = Intent(context, ShareCommentActivity::class.java)
            intent.putExtra(modelKey, model)
            context.startActivity(intent)
        }
    }


    // </editor-fold>

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        val bundle = intent.extras
        // The bundle is read once before the listener is set, so the click handler checks the same
        // extras the fragment receives.
        rightView.setOnClickListener {
            onBackPressed()
            if (bundle.getSerializable(ShareCommentActivity.modelKey) != null && bundle.get(ShareCommentActivity.modelKey) is ShareCommentModel) {
                var model = bundle.get(ShareCommentActivity.modelKey)
                // When isSchool is true, the school-share close event is recorded; when it is
                // false, the coach-share close event is recorded.
                if ((model as ShareCommentModel).isSchool) {
                    EventStatistics.recordEvent("jiaxiao201605", "评价-关闭-驾校分享评价页")
                } else {
                    EventStatistics.recordEvent("jiaxiao201605", "评价-关闭-教练分享评价页")
                }
            }
        }

        fragment = ShareCommentFragment()
        fragment.arguments = bundle
        showFragment(fragment)
    }

    /**
     * Replaces the base class layout with the standard titled-activity layout.
     */
    override fun getLayoutId(): Int = R.layout.mars_student__activity_base_title
    override fun getTitleText(): String = "分享评价"

}
