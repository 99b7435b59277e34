/*
 * Shows a fixed-width prompt dialog that starts booking a practice session with the user's coach.
 * Tapping the card sends a logged-out user to login, or books straight away for a logged-in user.
 * The login result comes back through a receiver that is registered in onCreate, unregistered in
 * onDestroy and checked in onResume. Booking uses the cached coach when there is one; otherwise it
 * loads the coach and books from a one-shot listener.
 */
package cn.callalin.android.mars.student.refactor.business.coach.dialog

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.ViewGroup

import app.booking.BookingNavigator
import app.booking.EventStatistics
import mycoach.CoachListener

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.student.api.po.BindCoachEntity
import cn.callalin.android.mars.student.api.po.MyCoachEntity
import cn.callalin.android.mars.student.refactor.business.coach.view.DialogVideoOrderView
import cn.callalin.android.mars.student.refactor.business.my.manager.MyCoachManager
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.utils.LoginNavigator

/**
 * 预约练车的弹窗
 */
class VideoOrderDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): VideoOrderDialogFragment {
            return VideoOrderDialogFragment()
        }
    }

    var dismissListener: DismissListener? = null
    // cleared once the booking flow starts, so onDestroy does not report a plain dismiss
    var shouldNotifyDismiss = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventStatistics.recordEvent("jiaxiao201605", "预约练车-弹窗呼出")

        val intentFilter = IntentFilter()
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED")
        // Registered on the application context rather than the fragment, so it has to be paired
        // with the unregister call in onDestroy. The filter admits only the login action.
        CallalinConfig.getContext().registerReceiver(loginReceiver, intentFilter)
    }

    override fun onResume() {
        super.onResume()
        // Set by the receiver while the login screen was in front. Resuming here continues the
        // booking the user started, and clearing the flag stops later resumes from booking again.
        if (loginReceiver.loggedIn) {
            bookCoachIfLoggedIn()
            loginReceiver.loggedIn = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.jiakao__dialog)
        val dialogVideoOrderView = DialogVideoOrderView.inflate(context)
        // The width is fixed at 290dp converted to pixels, and the height follows the content.
        dialog.setContentView(dialogVideoOrderView, ViewGroup.LayoutParams(DisplayUtils.dip2px(290f), ViewGroup.LayoutParams.WRAP_CONTENT))
        dialogVideoOrderView.ivCancel.setOnClickListener { dismiss() }
        // The whole content view starts the booking, while the cancel icon only closes the dialog.
        dialogVideoOrderView.setOnClickListener {
            EventStatistics.recordEvent("jiaxiao201605", "预约练车-预约练车点击")
            bookCoachIfLoggedIn()
        }
        return dialog
    }

    private fun bookCoachIfLoggedIn() {
        // Cleared before the login check, so even a redirect to login suppresses the dismiss
        // callback.
        shouldNotifyDismiss = false
        val accountManager = AccountManager.getInstance()
        if (!accountManager.isLogin()) {
            LoginNavigator.login(context)
        } else if (null != activity) {
            val myCoachManager = MyCoachManager
            if (myCoachManager.myCoach == null) {
                myCoachManager.loadMyCoach()
                myCoachManager.addListener(CoachLoadCallback(myCoachManager, this))
            } else {
                showBookingCourse(myCoachManager.myCoach)
            }
            // Dismissed in both branches. On the loading path the booking opens later from the
            // listener, after the dialog is already gone.
            dismiss()
        }
    }

    private fun showBookingCourse(myCoachEntity: MyCoachEntity?) {
        val bookingCourseModel = BookingCourseModel()
        // Only the first bound coach is used. With no coach, or an empty list, the booking opens
        // with a blank model.
        if (myCoachEntity != null && CollectionUtils.isNotEmpty(myCoachEntity.itemList)) {
            bookingCourseModel.transformBindCoachEntity(myCoachEntity.itemList[0] as BindCoachEntity)
        }
        BookingNavigator.book(bookingCourseModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        CallalinConfig.getContext().unregisterReceiver(loginReceiver)
        if (shouldNotifyDismiss) {
            dismissListener?.onDismiss()
        }
    }

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * One-shot bridge from MyCoachManager to booking. It books with whatever entity arrives, null
     * included, and then removes itself.
     */
    private class CoachLoadCallback(
            private val manager: MyCoachManager,
            private val fragment: VideoOrderDialogFragment
    ) : CoachListener {

        override fun onCoachLoaded(myCoachEntity: MyCoachEntity?) {
            fragment.showBookingCourse(myCoachEntity)
            manager.removeListener(this)
        }
    }

    /**
     * Only records that the login broadcast arrived; the booking itself happens in onResume.
     */
    class MyBroadcastReceiver : BroadcastReceiver() {

        var loggedIn: Boolean = false

        override fun onReceive(context: Context?, intent: Intent?) {
            if (null != intent) {
                when (intent.action) {
                    "cn.callalin.android.account.ACTION_LOGINED" -> loggedIn = true
                }
            }
        }
    }

    /**
     * Created along with the fragment, so it already exists when onCreate registers it.
     */
    var loginReceiver = MyBroadcastReceiver()
}
