/*
 * Pre-fills the name from preferences and the phone from the signed-in account. On save it writes
 * the name back to the same preference slot, sets RESULT_OK and finishes. Only the name can be
 * edited; the phone is shown as it is.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.asynclist.BaseFragment2
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.PreferenceUtils
import com.quarador.jiakao.android.R

/**
 * 约课信息修改：约课时填的姓名（存在约课弹窗读它的地方）和账号手机号；保存后把结果交回打开它的页面。
 */
class ChangeBookingInfoFragment : BaseFragment2() {

    override fun getLayoutResId(): Int = R.layout.fragment_change_booking_info

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        val edtName = contentView.findViewById<EditText>(R.id.edt_booking_name)
        val tvPhone = contentView.findViewById<TextView>(R.id.tv_booking_phone)
        edtName.setText(PreferenceUtils.getString(BookingCourseFragment.SAVED_BOOKING_GROUP,
                BookingCourseFragment.SAVED_BOOKING_USERNAME_KEY, ""))
        // With no signed-in user the phone text stays empty.
        tvPhone.text = AccountManager.getInstance().currentUser?.phone
        contentView.findViewById<View>(R.id.tv_booking_save).setOnClickListener {
            val name = edtName.text.toString()
            // Only an empty name is refused: a toast is shown, and nothing is saved or returned.
            if (name.isEmpty()) {
                MainThreadUtils.toast("请输入您的姓名")
            } else {
                PreferenceUtils.putString(BookingCourseFragment.SAVED_BOOKING_GROUP,
                        BookingCourseFragment.SAVED_BOOKING_USERNAME_KEY, name)
                // RESULT_OK is what makes the statistics page reload.
                activity?.apply {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun getStatName(): String = "约课信息修改"
}
