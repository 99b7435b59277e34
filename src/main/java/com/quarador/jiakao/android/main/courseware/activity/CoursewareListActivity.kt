/*
 * Opens a titled screen that holds the section fragment for one courseware project.
 * openCoursewareList puts the title and project id into the intent. onCreate hands the whole
 * extras bundle to the fragment, so the fragment finds the id under PARAMS_PROJECT_ID, and
 * getTitleText reads the title back.
 */
package com.quarador.jiakao.android.main.courseware.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.ui.framework.activity.BaseTitleActivity
import courseware.detail.CoursewareSectionFragment

/**
 * A courseware project's chapters with their lectures.
 */
class CoursewareListActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = CoursewareSectionFragment()
        // The fragment receives the activity's extras unchanged, so any other extra a caller adds
        // also reaches it.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
                .replace(cn.callalin.android.framework.core.R.id.content, fragment)
                .commitAllowingStateLoss()
    }

    /**
     * openCoursewareList turns a null name into an empty string, so this fallback applies only
     * when the extra is missing altogether.
     */
    override fun getTitleText(): String = intent.getStringExtra(COURSEWARE_TITLE) ?: "驾考讲堂"

    companion object {
        const val PARAMS_PROJECT_ID = "__courseware_project_id__"
        const val COURSEWARE_TITLE = "__courseware_title__"

        @JvmStatic
        fun openCoursewareList(context: Context, name: String?, projectId: Int) {
            val intent = Intent(context, CoursewareListActivity::class.java)
            // A context that is not an activity has no task to join, so the activity has to start
            // in a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(COURSEWARE_TITLE, name ?: "")
            intent.putExtra(PARAMS_PROJECT_ID, projectId)
            context.startActivity(intent)
        }
    }
}
