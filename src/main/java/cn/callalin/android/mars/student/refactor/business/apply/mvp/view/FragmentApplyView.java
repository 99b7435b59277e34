/*
 * The root FrameLayout of the page. After inflation it finds the float ad, the recommended school
 * card, the title bar, the pinned filter bar and the ad button by id, then builds a
 * TopFilterAnimatorHelper over itself. Presenters reach every part through the getters. canScroll
 * is a plain flag, false by default, that callers set and read; nothing inside this class consults
 * it.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyTitleView;
import cn.callalin.android.mars.student.refactor.business.apply.view.TopFilterAnimatorHelper;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 报名首页的根布局：标题栏、列表上方的置顶筛选条、浮层广告及其按钮与浮层推荐驾校
 */
public class FragmentApplyView extends FrameLayout implements BaseView {
    private AdView floatAdView;
    private CommercializationSchoolView commercializationSchool;
    private ApplyTitleView applyTitleView;
    /**
     * This is an ApplyFilterView of its own, so it clears and redraws its red points during its
     * own inflation, apart from any other filter bar.
     */
    private ApplyFilterView topFilter;
    private Button adTopButton;
    private TopFilterAnimatorHelper animatorHelper;
    /**
     * Whether scrolling the list may pin or unpin the top filter; off while a new list loads.
     */
    private boolean canScroll;

    public FragmentApplyView(Context context) {
        super(context);
    }

    public FragmentApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        floatAdView = findViewById(R.id.float_ad_view);
        commercializationSchool = findViewById(R.id.commercialization_school);
        applyTitleView = findViewById(R.id.apply_title_view);
        topFilter = findViewById(R.id.top_filter);
        adTopButton = findViewById(R.id.ad_top_button);
        // The helper is created after the lookups, so the fields are already set when it receives
        // this root. A view built without inflation has no helper, and getAnimatorHelper returns
        // null.
        animatorHelper = new TopFilterAnimatorHelper(this);
    }

    @Override
    public View getView() {
        return this;
    }

    public AdView getFloatAdView() {
        return floatAdView;
    }

    public CommercializationSchoolView getCommercializationSchool() {
        return commercializationSchool;
    }

    public ApplyTitleView getApplyTitleView() {
        return applyTitleView;
    }

    public ApplyFilterView getTopFilter() {
        return topFilter;
    }

    public Button getAdTopButton() {
        return adTopButton;
    }

    public TopFilterAnimatorHelper getAnimatorHelper() {
        return animatorHelper;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    /**
     * Setting the flag triggers no listener or redraw; the new value counts only when a caller
     * next reads isCanScroll.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
