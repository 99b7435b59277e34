/*
 * A guide dialog with three buttons; each one logs an analytics event under the same group and
 * then dismisses the dialog. The download button also opens a web page for another app's package.
 * showGuide builds the dialog with no title and a full-screen style, shows it, and then logs that
 * it appeared. Listeners are bound in onActivityCreated, once the view exists.
 */
package app.syrelix

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment

class CoachAppGuideDialog : SafeDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.coach_app_guide_dialog, container)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        run {
            val rootView = view
            // If the root view or this id is missing, return@run skips only this block, so the
            // other buttons are still bound.
            val closeView: View = rootView?.findViewById<View>(R.id.close_view) ?: return@run
            closeView.setOnClickListener {
                OortBridgeUtils.onEvent("jiaxiao201605", "关闭按钮-引导弹窗", null, 0L)
                dismiss()
            }
        }

        run {
            val rootView = view
            val button: View = rootView?.findViewById<View>(R.id.button) ?: return@run
            button.setOnClickListener {
                OortBridgeUtils.onEvent("jiaxiao201605", "立即下载教练宝典-引导弹窗", null, 0L)
                // The dialog is dismissed before the page opens. If the fragment has no activity,
                // activity?. skips the launch without any error.
                dismiss()
                val myBrowserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.quarador.jiakao.android.kehuo"))
                activity?.startActivity(myBrowserIntent)
            }
        }

        run {
            val rootView = view
            val button: View = rootView?.findViewById<View>(R.id.student_button) ?: return@run
            button.setOnClickListener {
                OortBridgeUtils.onEvent("jiaxiao201605", "我是学员-引导弹窗", null, 0L)
                dismiss()
            }
        }
    }

    companion object {
        fun showGuide(fragmentManager: FragmentManager) {
            val dialog = CoachAppGuideDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jiakao_full_screen_dialog)
            dialog.show(fragmentManager,null)
            // Logged on every call to showGuide, after show has been requested.
            OortBridgeUtils.onEvent("jiaxiao201605", "引导弹窗出现次数", null, 0L);
        }
    }
}
