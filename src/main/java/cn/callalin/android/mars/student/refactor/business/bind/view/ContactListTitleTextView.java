/*
 * A section title row on the contacts page, inflated into a list parent. Callers set its text
 * through getTv.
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
 * A section title on the contacts page.
 */
public class ContactListTitleTextView extends LinearLayout implements BaseView {
    private TextView tv;

    public ContactListTitleTextView(Context context) {
        super(context);
    }

    public ContactListTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ContactListTitleTextView newInstance(ViewGroup parent) {
        // The result is returned as this class, so the root of contact_list_title must be
        // ContactListTitleTextView.
        return ViewUtils.inflate(parent, R.layout.contact_list_title);
    }

    /**
     * tv stays null until inflation finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv = findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
