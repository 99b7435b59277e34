/*
 * Routes a booking request for a course model to the right screen. book sends a logged-out user to
 * the login page and stops there. Otherwise it tries the B-school web page first and falls back to
 * the native flow only when that page is not opened. The native flow shows coach search when there
 * is no coach name, a pending-course dialog when registerStatus is 0, and the booking course
 * screen otherwise. Every launch uses the context from CallalinConfig.
 */
package app.booking

import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.activity.SearchCoachActivity
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel
import app.dialog.ConfirmDialogFragment
import com.quarador.jiakao.android.utils.LoginNavigator

object BookingNavigator {
@JvmStatic
fun book(bookingCourseModel: BookingCourseModel) {
    // 如果未登录则显示登录页
    if (!AccountManager.getInstance().isLogin) {
        LoginNavigator.login(CallalinConfig.getContext())
        return
    }
    // openBSchoolPage returns true only after launching the web page, so the native flow runs just
    // for models whose isBSchool is false.
    if (!openBSchoolPage(bookingCourseModel)) {
        openBookingPage(bookingCourseModel)
    }

}
}

private fun openBookingPage(bookingCourseModel: BookingCourseModel) {
    // The check is negated, so a null or empty coachName leads to coach search and registerStatus
    // is not looked at.
    if (!StringUtils.isNotEmpty(bookingCourseModel.coachName)) {
        // 无教练信息
        SearchCoachActivity.launch(CallalinConfig.getContext())
    } else {
        // 有教练信息
        if (bookingCourseModel.registerStatus == 0) {
            //教练未发布课程
            showCoursePendingDialog()
        } else {
            BookingCourseActivity.launch(CallalinConfig.getContext(), bookingCourseModel.coachId)
        }
    }
}

private fun openBSchoolPage(bookingCourseModel: BookingCourseModel): Boolean {
    if (!bookingCourseModel.isBSchool) {
        return false
    } else {

        // URL_MAKE_BOOKING already has a query string; appendQueryParameter adds myBook=true after
        // the existing parameters.
        val uri = Uri.parse(URL_MAKE_BOOKING).buildUpon()
        uri.appendQueryParameter(PARAM_MY_BOOK, "true")
        WebPageLauncher.launch(
            CallalinConfig.getContext(),
            HtmlExtra.Builder().setUrl(uri.build().toString()).setShowTitleBar(true).build()
        )
        return true
    }
}

private fun showCoursePendingDialog() {
    val confirmDialogFragment = ConfirmDialogFragment.create(message = "教练暂未发布课程", sureText = "邀请教练发布课程")
    // If the current activity is not a FragmentActivity, no dialog is shown and the call simply
    // returns.
    if (CallalinConfig.getCurrentActivity() is FragmentActivity) {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        confirmDialogFragment.show(activity.supportFragmentManager, "邀请教练发布课程")
        // The dialog reads sureListener when the button is clicked, so assigning it after show
        // still takes effect.
        confirmDialogFragment.sureListener = View.OnClickListener {
            //邀请教练
            WebPageLauncher.openUrl(activity,
                URL_INVITE)
            confirmDialogFragment.dismiss()
        }
    }

}
