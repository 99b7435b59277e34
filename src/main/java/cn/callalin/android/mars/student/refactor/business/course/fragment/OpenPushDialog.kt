/*
 * Asks the user to turn app notifications back on when the system reports them as off, and sends
 * them to this app's system details settings page if they accept. The companion's showPushDialog
 * checks the notification state, reads a count stored under the open_push key and shows the dialog
 * only while that count is below 2. onCreateView then inflates the layout, wires the close and
 * open buttons and records a display event each time the view is built.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.NotificationManagerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils
import cn.callalin.android.mars.student.refactor.common.utils.UserPrefsHelper

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment

import app.booking.EventStatistics

class OpenPushDialog : SafeDialogFragment() {
    companion object {
        private val pushKey = "open_push"

        fun getPushKey(): String = pushKey

        fun showPushDialog(fragmentManager: FragmentManager) {

            // When notifications are already enabled, nothing is read, written or shown.
            if (!NotificationManagerCompat.from(CallalinConfig.getContext()).areNotificationsEnabled()) {
                val times = UserPrefsHelper.getTimes(getPushKey())
                // Counts 0 and 1 let the dialog show, while 2 or more suppress it.
                if (times < 2) {
                    UserPrefsHelper.setTimes(getPushKey(), times)
                    OpenPushDialog().show(fragmentManager, DialogShowUtils.getClassName(OpenPushDialog::class.java))
                }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.mars_transparent_dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_open_push, container, false)

        val tvOpen = view.findViewById<View>(R.id.tv_open) as TextView
        val ivClose = view.findViewById<View>(R.id.iv_close) as ImageView

        ivClose.setOnClickListener {
            this.dismiss()
        }
        tvOpen.setOnClickListener {
            val activity = this.activity
            // The activity is null once the fragment is detached; then settings are skipped, but
            // the dialog still closes and the tap is recorded.
            if (activity != null) {
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            }
            this.dismiss()
            EventStatistics.recordEvent("jiaxiao201605", "约课-去开启-推送通知弹窗")
        }
        EventStatistics.recordEvent("jiaxiao201605", "约课-推送通知弹窗呼出")
        return view
    }
}
