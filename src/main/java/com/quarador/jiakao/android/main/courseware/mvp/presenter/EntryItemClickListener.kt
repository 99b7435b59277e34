/*
 * Opens the course list screen for the clicked entry, passing the entry's name and project id and
 * using the application context from CallalinConfig.
 */
package com.quarador.jiakao.android.main.courseware.mvp.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import com.quarador.jiakao.android.main.courseware.activity.CoursewareListActivity
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareItemEntryModel

class EntryItemClickListener(private val model: CoursewareItemEntryModel) : View.OnClickListener{
    override fun onClick(v: View?) {
        CoursewareListActivity.openCoursewareList(CallalinConfig.getContext(),
                model.name,
                model.projectId)
    }

}
