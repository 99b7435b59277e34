/*
 * Validates an owner-price entry and submits it. verify returns the message of the first failing
 * check, or null when every check passes. It also reads uploadingInvoice, which commit sets before
 * starting an upload and the upload task clears. With an invoice file, commit only starts the
 * upload and the outcome reaches the view through the upload tasks. Without a file, commit sends
 * the entity directly.
 */
package com.solvino.qichebaojia.lib.app.common.car.presenter

import android.text.TextUtils

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils

import com.solvino.qichebaojia.lib.app.base.BasePresenter
import com.solvino.qichebaojia.lib.app.common.car.view.IPublishOwnerPriceView
import com.solvino.qichebaojia.lib.model.entity.PublishOwnerPriceEntity
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.PublishOwnerPriceRequester

import java.io.File

class PublishOwnerPricePresenter : BasePresenter<IPublishOwnerPriceView>() {

    /**
     * This flag is shared with PublishOwnerPriceCommitUploadTask, which resets it on a background
     * thread.
     */
    internal var uploadingInvoice: Boolean = false

    /**
     * The checks run in a fixed order, so only the earliest problem is reported; for example,
     * modelId 0 returns the first message whatever else is wrong.
     */
    fun verify(model: PublishOwnerPriceEntity, invoiceFile: File?): String? {
        if (model.modelId <= 0) {
            return "请选择购买车型"
        }
        if (model.buyDate <= 0) {
            return "请选择购买时间"
        }
        if (model.barePrice <= 0) {
            return "请输入裸车价"
        }
        // The return inside this inline forEach exits verify itself. A pair must have both key and
        // value or neither, so a fully empty pair passes.
        model.other?.forEach {
            val hasKey = !TextUtils.isEmpty(it.key)
            val hasValue = !TextUtils.isEmpty(it.value)
            if (hasKey && !hasValue) {
                return "请填写花费项的价格"
            } else if (!hasKey && hasValue) {
                return "请填写花费项的名称"
            }
        }
        if (StringUtils.isEmpty(model.cityCode)) {
            return "请选择购买地点"
        }
        if (model.dealerId == null) {
            return "请选择购买经销商"
        }
        // Only the values 1, 2 and 3 are accepted.
        if (model.serviceEvaluation < 1 || model.serviceEvaluation > 3) {
            return "请选择经销商购车满意度"
        }
        // The invoice checks apply only when no invoiceUrl is set. A local file is then required,
        // and its upload must have finished.
        if (StringUtils.isEmpty(model.invoiceUrl)) {
            if (invoiceFile == null) {
                return "请上传发票"
            } else if (uploadingInvoice) {
                return "图片未上传完成，请稍等"
            }
        }
        return null
    }

    fun commit(model: PublishOwnerPriceEntity, invoiceFile: File?) {
        // Setting the flag before execute means a verify call made during the upload reports that
        // it is still in progress.
        if (invoiceFile != null) {
            uploadingInvoice = true
            CallalinConfig.execute(PublishOwnerPriceCommitUploadTask(this, invoiceFile))
        } else {
            // Network errors and API failures both go to onCommitFailed; the error code is
            // dropped.
            PublishOwnerPriceRequester(model).request(object : McbdRequestCallback<Void>() {
                override fun onNetError(msg: String?) {
                    view.onCommitFailed(msg)
                }

                override fun onApiSuccess(response: Void?) {
                    view.onCommitSuccess()
                }

                override fun onFailLoaded(errorCode: Int, msg: String?) {
                    view.onCommitFailed(msg)
                }
            })
        }
    }

}
