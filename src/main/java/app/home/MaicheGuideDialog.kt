/*
 * Shows a guide dialog over a screen that is neither dimmed nor blurred, and links it to a
 * GuideView overlay on another view. showMaicheGuide builds a non-cancelable instance and shows
 * it. The caller then passes the view to highlight to showGuideOnLayout, which creates the overlay
 * after layout. The overlay is stored in guideView, the shared state that lets the close button
 * remove the dialog and the overlay together.
 */
package app.home

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

import cn.callalin.android.core.config.CallalinConfig

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import com.quarador.jiakao.android.ui.common.GuideView

class MaicheGuideDialog : SafeDialogFragment() {

    /**
     * Null until showGuideOnLayout's listener fires, so a close click before then only dismisses
     * the dialog.
     */
    var guideView: GuideView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.jiakao__dialog)
        val view = View.inflate(context, R.layout.dialog_main_maiche_guide, null)
        bindCloseListener(view)
        dialog.setContentView(view)
        // Clearing both flags leaves the screen behind the dialog fully visible, with no blur and
        // no dim.
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    private fun bindCloseListener(view: View?) {
        view?.run {
            findViewById<View>(R.id.main_maiche_guide_close)?.setOnClickListener {
                this@MaicheGuideDialog.dismiss()
                guideView?.dismiss()
            }
        }
    }

    fun showGuideOnLayout(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                guideView = GuideView(CallalinConfig.getCurrentActivity())
                guideView?.apply {
                    setType(0)
                    setBg(null)
                    show(CallalinConfig.getCurrentActivity(), view, "")
                }
                // Removing the listener after its first call keeps it to one GuideView per call.
                // Left in place, each later layout pass would build and show another one.
                view.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }

        })
    }

    companion object {
        @JvmStatic
        fun showMaicheGuide(fragmentManager: FragmentManager):MaicheGuideDialog{
            val dialog = MaicheGuideDialog()
            // Back presses and outside touches cannot close it, so the user closes it with the
            // close button, which also removes the overlay.
            dialog.isCancelable = false
            dialog.show(fragmentManager, null)
            return dialog
        }
    }
}
