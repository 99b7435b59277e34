/*
 * Places a new CoursewareProjectFragment in the framework's content container on every onCreate,
 * committed even after state is saved, and titles the page 驾考讲堂. The static launcher field is
 * reachable from Java as CoursewareEntryActivity.launcher.
 */
package com.quarador.jiakao.android.main.courseware.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.ui.framework.activity.BaseTitleActivity
import courseware.detail.CoursewareProjectFragment

/**
 * 驾考讲堂: the subject's courseware projects.
 */
class CoursewareEntryActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction()
                .replace(cn.callalin.android.framework.core.R.id.content, CoursewareProjectFragment())
                .commitAllowingStateLoss()
    }

    override fun getTitleText() = "驾考讲堂"

    class Launcher {
        fun launch(context: Context) {
            val intent = Intent(context, CoursewareEntryActivity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    companion object {
        @JvmField
        val launcher = Launcher()
    }
}
