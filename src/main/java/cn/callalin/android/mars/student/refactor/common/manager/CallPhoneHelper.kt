/*
 * Places phone calls for a PhoneCallRequest through CallPhoneManager, choosing the number first
 * when several are offered. dialNumbers writes the phone into the request directly when the list
 * holds one number. Otherwise it opens PhoneListDialogFragment, whose selection listener writes
 * the picked number into the same request. Every path ends in dialAndRecord, which places the call
 * and then reports the number to the optional CallLogCallback.
 */
package cn.callalin.android.mars.student.refactor.common.manager

import android.support.v4.app.FragmentActivity
import calllog.CallLogCallback
import cn.callalin.android.core.callphone.CallPhoneManager
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils
import cn.callalin.android.mars.student.ui.fragment.PhoneListDialogFragment

object CallPhoneHelper {

    /**
     * 选择电话号码拨打电话
     * 如果有多个电话号码，会弹出列表框供选择
     */
    @JvmOverloads
    fun dialNumbers(phoneNumbers: ArrayList<String>?,
                    phoneCallRequest: PhoneCallRequest?,
                    callback: CallLogCallback? = null) {
        // Missing arguments end the call silently with no toast, unlike an empty list.
        if (phoneNumbers == null || phoneCallRequest == null) {
            return
        }
        if (CollectionUtils.isEmpty(phoneNumbers)) {
            MainThreadUtils.toast("电话号码为空！")
        } else {
            val size = phoneNumbers.size
            // Exactly one number skips the dialog, while two or more go to the chooser.
            if (size == 1) {
                phoneCallRequest.phone = phoneNumbers[0]
                dialAndRecord(callback, phoneCallRequest)
            } else {
                showNumberChooser(phoneNumbers, callback, phoneCallRequest)
            }
        }
    }

    /**
     * 使用拨号请求拨打电话
     *
     * @param phoneCallRequest 拨号请求
     */
    @JvmOverloads
    fun dialRequest(phoneCallRequest: PhoneCallRequest?, callback: CallLogCallback? = null) {
        if (phoneCallRequest != null) {
            dialAndRecord(callback, phoneCallRequest)
        }
    }

    private fun showNumberChooser(phoneNumbers: ArrayList<String>?,
                                  callback: CallLogCallback?,
                                  phoneCallRequest: PhoneCallRequest) {
        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
            return
        }
        // The current activity must be a FragmentActivity, since its support fragment manager
        // hosts the dialog; any other activity makes this cast throw.
        val fragmentActivity = CallalinConfig.getCurrentActivity() as FragmentActivity
        val dialogFragment = PhoneListDialogFragment.newInstance(phoneNumbers)
        dialogFragment
                .show(fragmentActivity
                .supportFragmentManager, DialogShowUtils.getClassName(PhoneListDialogFragment::class.java))
        dialogFragment.isCancelable = true
        // The picked number overwrites the caller's request object, so the request passed in ends
        // up holding the last chosen phone.
        dialogFragment.phoneSelectListener = { selectPhone: String ->
            phoneCallRequest.phone = selectPhone
            dialAndRecord(callback, phoneCallRequest)
        }
    }

    private fun dialAndRecord(callback: CallLogCallback? = null, phoneCallRequest: PhoneCallRequest) {
        // A null phone shows a toast and skips both the call and the callback.
        if (phoneCallRequest.phone == null) {
            MainThreadUtils.toast("暂无电话!")
            return
        }
        CallPhoneManager.getInstance().callPhone(phoneCallRequest)
        // The callback receives the number only after callPhone has been invoked.
        callback?.onPhoneSelected(phoneCallRequest.phone)
    }

}
