/*
 * The letter row between contact groups, inflated into a list parent. The caller puts the group's
 * initial on getTitle.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * The letter row between groups of contacts.
 */
public class ContactDividerView extends LinearLayout implements BaseView {
    private TextView title;

    public ContactDividerView(Context context) {
        super(context);
    }

    public ContactDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ContactDividerView newInstance(ViewGroup parent) {
        // The generic result of ViewUtils.inflate is returned as this class, so the root of
        // contact_divider must be ContactDividerView.
        return ViewUtils.inflate(parent, R.layout.contact_divider);
    }

    /**
     * title stays null until inflation finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.tv_title);
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public View getView() {
        return this;
    }
}
