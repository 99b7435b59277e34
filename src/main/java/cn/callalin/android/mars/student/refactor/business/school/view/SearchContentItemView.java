/*
 * One cell of a search grid with a main text and a remark text, resolved after inflation and
 * filled by the caller.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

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
 * One cell of a search-page grid: its text and, for recommended entries, a small remark below.
 */
public class SearchContentItemView extends LinearLayout implements BaseView {
    private TextView tv;
    private TextView tvRemind;

    public SearchContentItemView(Context context) {
        super(context);
    }

    public SearchContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SearchContentItemView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.search_content_item);
    }

    /**
     * newInstance only forwards to inflate, so the two factories give the same result.
     */
    public static SearchContentItemView newInstance(ViewGroup parent) {
        return inflate(parent);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must be TextViews, and without XML inflation tv and tvRemind stay null.
        tv = findViewById(R.id.tv);
        tvRemind = findViewById(R.id.tv_remind);
    }

    public TextView getTv() {
        return tv;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    @Override
    public View getView() {
        return this;
    }
}
