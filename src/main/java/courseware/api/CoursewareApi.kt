/*
 * Fetches courseware lecture, knowledge and project lists through the cached HTTP base class,
 * choosing the test or production host by debug mode. Each fetch method builds a relative path
 * with query parameters and parses the response's data array into model objects. Any exception
 * becomes a log entry and a null result, so callers must treat null as failure.
 */
package courseware.api

import cn.callalin.android.core.api.cache.BaseCacheApi
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.synchronization.style.KemuStyle
import com.quarador.jiakao.android.main.courseware.error_data.CourseWareProjectModel
import com.quarador.jiakao.android.main.courseware.model.CoursewareData
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareItemEntryModel
import com.quarador.jiakao.android.permission.PermissionApi

/**
 * 课件
 *
 */
class CoursewareApi : BaseCacheApi() {

    /**
     * The host and path values are private and are exposed read-only through the getters below and
     * through UrlHolder.
     */
    companion object {
        private var PROD_HOST = "http://api.example"
        private var TEST_HOST = "http://api-test.example"
        private var LECTURE_LIST_PATH = "/api/open/kejian/lecture-list.htm"

        /**
         * Shared instance whose getters forward to the companion properties, so
         * urls.lectureListPath returns LECTURE_LIST_PATH.
         */
        val urls = UrlHolder()

        val testHostUrl: String
            get() = TEST_HOST

        val prodHostUrl: String
            get() = PROD_HOST

        val lectureListPath: String
            get() = LECTURE_LIST_PATH
    }

    override fun getApiHost(): String {
        // Debug builds use PermissionApi's test host and other builds use its production host; the
        // hosts declared in the companion are not read here.
        return if (CallalinConfig.isDebug()) PermissionApi.getTestHost() else PermissionApi.getHost()
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    fun fetchCoursewareList(projectId: Int): List<CoursewareData>? {
        try {
            // For projectId 5, the request path is the lecture list path followed by
            // "?projectId=5".
            return httpGet("${urls.lectureListPath}?projectId=$projectId")
                    .getDataArray(CoursewareData::class.java)
        } catch (e: Exception) {
            // Any failure, whether in the request or in parsing, is logged and reported as null
            // rather than thrown.
            Logger.e("CoursewareApi", "error", e)
            return null
        }
    }

    fun fetchKnowledgeList(kemuStyle: KemuStyle): List<CourseWareProjectModel>? {
        try {
            // Only KEMU_4 is sent as itself; every other KemuStyle is sent as KEMU_1's value.
            return httpGet("/api/open/kejian/knowledge-list.htm?kemu=${if (kemuStyle == KemuStyle.KEMU_4) KemuStyle.KEMU_4.value else KemuStyle.KEMU_1.value}")
                    .getDataArray(CourseWareProjectModel::class.java)
        } catch (e: Exception) {
            Logger.e("CoursewareApi", "error", e)
            return null
        }
    }

    fun fetchProjectList(kemuStyle: KemuStyle): List<CoursewareItemEntryModel>? {
        try {
            // Uses the same subject mapping as fetchKnowledgeList, against the project list path.
            return httpGet("/api/open/kejian/project-list.htm?kemu=${if (kemuStyle == KemuStyle.KEMU_4) KemuStyle.KEMU_4.value else KemuStyle.KEMU_1.value}")
                    .getDataArray(CoursewareItemEntryModel::class.java)
        } catch (e: Exception) {
            Logger.e("CoursewareApi", "error", e)
            return null
        }
    }

    /**
     * Instance view of the companion's values, reached through the shared urls field.
     */
    class UrlHolder {
        val testHost: String
            get() = CoursewareApi.testHostUrl

        val prodHost: String
            get() = CoursewareApi.prodHostUrl

        val lectureListPath: String
            get() = CoursewareApi.lectureListPath
    }
}
