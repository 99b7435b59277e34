package com.solvino.qichebaojia.lib.app.buycarguide

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.drunkremind.android.utils.PhoneUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.common.AreaContext
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity
import com.solvino.qichebaojia.lib.model.network.request.SubmitInquiryRequester
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback
import com.solvino.qichebaojia.lib.order.OrderType

/**
 * Asks the dealers of the car models for their lowest price: the user's name and phone (filled in
 * from the DNA answers), sent as one inquiry; the listener hears when the dialog closes, sent or not.
 */
class InquiryPriceDialog(
        private val cars: List<CarPriceEntity> = emptyList(),
        private val dealerIds: List<String> = emptyList(),
        private val entrance: EntrancePage.Second = EntrancePage.Second.WBGCF,
        private val dismissListener: DialogInterface.OnDismissListener? = null
) : DialogFragment() {

    /** The fragment manager recreates it empty, through the defaults, so a recreated one closes at once. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_inquiry_dialog, container, false)
        val etName = view.findViewById<EditText>(R.id.et_buy_car_guide_inquiry_name)
        val etPhone = view.findViewById<EditText>(R.id.et_buy_car_guide_inquiry_phone)
        view.findViewById<TextView>(R.id.tv_buy_car_guide_inquiry_cars).text =
                cars.joinToString("\n") { "${it.model.serialName} ${it.model.year}款 ${it.model.name}" }
        etName.setText(UserDnaInfoPrefs.from().userName)
        etPhone.setText(UserDnaInfoPrefs.from().mobile)
        view.findViewById<View>(R.id.tv_buy_car_guide_inquiry_submit).setOnClickListener {
            val phone = etPhone.text.toString().trim()
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入手机号")
            } else if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils.showToast("请输入正确的手机号")
            } else {
                submit(etName.text.toString().trim(), phone)
            }
        }
        view.findViewById<View>(R.id.tv_buy_car_guide_inquiry_cancel).setOnClickListener { dismiss() }
        return view
    }

    private fun submit(name: String, phone: String) {
        SubmitInquiryRequester(name, phone, OrderType.GET_PRICE, cars.joinToString(",") { it.model.id.toString() },
                dealerIds.joinToString(","), entrance.name, AreaContext.getInstance().currentAreaCode)
                .request(object : SimpleMcbdRequestCallback<Any>() {
                    override fun onApiSuccess(t: Any?) {
                        ToastUtils.showToast("询价成功，经销商将尽快与您联系")
                        dismissAllowingStateLoss()
                    }

                    override fun onFailLoaded(errorCode: Int, errorMsg: String?) {
                        ToastUtils.showToast("询价失败，请稍后再试")
                    }

                    override fun onNetError(errorMsg: String?) {
                        ToastUtils.showToast("网络异常，请稍后再试")
                    }
                })
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }
}
