/*
 * Screen for a school introduction. launch stores the school id, name and city code as extras.
 * onCreate sets the window title from the name and passes all extras to SchoolDetailIntroFragment
 * as arguments.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolDetailIntroFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.startActivityFromContext

class SchoolDetailIntroActivity : MarsBaseTitleActivity() {

    override fun getStatName(): String {
        return "驾校介绍"
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set after super.onCreate, so the school name from the intent replaces the
        // empty title returned by getTitleText.
        title = intent.getStringExtra(schoolNameKey)
        fragment = SchoolDetailIntroFragment()
        fragment.arguments = intent.extras
        replaceFragment(fragment)
    }

    companion object Launcher {

        private val EXTRA_SCHOOL_ID = "schoolId"
        private val EXTRA_SCHOOL_NAME = "schoolName"
        /**
         * Unlike the id and name keys, the city code key is public and has no getter, so readers
         * use this constant directly.
         */
        val EXTRA_CITY_CODE = "cityCode"

        val schoolIdKey: String
            get() = EXTRA_SCHOOL_ID
        val schoolNameKey: String
            get() = EXTRA_SCHOOL_NAME

        fun launch(schoolId: Long, schoolName: String, cityCode: String, context: Context) {
            val intent = Intent(context, SchoolDetailIntroActivity::class.java)
            intent.putExtra(schoolIdKey, schoolId)
            intent.putExtra(schoolNameKey, schoolName)
            intent.putExtra(EXTRA_CITY_CODE, cityCode)
            context.startActivityFromContext(intent)
        }
    }
}
