/*
 * Shows a dialog that pays for a coach gift: it reads a GiftModel from its arguments, lets the
 * user pick payType 1 (only offered when WeChat is installed) or payType 2, and requires the
 * agreement checkbox before sending the gift request. The payment outcome arrives later as local
 * broadcasts, which the inner receiver registered in onCreateView turns into method calls. Success
 * closes this dialog and opens ShareGiftDialogFragment. Failure or cancel asks the user to
 * confirm, then checks the payment with checkPaySuccess. The receiver is unregistered in
 * onDestroy.
 */
package cn.callalin.android.mars.student.refactor.business.coach.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import api.CoachApi
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel
import cn.callalin.android.mars.student.refactor.business.coach.view.DialogPayView
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.mars.student.refactor.common.utils.isWeChatInstalled
import cn.callalin.android.mars.student.refactor.common.utils.requestWithCallback
import app.dialog.BaseDialogFragment2 as BaseDialogFragment
import app.dialog.ConfirmDialogFragment

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.utils.EventTracker

/**
 * 这是一个支付对话框
 */
class PayDialogFragment : BaseDialogFragment() {

    companion object {

        private val modelKey = "model"


        /**
         * Stores the model under getArgKey() so that onCreateView can read it back from the
         * arguments.
         */
        fun newInstance(giftModel: GiftModel): PayDialogFragment {
            val bundle = Bundle()
            bundle.putSerializable(getArgKey(), giftModel)
            val dialog = PayDialogFragment().apply {
                arguments = bundle
            }
            return dialog
        }

        /**
         *  获取arg的key
         */
        fun getArgKey(): String = modelKey
    }

    private lateinit var view: DialogPayView

    private lateinit var broadcastReceiver: PayBroadcastReceiver

