/*
 * Shows a plain Dialog on the main thread and reports to DialogManager when it is gone. Before
 * showing, the window's callback is wrapped so that detaching the window calls dismissDialog. A
 * dialog with no window, or a BadTokenException from show, reports the dismissal at once.
 */
package com.quarador.jiakao.android.dialog.manager.task

import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import cn.callalin.android.core.utils.MainThreadUtils
import dialogmanager.DialogManager
import dialogmanager.WindowCallbackDelegate

class PlainDialogTask(private val dialog: Dialog?): DialogTask {
    override fun showDialog() {
        if (dialog?.window == null) {
            DialogManager.getInstance().dismissDialog()
        } else {
            val delegate = dialog.window.callback
            dialog.window.callback = WindowCallbackWrapper(delegate, delegate)
            MainThreadUtils.post {
                try {
                    dialog.show()
                } catch (e: WindowManager.BadTokenException) {
                    e.printStackTrace()
                    DialogManager.getInstance().dismissDialog()
                }
            }
        }
    }


    /**
     * Window callback that, after the base onDetachedFromWindow behaviour, reports the dialog as
     * dismissed to DialogManager.
     */
    class WindowCallbackWrapper(private val delegate: Window.Callback, callback: Window.Callback) :
        WindowCallbackDelegate(callback) {

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            DialogManager.getInstance().dismissDialog()
        }
    }
}
