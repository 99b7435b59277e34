/*
 * Loads a list of survey questions, shows one item view per question, and submits the chosen
 * answers together with a coach id. requestData returns the fetched list as Any, and bindData
 * casts it back and passes it to loadSuccess, which stores questionList and builds each row
 * through ResearchItemPresenter. The submit button then reads each stored question's selectIndex,
 * builds a question-to-answer map and sends it with requestWithCallback. coachId comes from the
 * arguments during onInflated.
 */
package cn.callalin.android.mars.student.ui.fragment

import android.os.Bundle
import android.view.View
import api.CourseApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.student.refactor.business.school.model.QuestionModel
import cn.callalin.android.mars.student.refactor.common.utils.requestWithCallback
import cn.callalin.android.mars.student.ui.activity.ResearchActivity
import cn.callalin.android.mars.student.ui.mvp.presenter.ResearchItemPresenter
import cn.callalin.android.mars.student.ui.mvp.view.FragmentResearchView
import cn.callalin.android.mars.student.ui.mvp.view.ResearchItemView
import com.alibaba.fastjson.JSON
import com.quarador.jiakao.android.R
import page.BaseLoadingFragment
import app.booking.EventStatistics
import java.util.HashMap

class ResearchFragment : BaseLoadingFragment<Any>() {
    lateinit var view: FragmentResearchView
    private var questionList: List<QuestionModel>? = null
    /**
     * Stays 0 when the fragment has no arguments; it is sent along with the answers on submit.
     */
    private var coachId: Long = 0

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun requestData(): Any? {
        return this.loadQuestionList()
    }

    override fun bindData(responseData: Any?) {
        // The result arrives as Any, so it is cast back to the list type that loadQuestionList
        // returns.
        this.loadSuccess(responseData as List<QuestionModel>?)
    }

    @Throws(InternalException::class, ApiException::class, HttpException::class)
    protected fun loadQuestionList(): List<QuestionModel>? {
        return CourseApi().questionList
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        EventStatistics.recordDefaultEvent("页面-驾校小调查")

        // loadSuccess adds rows to view.llContent, so it depends on this lateinit assignment
        // having already run.
        view = contentView.findViewById<View>(R.id.content_view) as FragmentResearchView

        val bundle = arguments
        if (bundle != null) {
            coachId = bundle.getLong(ResearchActivity.launcher.coachIdKey)
        }

        view.tvSubmit.setOnClickListener {
            EventStatistics.recordDefaultEvent("驾校小调查-提交")
            // Tapping before the questions load, or with an empty list, records the event and does
            // nothing else.
            if (questionList == null || questionList!!.isEmpty()) {
                return@setOnClickListener
            }

            val answerMap = HashMap<String, String>()
            for (questionModel in questionList!!) {
                // -1 marks an unanswered question; the first one found shows a toast and cancels
                // the whole submit.
                if (questionModel.selectIndex == -1) {
                    MainThreadUtils.toast("请完成所有题目")
                    return@setOnClickListener
                }

                // Both keys and values are strings, so question 12 with selectIndex 2 becomes "12"
                // -> "2".
                answerMap[questionModel.questionId.toString()] = questionModel.selectIndex.toString()
            }
            // The map is sent as a single JSON string. Only a true result thanks the user and
            // closes the hosting activity; false or null leaves the screen open.
            this@ResearchFragment.requestWithCallback({
                CourseApi().submitAnswers(
                        JSON.toJSONString(answerMap),
                        coachId)
            }, { isSuccess ->
                if (isSuccess == true) {
                    MainThreadUtils.toast("感谢您参与调查")
                    activity?.finish()
                }
            })
        }
    }

    protected fun loadSuccess(responseData: List<QuestionModel>?) {
        questionList = responseData
        // questionList is stored even when it is null or empty, so a later submit does nothing.
        if (responseData == null || responseData.size <= 0) {
            return
        }

        for (i in 0..responseData.size - 1) {
            val questionModel = responseData[i]
            // num is 1-based display numbering, so the first question gets 1.
            questionModel.num = i + 1

            val itemView = ResearchItemView.inflateFromParent(this.view.llContent)
            this.view.llContent.addView(itemView)
            ResearchItemPresenter(itemView).bind(questionModel)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_research
    }
}
