package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 报名首页的根布局：列表之上的浮层广告与浮层推荐驾校
 */
public class FragmentApplyView extends FrameLayout implements BaseView {
    private AdView floatAdView;
    private CommercializationSchoolView commercializationSchool;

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
}
