/*
 * Dialog fragment base whose show and dismiss still work after the host's state has been saved.
 */
package com.quarador.jiakao.android.dialog

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

/**
 * DialogFragment的show或者dismiss方法存在crash，使用这个类进行基类替换，避免此类问题
 *
 */
open class SafeDialogFragment : DialogFragment() {
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // If the normal show throws, the fragment is added by hand and committed allowing
            // state loss, so the add may not survive a state restore.
            manager?.beginTransaction()
                ?.apply {
                    add(this@SafeDialogFragment, tag)
                }
                ?.commitAllowingStateLoss()
        }
    }

    override fun dismiss() {
        super.dismissAllowingStateLoss()
    }
}
