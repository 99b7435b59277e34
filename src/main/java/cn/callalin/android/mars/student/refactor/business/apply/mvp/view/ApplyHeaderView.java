/*
 * Holds the header's top bar background, found by id once apply_header_view finishes inflating and
 * returned unchanged from getTopBarBgView; the other blocks are placed inside by other code.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 报名首页列表头部：顶部背景条下依次放入广告、宫格、推荐、活动等各块，由 ApplyHeaderPresenter 添加
 */
public class ApplyHeaderView extends LinearLayout implements BaseView {
    private View topBarBgView;

    public ApplyHeaderView(Context context) {
        super(context);
    }

    public ApplyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyHeaderView create(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.apply_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This field stays null for an instance built only through the constructors, because
        // onFinishInflate runs only during layout inflation.
        topBarBgView = findViewById(R.id.top_bar_bg);
    }

    @Override
    public View getView() {
        return this;
    }

    public View getTopBarBgView() {
        return topBarBgView;
    }
}
