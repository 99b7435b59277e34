/*
 * Uploads the invoice file on the thread that runs it, then posts a success or failure task to the
 * main thread. The presenter's uploadingInvoice flag is cleared in finally, so it resets on both
 * outcomes.
 */
package com.solvino.qichebaojia.lib.app.common.car.presenter

import imageupload.ImageUploadConfig
import upload.ImageUploader

import cn.callalin.android.core.utils.MainThreadUtils

import java.io.File

internal class PublishOwnerPriceCommitUploadTask(val presenter: PublishOwnerPricePresenter, val invoiceFile: File) : Runnable {

    override fun run() {
        try {
            val config = ImageUploadConfig()
            // The limit is 500 * 1024 = 512000 bytes, and images are bounded to 1280 by 720.
            config.setMaxFileSize(500 * 1024)
            config.maxWidth = 1280
            config.maxHeight = 720
            val uploader = ImageUploader(
                "koubei-image",
                "YOUR_UPLOAD_SECRET"
            )
            uploader.setConfig(config)
            val result = uploader.upload(invoiceFile)
            MainThreadUtils.post(PublishOwnerPriceCommitUploadSuccessTask(this, result))
        } catch (e: Exception) {
            e.printStackTrace()
            MainThreadUtils.post(PublishOwnerPriceCommitUploadFailTask(this, e))
        } finally {
            // The flag is cleared right after posting, so it can already be false before the
            // posted task reaches the view.
            presenter.uploadingInvoice = false
        }
    }

}
