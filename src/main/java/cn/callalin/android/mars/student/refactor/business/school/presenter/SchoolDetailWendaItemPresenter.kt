/*
 * Fills one question-and-answer row from the TopicListJsonData given to the constructor. The
 * JiaXiaoDetail passed to bind is used only for tracking. A click on the row opens the topic
 * detail through SaturnManager and fires three tracking calls.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailWendaItemView
import cn.callalin.android.saturn.sdk.model.TopicListJsonData
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.system.MyApplication

import saturn.SaturnManager
import app.booking.EventStatistics
import com.quarador.jiakao.android.utils.EventTracker as TopicTracker

/**
 * 驾校详情-问答栏目-QA列表item
 */
class SchoolDetailWendaItemPresenter(view: SchoolDetailWendaItemView, private val topicListJsonData: TopicListJsonData?) : BasePresenter2<SchoolDetailWendaItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindTopic(model as JiaXiaoDetail?)
    }

    fun bindTopic(detail: JiaXiaoDetail?) {
        // Both are required; if either is null, the row keeps its current text and gets no click
        // handler.
        if (null == detail || null == topicListJsonData) {
            return
        }
        // The title is preferred, and the content is shown only when the title is empty.
        view.tvContent.text = if (StringUtils.isEmpty(topicListJsonData?.title)) topicListJsonData?.content else topicListJsonData?.title
        // For example, commentCount 12 shows "12个问答".
        view.tvWendaNum.text = topicListJsonData?.commentCount.toString() + "个问答"
        view.setOnClickListener {
            // topicListJsonData smart-casts to non-null here because it is a private val already
            // checked above.
            SaturnManager.getInstance().openTopicDetail(CallalinConfig.getContext(), topicListJsonData.topicId)
            trackEvent("驾校详情问答模块-点击话题", detail)
            TopicTracker.onEvent("话题列表-点击话题")
            EventStatistics.recordEvent("jiaxiao201605", "驾校问答-问题详情-驾校详情页")
        }
    }

    private fun trackEvent(eventName: String, detail: JiaXiaoDetail?) {
        val app = MyApplication.getInstance()
        val schoolId = app.setting.schoolId.toString()
        // A stored school id of -1 or 0 counts as no school chosen, so the third tracking argument
        // is "false" for those values and "true" otherwise.
        val noSchoolSelected = "-1" == schoolId || "0" == schoolId
        // detail is non-null here because the only caller is the click listener, which is set
        // after the null check.
        SaturnManager.getInstance().trackEvent(eventName, detail!!.jiaxiaoId.toString() + "", (!noSchoolSelected).toString() + "")
    }
}
