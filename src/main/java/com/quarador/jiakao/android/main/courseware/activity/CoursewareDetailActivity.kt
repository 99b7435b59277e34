/*
 * Opened through Launcher, which puts the lecture model and its chapter name in the Intent.
 * onCreate reads the model back and places a CoursewareDetailFragment for it in the framework's
 * content container, and getTitleText shows the chapter name.
 */
package com.quarador.jiakao.android.main.courseware.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.activity.BaseTitleActivity
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareVideoModel
import courseware.detail.CoursewareDetailFragment

/**
 * A lecture's page (CoursewareDetailFragment).
 */
class CoursewareDetailActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be started with EXTRA_MODEL set; the cast to a non-null type throws if it is
        // missing.
        val model = intent.getSerializableExtra(EXTRA_MODEL) as CoursewareVideoModel
        supportFragmentManager.beginTransaction()
                .replace(cn.callalin.android.framework.core.R.id.content, CoursewareDetailFragment.newInstance(model))
                .commitAllowingStateLoss()
    }

    /**
     * Falls back to 课程 when the extra is missing or null.
     */
    override fun getTitleText(): String = intent.getStringExtra(EXTRA_TITLE) ?: "课程"

    class Launcher {
        /**
         * Opens the lecture; complete is the list's 已看完 state, which the page reads again from
         * the stored progress.
         */
        fun launch(activity: Activity?, model: CoursewareVideoModel, complete: Boolean) {
            // Without an Activity, the launch uses getContext() and needs FLAG_ACTIVITY_NEW_TASK,
            // since only an Activity can start one in its own task.
            val context: Context = activity ?: CallalinConfig.getContext()
            val intent = Intent(context, CoursewareDetailActivity::class.java)
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_MODEL, model)
            intent.putExtra(EXTRA_TITLE, model.chapterName)
            context.startActivity(intent)
        }
    }

    companion object {
        private const val EXTRA_MODEL = "__courseware_detail_model__"
        private const val EXTRA_TITLE = "__courseware_detail_title__"

        @JvmField
        val launcher = Launcher()
    }
}
