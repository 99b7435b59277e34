/*
 * Header view that, once inflated from XML, looks up its SelectLinearLayout child and hands it out
 * to callers.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 图片列表顶部的上传者分类
 */
public class PicRecyclerViewClassifyHeaderView extends LinearLayout implements BaseView {
    private SelectLinearLayout selectLayout;

    public PicRecyclerViewClassifyHeaderView(Context context) {
        super(context);
    }

    public PicRecyclerViewClassifyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate only runs for XML inflation, so a header built in code with either
        // constructor keeps selectLayout null, and getSelectLayout then returns null.
        selectLayout = (SelectLinearLayout) findViewById(R.id.select_layout);
    }

    public SelectLinearLayout getSelectLayout() {
        return selectLayout;
    }

    @Override
    public View getView() {
        return this;
    }
}
