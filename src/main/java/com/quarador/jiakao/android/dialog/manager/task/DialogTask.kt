/*
 * Contract for a task that shows one dialog when asked.
 */
package com.quarador.jiakao.android.dialog.manager.task

interface DialogTask {
    fun showDialog()
}
