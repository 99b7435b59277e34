/*
 * Hosts InquiryPriceFragment and hands it the intent's extras unchanged as its arguments. The
 * fragment therefore gets whatever launch wrote: the target type as an int id, the target id as a
 * long, and a name that may be null.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.inquiry.ui.InquiryPriceFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity
import com.quarador.jiakao.android.R

/**
 * 咨询成功页：咨询表单提交后打开，带着咨询对象的类型、id 和名称
 */
class InquirySuccessActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = InquiryPriceFragment()
        fragment.arguments = intent.extras
        showContentFragment(fragment)
    }

    override fun getLayoutId(): Int {
        return R.layout.apply_activity_host
    }

    override fun getTitleText(): String {
        return getString(R.string.inquiry_success_title)
    }

    override fun getStatName(): String {
        return "报名成功"
    }

    companion object {
        /**
         * The type travels as an int id; InquiryActivity passes InquiryTargetType.getId, not the
         * enum.
         */
        const val keyInquiryTargetType = "inquiry_target_type"
        const val keyTargetId = "target_id"
        const val keyName = "name"

        fun launch(context: Context, inquiryTargetType: Int, targetId: Long, name: String?) {
            val intent = Intent(context, InquirySuccessActivity::class.java)
            intent.putExtra(keyInquiryTargetType, inquiryTargetType)
            intent.putExtra(keyTargetId, targetId)
            intent.putExtra(keyName, name)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity, such as the application.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
