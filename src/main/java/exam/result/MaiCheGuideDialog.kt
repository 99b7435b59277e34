/*
 * Shows a full-width guide dialog with a close view and two choices; each choice logs an event
 * tagged with source and opens a URL taken from string resources. The companion show sets source,
 * hands the fragment to DialogManager, makes it non-cancelable and stores the shown flag.
 * ExamResultDialogManager.tryShowGuide checks that flag before showing the guide again.
 */
package exam.result

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.activity.ActivityLauncher
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ScreenUtils
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import com.quarador.jiakao.android.utils.EventTracker
import dialogmanager.DialogManager

/**
 * 买车引流弹窗
 */
class MaiCheGuideDialog : SafeDialogFragment() {

    /**
     * This is the prefix for the event names; the companion show sets it to the page that
     * triggered the guide.
     */
    var source: String = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.jiakao__dialog)
        val view = View.inflate(context, R.layout.dialog_maiche_guide, null)
        setupViews(view)
        // Width is the screen width in pixels, and -1 is MATCH_PARENT for the height.
        dialog.setContentView(view, ViewGroup.LayoutParams(ScreenUtils.getDisplayMetrics().widthPixels, -1))
        return dialog
    }

    private fun setupViews(root: View) {
        val withCar = root.findViewById<TextView>(R.id.maiche_dialog_with_car)
        val withoutCar = root.findViewById<TextView>(R.id.maiche_dialog_without_car)
        val close = root.findViewById<View>(R.id.maiche_dialog_close)
        close.setOnClickListener { dismiss() }
        withCar.setOnClickListener {
            EventTracker.onEvent(source + "-买车引流弹窗-有车")
            ActivityLauncher.openUrl(CallalinConfig.getContext().getString(R.string.maiche_perlian_url))
            dismiss()
        }
        withoutCar.setOnClickListener {
            EventTracker.onEvent(source + "-买车引流弹窗-没车")
            ActivityLauncher.openUrl(CallalinConfig.getContext().getString(R.string.maiche_select_car_url))
            dismiss()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, source: String) {
            val dialog = MaiCheGuideDialog()
            dialog.source = source
            DialogManager.getInstance().show(dialog, fragmentManager)
            // Because it is not cancelable, only the close view or one of the two choices
            // dismisses it.
            dialog.isCancelable = false
            // CAUTION 确保显示过后一定要保存已显示的标识！
            ExamResultDialogManager.markMaiCheShown()
        }
    }
}
