/*
 * Row view for a weak knowledge point. newInstance inflates specific_knowledge_item under the
 * parent, and onFinishInflate binds the number, the name and the tap mask by id. The getters
 * expose these views for filling and for a click handler.
 */
package com.quarador.jiakao.android.practice.specific_practice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** A weak knowledge point's row: its number and name; tapping it practises the point. */
public class SpecificKnowledgeItemView extends LinearLayout implements BaseView {
    /**
     * These three fields stay null until onFinishInflate has run.
     */
    private TextView index;
    private TextView btnName;
    private View itemMask;

    /**
     * The one-argument constructor serves rows built in code, and the two-argument one is what
     * layout inflation calls.
     */
    public SpecificKnowledgeItemView(Context context) {
        super(context);
    }

    public SpecificKnowledgeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SpecificKnowledgeItemView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.specific_knowledge_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Generic findViewById infers TextView from the field, so a mismatched view type in the
        // layout throws when the field is assigned.
        index = findViewById(R.id.specific_knowledge_index);
        btnName = findViewById(R.id.specific_knowledge_name);
        itemMask = findViewById(R.id.specific_knowledge_mask);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getIndex() {
        return index;
    }

    public TextView getBtnName() {
        return btnName;
    }

    public View getItemMask() {
        return itemMask;
    }
}
