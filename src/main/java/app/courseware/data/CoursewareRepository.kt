/*
 * Turns courseware API data into flat lists of CoursewareBaseModel, and turns knowledge ids into
 * Question objects. buildCoursewareList fetches the chapters for a subject and interleaves titles,
 * videos and dividers. While doing so, copyVideoWithContext stamps each video with its chapter's
 * video list, chapter name, project name and subject number. toDetailVideoModel later carries
 * those values into detail models. loadItemEntries numbers the fetched project list and flags its
 * last entry.
 */
package app.courseware.data

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.synchronization.style.KemuStyle

import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDetailVideoModel
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDividerModel
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareItemDividerModel
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareTitleModel
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareVideoModel
import com.quarador.jiakao.android.practice.data.Question

import courseware.api.CoursewareApi

import exam.ErrorPairUtils

object CoursewareRepository {

    private var defaultProjectKey = "YOUR_PROJECT_KEY"

    val projectKey: String
        get() = defaultProjectKey

    // 加载视频列表
    fun buildCoursewareList(kemuType: Int,
                            projectName: String): List<CoursewareBaseModel>? {
        // 请求每一章节的课件
        if (kemuType < 0) {
            // A negative subject type yields null, whereas an API result with no chapters yields
            // an empty list.
            return null
        }

        // For chapters with 2 and 1 videos the result is: title, video, item divider, video,
        // chapter divider, title, video. That is seven rows, with no divider after a chapter's
        // last video or after the final chapter.
        val courseList = ArrayList<CoursewareBaseModel>()
        val dataList = CoursewareApi().fetchCoursewareList(kemuType)

        // 构建List
        dataList?.forEach {
            // 拼装原始列表：标题数据（list装载）
            val originListSize = it.lectureDataList?.size
            // The title's second argument is the chapter's video count as text.
            courseList.add(CoursewareTitleModel(it.chapterName, originListSize.toString()))

            // 装载课件数据时，再详细加入每一项（CoursewareVideoModel）的包含的属性信息。
            val listVideo = it.lectureDataList
            if (listVideo != null) {
                listVideo.forEach { video ->
                    // 在视频数据类中添加新的参数：当前章节列表以及章节名称。
                    val coursewareVideoModel = copyVideoWithContext(video, listVideo, it.chapterName, projectName, kemuType)
                    // Each copy carries the whole chapter list, so a single video model knows its
                    // siblings.
                    courseList.add(coursewareVideoModel)
                    courseList.add(CoursewareItemDividerModel())
                }
                // 每个章节的末尾，分隔线removeLast.
                if (listVideo.isNotEmpty()) {
                    // Drops the item divider added after the chapter's last video. The isNotEmpty
                    // check keeps the chapter title from being removed when a chapter has no
                    // videos.
                    courseList.removeAt((courseList.size) - 1)
                }
            }
            courseList.add(CoursewareDividerModel())
        }
        // removeLast
        if (CollectionUtils.isNotEmpty(courseList)) {
            // Drops the chapter divider after the last chapter. The check avoids removeAt(-1) on
            // the empty list left by a null or empty API result.
            courseList.removeAt(courseList.size - 1)
        }
        return courseList
    }

    /**
     * Builds a new model from origin's fields plus the chapter context; the caller's kemuType is
     * stored as projectId.
     */
    fun copyVideoWithContext(origin: CoursewareVideoModel,
                             listVideo: List<CoursewareVideoModel>,
                             chapterName: String?,
                             projectName: String,
                             projectId: Int): CoursewareVideoModel {
        return CoursewareVideoModel(
            origin.articleId,
            origin.commentCount,
            origin.chapterId,
            origin.duration,
            origin.id,
            origin.knowledgeList,
            origin.questionCount,
            origin.subTitle,
            origin.title,
            origin.imageUrl,
            origin.videoUrlH,
            origin.videoUrlL,
            origin.videoUrlM,
            listVideo,
            origin.isPlaying,
            chapterName,
            projectName,
            projectId)
    }

    /**
     * Converts every video in order, giving each one the full input list.
     */
    fun toBaseModels(videoList: List<CoursewareVideoModel>): List<CoursewareBaseModel> {
        val baseList = ArrayList<CoursewareBaseModel>()

        videoList.forEach {
            baseList.add(toDetailVideoModel(it, videoList))
        }

        return baseList
    }

    /**
     * Chapter name, project name and project id are read from origin, so origin must already carry
     * them, as copies made by copyVideoWithContext do. Every detail model built by toBaseModels
     * gets the same videoList reference as its lectureDataList.
     */
    fun toDetailVideoModel(origin: CoursewareVideoModel, videoList: List<CoursewareVideoModel>): CoursewareDetailVideoModel {
        return CoursewareDetailVideoModel().apply {
            articleId = origin.articleId
            commentCount = origin.commentCount
            chapterId = origin.chapterId
            duration = origin.duration
            id = origin.id
            knowledgeList = origin.knowledgeList
            questionCount = origin.questionCount
            subTitle = origin.subTitle
            title = origin.title
            imageUrl = origin.imageUrl
            videoUrlH = origin.videoUrlH
            videoUrlL = origin.videoUrlL
            videoUrlM = origin.videoUrlM
            lectureDataList = videoList
            isPlaying = origin.isPlaying
            chapterName = origin.chapterName
            projectName = origin.projectName
            projectId = origin.projectId
        }
    }

    // 构建Question实体
    fun toQuestions(knowledgeIdList: List<Int>): List<Question> {
        val questionList = ArrayList<Question>()
        // Question ids are resolved from the knowledge ids by ErrorPairUtils; an empty result
        // returns an empty list.
        val chapterIdList = ErrorPairUtils.getQuestionIds(knowledgeIdList)
        if (!CollectionUtils.isNotEmpty(chapterIdList)) {
            return questionList
        }

        chapterIdList.forEach {
            questionList.add(Question(it))
        }

        return questionList
    }

    fun loadItemEntries(style: KemuStyle): List<CoursewareBaseModel>? {
        val list = ArrayList<CoursewareBaseModel>()

        // A null or empty project list returns an empty list, not null.
        val projectList = CoursewareApi().fetchProjectList(style) ?: return list
        if (CollectionUtils.isEmpty(projectList)) {
            return list
        }
        (if (projectList.size < 1) projectList[0] else projectList[projectList.size - 1]).isLast = true
        var i = 0
        val n = projectList.size
        // Numbers are 1-based, so three projects get 1, 2 and 3.
        while (i < n) {
            projectList[i].number = i + 1
            i++
        }
        list.addAll(projectList)
        return list
    }
}
