/*
 * Binds a KnowledgeStyleModel to the text-style knowledge view: the title goes through
 * KnowledgeTitlePresenter, the summary and practice button are filled, and the description is
 * shown as HTML in a WebView. All of it happens in bindKnowledgeModel, to which bind forwards, so
 * a later bind overwrites the text, page and click listener with the new model's.
 */
package com.quarador.jiakao.android.practice.knowledge.presenter

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.practice.knowledge.model.KnowledgeStyleModel
import com.quarador.jiakao.android.practice.knowledge.view.KnowledgeGeneralStyleTextView
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher
import com.quarador.jiakao.android.utils.EventTracker
import style.CarStyleManager
import style.KemuStyleManager
import exam.ErrorPairUtils

class KnowledgeGeneralStyleTextPresenter(view: KnowledgeGeneralStyleTextView?) :
    BasePresenter2<KnowledgeGeneralStyleTextView, KnowledgeStyleModel>(view) {

    private val textView: KnowledgeGeneralStyleTextView
        get() = view


    override fun bind(model: KnowledgeStyleModel) {
        bindKnowledgeModel(model)
    }

    fun bindKnowledgeModel(model: KnowledgeStyleModel) {
        KnowledgeTitlePresenter(textView.titleMask).bindKnowledgeModel(model)

        if (StringUtils.isEmpty(model.summary)) {
            // GONE removes the empty summary from the layout, where KnowledgeGeneralPresenter uses
            // INVISIBLE and keeps its space.
            textView.summaryMask.visibility = View.GONE
        } else {
            textView.summaryMask.visibility = View.VISIBLE
        }

        // Converts literal backslash-n sequences in the summary into line breaks.
        textView.knowledgeSummary.text = model.summary?.replace("\\n", "\n")

        textView.btnPractice.text = "相关试题（" + ErrorPairUtils.getQuestionCount(model.knowledgeId) + "道）"

        // model.description is inserted as raw HTML into a body with a fixed background, text
        // color and 15px font size.
        val html = "<html><head>" +
                "<style>" +
                "body{" +
                "background: #D9DDF6;" +
                "color: #020B56;" +
                "font-size: 15.0px;" +
                "}" +
                "</style>" +
                "</head><body>" + model.description + "</body></html>"

        // Loads the markup as UTF-8 HTML with no base URL and no history URL.
        textView.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)

        textView.btnPractice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                PracticeLauncher.launch(
                    textView.context,
                    model.knowledgeId,
                    CarStyleManager.getInstance().carStyle,
                    KemuStyleManager.getInstance().kemuStyle
                )
                EventTracker.onEvent("知识点页-相关试题")
            }
        })

        // Hidden when the model asks for it or when there are no related questions, e.g. a count
        // of 0 hides it even with hideBottomButton false; the count is fetched a second time here.
        if (model.hideBottomButton || ErrorPairUtils.getQuestionCount(model.knowledgeId) < 1) {
            textView.btnPractice.visibility = View.GONE
        } else {
            textView.btnPractice.visibility = View.VISIBLE
        }
    }
}
