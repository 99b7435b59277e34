/*
 * Reads the target id and kind from its arguments, fetches the card in the background and binds it
 * through ShareCardPresenter. The share button stays disabled until the presenter reports that its
 * images have loaded. Sharing captures the laid-out card as a bitmap, hands it to ShareManager as
 * an image share, and then dismisses the dialog. A failed request only shows a toast, and a null
 * result leaves the share button off.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import api.CourseApi
import app.dialog.BaseDialogFragment2
import app.log.ShareListenerAdapter
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.student.refactor.business.school.model.TwoDimenCodeModel
import cn.callalin.android.mars.student.refactor.common.utils.captureLaidOutViewBitmap
import cn.callalin.android.mars.student.ui.mvp.presenter.ShareCardPresenter
import cn.callalin.android.mars.student.ui.mvp.view.ShareCardView
import cn.callalin.android.share.callalin_share_sdk.resource.ResourceFactory
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import com.quarador.jiakao.android.R
import task.ApiCallback
import task.AsyncTaskRunner

/**
 * The share card ("分享名片") of a school or a coach: loads the card with its QR code from the
 * backend, shows it, and shares it as an image once its pictures have loaded.
 */
class CourseShareDialog : BaseDialogFragment2() {
    private var id: Long = 0
    private var isSchool = false
    private lateinit var cardView: ShareCardView
    private lateinit var tvShare: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without arguments the dialog loads the card of coach 0.
        arguments?.let {
            id = it.getLong(KEY_ID)
            isSchool = it.getBoolean(KEY_IS_SCHOOL)
        }
        val view = inflater.inflate(R.layout.dialog_course_share, container, false)
        cardView = view.findViewById(R.id.share_card)
        tvShare = view.findViewById(R.id.tv_share)
        // Sharing waits for the card and its images.
        tvShare.isEnabled = false
        tvShare.setOnClickListener { shareCard() }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        loadCard()
        return view
    }

    private fun loadCard() {
        AsyncTaskRunner.execute(object : ApiCallback<TwoDimenCodeModel>() {
            override fun request(): TwoDimenCodeModel? {
                // The kind string picks the card type: Jiaxiao for a school, Coach otherwise.
                return CourseApi().getTwoDimenCode(if (isSchool) "Jiaxiao" else "Coach", id)
            }

            override fun onSuccess(data: TwoDimenCodeModel?) {
                // The answer can arrive after the dialog is gone, so it is dropped once the dialog
                // is no longer added; a null card keeps sharing off.
                if (!isAdded || data == null) return
                val presenter = ShareCardPresenter(cardView)
                // Set before bind, so a load that completes during bind still enables the button.
                presenter.onLoadComplete = { tvShare.isEnabled = true }
                presenter.bind(data)
            }

            override fun onError(code: Int, message: String?, response: ApiResponse?) {
                showLoadFailed()
            }

            override fun onException(exception: Exception) {
                showLoadFailed()
            }
        })
    }

    private fun showLoadFailed() {
        // The toast is skipped after dismissal for the same reason as in onSuccess.
        if (isAdded) {
            MainThreadUtils.toast("名片加载失败，请稍后再试")
        }
    }

    private fun shareCard() {
        val params = ShareManager.Params()
        params.setShareType(ShareType.SHARE_IMAGE)
        // The button is enabled only after loading, so by the time of capture the card has been
        // bound and its pictures reported loaded.
        params.setShareResource(ResourceFactory.fromBitmap(captureLaidOutViewBitmap(cardView)))
        ShareManager.getInstance().share(params, ShareListenerAdapter())
        dismiss()
    }

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_IS_SCHOOL = "is_school"

        /** The card of school [id] when [isSchool], else of coach [id]. */
        @JvmStatic
        fun newInstance(id: Long, isSchool: Boolean): CourseShareDialog {
            return CourseShareDialog().apply {
                // Arguments survive recreation of the fragment, unlike constructor values, so the
                // id and kind survive it too.
                arguments = Bundle().apply {
                    putLong(KEY_ID, id)
                    putBoolean(KEY_IS_SCHOOL, isSchool)
                }
            }
        }
    }
}
