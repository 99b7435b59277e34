package cn.callalin.android.mars.student.refactor.common.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import java.io.Serializable

class ContactH5Activity : HTML5Activity() {
    
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bridge = ContactJsBridge("jiakao.contact.luban.callalin.cn", this)
        addJsBridge(bridge)
    }

    companion object {

        private var TAG = "HTML5Activity"

        @JvmStatic
        fun start(context: Context?, extra: HtmlExtra?) {
            if (context != null && extra != null && !StringUtils.isEmpty(extra.originUrl)) {
                val intent = Intent(context, ContactH5Activity::class.java)
                if (!ViewUtils.isActivityContext(context)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("__core__extra_html__", extra as Serializable)
                context.startActivity(intent)
            } else {
                Logger.w(TAG, "context, htmlExtra and extra's url must be not null")
            }
        }
    }
}