    /**
     * Filled from the arguments in onCreateView; if it stays null, paying and the payment check do
     * nothing.
     */
    var giftModel: GiftModel? = null
    /**
     * Holds 1 or 2 and starts at 1. It switches to 2 when WeChat is missing or when rlZhifubao is
     * tapped, and it is passed to sendGift as the pay type.
     */
    var payType = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.dialog_pay, container, false) as DialogPayView
        arguments?.let {
            this.giftModel = it.getSerializable(getArgKey()) as GiftModel
        }
        view.loadingView.tv.text = "正在支付中..."
        view.tvUserAgreement.text = TextFormatUtils.fromHtmlText("已同意<font color=\"#1da1d5\">《驾考宝典用户协议》</font>")
        // When WeChat is installed, its row is shown and preselected with payType 1. Otherwise
        // that row is hidden and payType 2 becomes the default, so the preselected method is
        // always one that is offered.
        context?.let {
            if (isWeChatInstalled(it)) {
                view.tvWeixin.isSelected = true
                view.rlWeixin.visibility = View.VISIBLE
                view.rlWeixin.setOnClickListener {
                    if (payType != 1) {
                        view.tvWeixin.isSelected = true
                        view.tvZhifubao.isSelected = false
                        payType = 1
                    }
                }
            } else {
                view.tvZhifubao.isSelected = true
                payType = 2
                view.rlWeixin.visibility = View.GONE
            }
        }

        view.rlZhifubao.setOnClickListener {
            if (payType != 2) {
                view.tvZhifubao.isSelected = true
                view.tvWeixin.isSelected = false
                payType = 2
            }
        }

        // The agreement checkbox is set to checked further down, so paying works unless the user
        // unticks it.
        view.tvPay.setOnClickListener {
            if (view.ivSelect.isSelected) {
                makeSureToPay()
            } else {
                MainThreadUtils.toast("请阅读并同意用户协议！")
            }
        }

        view.ivClose.setOnClickListener { dismiss() }

        view.ivSelect.isSelected = true
        view.ivSelect.setOnClickListener { view.ivSelect.isSelected = !view.ivSelect.isSelected }

        view.tvUserAgreement.setOnClickListener {
            WebPageLauncher.open(context, "https://share.example/agreement-policy/fuwu-xieyi.html", "用户协议")
            EventTracker.onEvent("用户协议")
        }

        // Registering with the local broadcast manager lets in-app pay results reach
        // PayBroadcastReceiver; the matching unregister happens in onDestroy.
        registerPayReceiver()
        return view
    }

    private fun registerPayReceiver() {
        broadcastReceiver = PayBroadcastReceiver()
        val filter = IntentFilter().apply {
            // Exactly these five actions pass the filter, so the receiver's else branch only ever
            // sees the network-error action.
            addAction("cn.callalin.android.pay.ACTION_PAY_SUCCESS")
            addAction("cn.callalin.android.pay.ACTION_PAY_FAILURE")
            addAction("cn.callalin.android.pay.ACTION_PAY_CANCELED")
            addAction("cn.callalin.android.pay.ACTION_PAY_PROCESSING")
            addAction("cn.callalin.android.pay.ACTION_NETWORK_ERROR")
        }
        context?.let {
            LocalBroadcastManager.getInstance(it)
                    .registerReceiver(broadcastReceiver, filter)
        }
    }

    private fun makeSureToPay() {
        // Needs both an attached activity and a loaded model; otherwise the tap is ignored without
        // any feedback.
        if (activity != null) {
            giftModel?.let { model ->
                view.loadingView.show(this)
                // The first lambda sends the gift request with the chosen payType. The second
                // lambda gets its result and toasts a failure on null, and the third lambda also
                // hides the loading view. None of these callbacks calls onPaySuccess; completion
                // is reported through the broadcasts.
                requestWithCallback({
                    CoachApi().sendGift(activity, model.coachId, model.id, payType)
                }, {
                    if (it == null) {
                        MainThreadUtils.toast("打赏教练失败！")
                    }
                    view.loadingView.dismiss(this)
                }, {
                    view.loadingView.dismiss(this)
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(broadcastReceiver)
        }
    }

    /**
     * 支付成功
     */
    private fun onPaySuccess() {
        view.loadingView.dismiss(this)
        MainThreadUtils.toast("支付成功！")
        // The share dialog is shown before this dialog is dismissed, while this fragment's
        // fragmentManager is still usable.
        ShareGiftDialogFragment.newInstance(this.giftModel)
                .show(fragmentManager, "支付分享")
        this.dismiss()
    }

    private fun showConfirmDialog() {
        view.loadingView.dismiss(this)
        // Reached on failure or cancel. The sure button leads to sendMakeSureRequest, and no
        // cancel listener is set here.
        val confirmDialog = ConfirmDialogFragment.create(message = "请确认支付是否已完成",
                cancelText = "未完成，重新购买", sureText = "已完成支付")
        confirmDialog.show(fragmentManager, "确认支付完成")
        confirmDialog.sureListener = View.OnClickListener {
            confirmDialog.dismiss()
            sendMakeSureRequest()
        }
    }

    private fun sendMakeSureRequest() {
        giftModel?.let { model ->
            requestWithCallback({
                CoachApi().checkPaySuccess(model.id)
            }, {
                // The result is a nullable Boolean, so both null and false count as not paid. In
                // that case both buttons only dismiss the notice, which leaves the pay dialog open
                // for another attempt.
                if (it != null && it) {
                    onPaySuccess()
                } else {
                    val confirmDialog = ConfirmDialogFragment.create(message = "检测到您还未完成支付",
                            cancelText = "放弃支付", sureText = "继续支付")
                    confirmDialog.show(fragmentManager, "未完成支付")
                    confirmDialog.sureListener = View.OnClickListener {
                        confirmDialog.dismiss()
                    }
                    confirmDialog.cancelListener = View.OnClickListener {
                        confirmDialog.dismiss()
                    }
                }
            })
        }
    }

    inner class PayBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The isAdded check means that nothing touches view or fragmentManager once the
            // fragment is no longer added.
            if (intent != null && isAdded) {
                when (intent.action) {
                    "cn.callalin.android.pay.ACTION_PAY_SUCCESS" -> {
                        onPaySuccess()
                    }

                    "cn.callalin.android.pay.ACTION_PAY_FAILURE" -> {
                        showConfirmDialog()
                    }

                    "cn.callalin.android.pay.ACTION_PAY_CANCELED" -> {
                        showConfirmDialog()
                    }

                    "cn.callalin.android.pay.ACTION_PAY_PROCESSING" -> {
                        // 支付处理中，不做任何操作
                    }

                    else -> {
                        // Given the filter, only the network-error action lands here. It hides the
                        // loading view and reports failure without the confirmation step.
                        view.loadingView.dismiss(this@PayDialogFragment)
                        MainThreadUtils.toast("支付失败！")
                    }
                }
            }
        }
    }
}
