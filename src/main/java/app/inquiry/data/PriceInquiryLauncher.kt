/*
 * Decides whether to open the price inquiry directly or show the sign-up dialog, based on login
 * and the shared inquiry status singleton.
 */
package app.inquiry.data

import android.support.v4.app.FragmentManager

import app.booking.InquiryEntranceHelper

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.manager.eo.InquiryStatus
import cn.callalin.android.mars.student.refactor.business.apply.fragment.SignUpDialogFragment
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager as QueryPriceManager
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils

/**
 * 描述:
 * 页面跳转统一处理
 *
 */
class PriceInquiryLauncher {

    fun launch(manager: FragmentManager?) {
        // With a null manager nothing happens, since the dialog path needs it.
        if (manager != null) {
            val status = QueryPriceManager.getInstance().status
            val login = AccountManager.getInstance().isLogin

            if (login) {
                // Only a logged-in user whose status is neither CANCEL nor NONE skips the dialog;
                // the helper then opens against whatever activity is current, not the manager's
                // host.
                if (status != InquiryStatus.CANCEL && status != InquiryStatus.NONE) {
                    //直接询价
                    InquiryEntranceHelper().checkStatusAndOpen(CallalinConfig.getCurrentActivity())
                } else {
                    //弹窗
                    showApplyDialog(manager)
                }
            } else {
                showApplyDialog(manager)
            }
        }
    }

    private fun showApplyDialog(manager: FragmentManager) {
        // The dialog gets its source from the same status singleton that was checked in launch.
        val fragment = SignUpDialogFragment.newInstance(QueryPriceManager.getInstance().source)
        fragment.show(manager, DialogShowUtils.getClassName(SignUpDialogFragment::class.java))
        fragment.isCancelable = true
    }
}
