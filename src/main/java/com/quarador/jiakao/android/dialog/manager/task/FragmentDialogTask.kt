/*
 * Shows a DialogFragment on the main thread and reports to DialogManager when the dialog is gone.
 * An observer on the fragment's lifecycle calls dismissDialog when the fragment is destroyed. A
 * null fragment or manager, or an IllegalStateException from show, calls it straight away instead.
 */
package com.quarador.jiakao.android.dialog.manager.task

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import cn.callalin.android.core.utils.MainThreadUtils
import dialogmanager.DialogManager

class FragmentDialogTask(
    private val dialogFragment: DialogFragment?,
    private val fragmentManager: FragmentManager?
) : DialogTask {
    override fun showDialog() {
        if (fragmentManager != null && dialogFragment != null) {
            // The dialog being destroyed counts as the dialog being gone
            dialogFragment.lifecycle.addObserver(GenericLifecycleObserver { source, event ->
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        DialogManager.getInstance().dismissDialog()
                    }
                    else -> {}
                }
            })
            // show runs later on the main thread, so its IllegalStateException can only be caught
            // inside this posted block.
            MainThreadUtils.post {
                try {
                    dialogFragment.show(fragmentManager, null)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    DialogManager.getInstance().dismissDialog()
                }
            }
        } else {
            DialogManager.getInstance().dismissDialog()
        }
    }
}
