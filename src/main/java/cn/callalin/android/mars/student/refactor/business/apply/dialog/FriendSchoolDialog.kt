/*
 * Shows a dialog that invites the user to look at friends' schools. The close icon dismisses it
 * and records an event. The look button first asks for READ_CONTACTS on the current activity; only
 * when that is granted does openFriendSchoolPage open a fixed web page in ContactH5Activity,
 * record an event and dismiss. ApplyPopupController creates it through newInstance.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.common.contact.ContactH5Activity
import cn.callalin.android.mars.student.refactor.common.utils.DefaultPermissionCallback
import cn.callalin.android.mars.student.refactor.common.utils.PermissionRequestHelper
import com.quarador.jiakao.android.R
import app.dialog.BaseDialogFragment2
import app.booking.EventStatistics

class FriendSchoolDialog : BaseDialogFragment2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_friend_school, container, false)
        (view.findViewById<View>(R.id.iv_close) as ImageView).setOnClickListener {
            dismiss()
            // The event is recorded after dismiss, still inside the same click.
            EventStatistics.recordEvent("jiaxiao201605", "看好友驾校-取消")
        }
        (view.findViewById<View>(R.id.tv_look) as TextView).setOnClickListener {
            // The permission request goes to CallalinConfig's current activity, not this dialog's
            // context. Only the granted case is overridden; every other outcome is left to
            // DefaultPermissionCallback with the given text.
            PermissionRequestHelper.requestPermission(CallalinConfig.getCurrentActivity(), "android.permission.READ_CONTACTS", object : DefaultPermissionCallback("请打开读取通讯录权限！") {
                override fun onPermissionGranted(message: String?) {
                    openFriendSchoolPage()
                }
            })
        }
        return view
    }

    private fun openFriendSchoolPage() {
        val link = "https://share.example/friend-school/?" + "shareProduct=app&" + "shareKey=friend-school&" + "placeKey=friend-school"

        val context = context
        // When the dialog is detached, context is null and no page opens, but the event and
        // dismiss below still run.
        if (context != null) {
            val htmlExtra = HtmlExtra.Builder()
                .setUrl(link).build()

            ContactH5Activity.start(context, htmlExtra)
        }
        EventStatistics.recordEvent("jiaxiao201605", "看好友驾校-去看看")
        dismiss()
    }

    companion object {
        /**
         * Takes no arguments and does the same as calling the constructor.
         */
        fun newInstance(): FriendSchoolDialog {
            return FriendSchoolDialog()
        }
    }
}
