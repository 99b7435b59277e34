/*
 * Collects the child views of the text-style knowledge card so a presenter can fill them.
 * newInstance inflates knowledge__general_text_view under the given parent, onFinishInflate looks
 * each child up by id, and the getters hand them out. The card itself serves as the BaseView's
 * view.
 */
package com.quarador.jiakao.android.practice.knowledge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The text knowledge card: title, summary, the description page and the practice button. */
public class KnowledgeGeneralStyleTextView extends LinearLayout implements BaseView {
    /**
     * All five fields stay null until onFinishInflate has run, so the getters return views only on
     * an inflated card.
     */
    private KnowledgeTitleView titleMask;
    private View summaryMask;
    private TextView knowledgeSummary;
    private WebView webView;
    private TextView btnPractice;

    /**
     * This is the two-argument constructor, the one layout inflation calls for a view declared in
     * XML.
     */
    public KnowledgeGeneralStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static KnowledgeGeneralStyleTextView newInstance(ViewGroup parent) {
        // The return type means the layout's root must be this class, or the result cannot be used
        // as one.
        return ViewUtils.inflate(parent, R.layout.knowledge__general_text_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The casts throw during inflation if the layout gives these ids other view types.
        titleMask = (KnowledgeTitleView) findViewById(R.id.knowledge_title_mask);
        summaryMask = findViewById(R.id.knowledge_summary_mask);
        knowledgeSummary = (TextView) findViewById(R.id.knowledge_summary);
        webView = (WebView) findViewById(R.id.knowledge_web_view);
        btnPractice = (TextView) findViewById(R.id.knowledge_btn_practice);
    }

    public KnowledgeTitleView getTitleMask() {
        return titleMask;
    }

    public View getSummaryMask() {
        return summaryMask;
    }

    public TextView getKnowledgeSummary() {
        return knowledgeSummary;
    }

    public WebView getWebView() {
        return webView;
    }

    public TextView getBtnPractice() {
        return btnPractice;
    }

    @Override
    public View getView() {
        return this;
    }
}
