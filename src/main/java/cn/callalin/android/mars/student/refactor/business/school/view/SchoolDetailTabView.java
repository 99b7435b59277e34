/*
 * Tab header and content area of a school detail page. Four tab items and a single container are
 * looked up once the school_detail_tab layout is inflated, and callers reach them through getters.
 * Which tab is active and what the container holds are not tracked here.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;
import com.quarador.jiakao.android.R;

/**
 * 驾校详情-报名/教练/场地/简介 tabs over one container holding each tab's content.
 */
public class SchoolDetailTabView extends LinearLayout implements BaseView {
    private CommonTabItemView signUp;
    private CommonTabItemView coach;
    private CommonTabItemView trainField;
    private CommonTabItemView introduce;
    private LinearLayout container;

    public SchoolDetailTabView(Context context) {
        super(context);
    }

    public SchoolDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Either factory returns the inflated root cast to this class, so the root of the layout must
     * be a SchoolDetailTabView.
     */
    public static SchoolDetailTabView inflate(ViewGroup parent) {
        return (SchoolDetailTabView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_tab);
    }

    public static SchoolDetailTabView inflate(Context context) {
        return (SchoolDetailTabView) ViewUtils.inflateFromContext(context, R.layout.school_detail_tab);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup casts to CommonTabItemView, so the ids tab_sign_up, tab_coach,
        // tab_train_field and tab_introduce must point at that type. A missing id leaves its field
        // null.
        signUp = (CommonTabItemView) findViewById(R.id.tab_sign_up);
        coach = (CommonTabItemView) findViewById(R.id.tab_coach);
        trainField = (CommonTabItemView) findViewById(R.id.tab_train_field);
        introduce = (CommonTabItemView) findViewById(R.id.tab_introduce);
        container = (LinearLayout) findViewById(R.id.container);
    }

    public CommonTabItemView getSignUp() {
        return signUp;
    }

    public CommonTabItemView getCoach() {
        return coach;
    }

    public CommonTabItemView getTrainField() {
        return trainField;
    }

    public CommonTabItemView getIntroduce() {
        return introduce;
    }

    public LinearLayout getContainer() {
        return container;
    }

    @Override
    public View getView() {
        return this;
    }
}
