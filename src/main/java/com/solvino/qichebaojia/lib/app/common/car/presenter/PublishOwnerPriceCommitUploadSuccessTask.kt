/*
 * Posted to the main thread after an invoice upload succeeds. It gives the view the uploaded URL
 * along with the local file that was sent.
 */
package com.solvino.qichebaojia.lib.app.common.car.presenter

import cn.callalin.android.core.api.ImageUploadResult

internal class PublishOwnerPriceCommitUploadSuccessTask(private val task: PublishOwnerPriceCommitUploadTask, private val result: ImageUploadResult) : Runnable {

    override fun run() {
        task.presenter.view.onUploadInvoiceSuccess(result.url, task.invoiceFile)
    }

}
