/*
 * Hosts the screen for writing a comment and hands the work to SendCommentPresenter. onInflated
 * reads the ExtraCommentData argument, chooses a RatingBarAction strategy from it, builds the
 * presenter and binds the data. onActivityResult later passes images returned under
 * REQUEST_CODE_SELECT_IMAGE to that same presenter.
 */
package cn.callalin.android.mars.student.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.asynclist.BaseFragment2
import cn.callalin.android.mars.student.refactor.business.comment.view.FragmentSendCommentView
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.mvp.presenter.SendCommentPresenter
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import com.quarador.jiakao.android.R
import app.rating.ImagePickerRatingAction
import app.rating.RatingBarAction
import app.rating.ResetRatingAction
import app.booking.EventStatistics

class SendCommentFragment : BaseFragment2() {

    companion object Factory {
        /**
         * The setter is private, so other classes can only read this code, and JvmStatic exposes
         * it to Java callers as a static member.
         */
        @JvmStatic
        var REQUEST_CODE_SELECT_IMAGE = 0x1
            private set
    }

    private lateinit var view: FragmentSendCommentView
    /**
     * Created in onInflated, so onActivityResult relies on inflation having happened first.
     */
    private lateinit var presenter: SendCommentPresenter

    override fun getLayoutResId(): Int = R.layout.fragment_send_comment

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        // Null when the fragment has no arguments, and that case falls back to ResetRatingAction.
        val commentData: ExtraCommentData? = arguments?.run {
            getSerializable(SendCommentActivity.launcher.extraCommentDataKey) as ExtraCommentData
        }

        view = contentView.findViewById(cn.callalin.android.saturn.R.id.view)
        val strategy = chooseImageStrategy(commentData)
        presenter = SendCommentPresenter(view, this, strategy)
        presenter.bindComment(commentData)

        EventStatistics.recordEvent("jiaxiao201605", "页面-发表评价页")
    }

    /**
     * ImagePickerRatingAction is used only when data is present and isToSendImage is true; both
     * other cases use ResetRatingAction.
     */
    private fun chooseImageStrategy(commentData: ExtraCommentData?): RatingBarAction {
        return when {
            commentData == null -> ResetRatingAction()
            commentData.isToSendImage -> ImagePickerRatingAction()
            else -> ResetRatingAction()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            // A cancelled or empty result leaves the screen through onBackPressed instead of
            // staying on it.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val selectedImages = data.getStringArrayListExtra("image_selected")
                presenter.setSelectedImages(selectedImages)
            } else {
                activity?.onBackPressed()
            }
        }
    }

    override fun getStatName(): String = "发表评价"
}
