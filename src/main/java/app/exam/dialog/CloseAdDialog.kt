/*
 * Shows a dialog that cannot be cancelled and asks whether to close an ad. Each of its two buttons
 * runs a callback supplied by the caller, logs a tracking event that has the ad id in its name,
 * and then dismisses the dialog. The companion's show sets the style, the id and both callbacks on
 * a new instance before it hands the dialog to DialogManager, so all of them are in place before
 * onCreateView reads them.
 */
package app.exam.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.utils.EventTracker

import dialogmanager.DialogManager

class CloseAdDialog : DialogFragment() {

    /**
     * Stays 0 until show sets it, and is put into the event names through %d, so id 3 produces an
     * event name containing "3".
     */
    private var adId: Int = 0

    private var cancelCallback: (() -> Any?)? = null
    private var confirmCallback: (() -> Any?)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.close_dialog_dialog, container, false)
        view.findViewById<View>(cn.callalin.android.pay.R.id.cancel_btn).setOnClickListener {
            cancelCallback?.invoke()
            EventTracker.onEvent("做题页_%d关广告弹窗_残忍关闭".format(adId))
            // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(cn.callalin.android.pay.R.id.ok_btn).setOnClickListener {
            confirmCallback?.invoke()
            EventTracker.onEvent("做题页_%d关广告弹窗_去看看".format(adId))
            dismissAllowingStateLoss()
        }
        return view
    }

    companion object companion {


        fun show(fragmentManager: FragmentManager, adId: Int, cancel: () -> Any?, confirm: () -> Any?) {
            var dialog = CloseAdDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jiakao__dialog)
            dialog.isCancelable = false
            dialog.adId = adId
            dialog.cancelCallback = cancel
            dialog.confirmCallback = confirm
            DialogManager.getInstance().show(dialog, fragmentManager)
        }
    }
}
