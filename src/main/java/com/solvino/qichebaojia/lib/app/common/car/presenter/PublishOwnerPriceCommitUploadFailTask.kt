/*
 * Runs on the main thread after a failed invoice upload and gives the exception's message to the
 * view.
 */
package com.solvino.qichebaojia.lib.app.common.car.presenter

internal class PublishOwnerPriceCommitUploadFailTask(private val task: PublishOwnerPriceCommitUploadTask, private val error: Exception) : Runnable {

    override fun run() {
        task.presenter.view.onUploadInvoiceFailed(error.message)
    }

}
