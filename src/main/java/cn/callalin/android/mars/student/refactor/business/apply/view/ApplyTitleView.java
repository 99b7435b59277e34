/*
 * A title bar layout that only exposes its child views. It binds no data and sets no listeners, so
 * the code that uses it reads these getters to fill the city text, show or hide the red dot and
 * attach clicks.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 报名首页标题栏：城市（带箭头）、搜索入口、消息入口及其红点
 */
public class ApplyTitleView extends RelativeLayout implements BaseView {
    private LinearLayout llApplyCity;
    private TextView tvApplyCity;
    private ImageView applyArrow;
    private LinearLayout llApplySearch;
    private ImageView mainTopMore;
    private ImageView redDot;

    public ApplyTitleView(Context context) {
        super(context);
    }

    public ApplyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The fields are filled only after the layout XML has inflated the children, so every getter
     * returns null before then. Each id must exist in the layout with a matching view type, or the
     * assignment throws a ClassCastException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        llApplyCity = findViewById(R.id.ll_apply_city);
        tvApplyCity = findViewById(R.id.tv_apply_city);
        applyArrow = findViewById(R.id.apply_arrow);
        llApplySearch = findViewById(R.id.ll_apply_search);
        mainTopMore = findViewById(R.id.main_top_more);
        redDot = findViewById(R.id.red_dot);
    }

    /**
     * Returns itself, so MVP code can treat this layout as its BaseView.
     */
    @Override
    public View getView() {
        return this;
    }

    public LinearLayout getLlApplyCity() {
        return llApplyCity;
    }

    public TextView getTvApplyCity() {
        return tvApplyCity;
    }

    public ImageView getApplyArrow() {
        return applyArrow;
    }

    public LinearLayout getLlApplySearch() {
        return llApplySearch;
    }

    public ImageView getMainTopMore() {
        return mainTopMore;
    }

    public ImageView getRedDot() {
        return redDot;
    }
}
