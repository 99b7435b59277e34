/*
 * Holds a floating card's name and reason text views, found by id once the layout that declares
 * this class finishes inflating. It has no factory: FragmentApplyView reaches it by id from its
 * own layout. Callers set both texts and the card's visibility through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 报名首页浮层推荐的驾校（商业化推荐位）
 */
public class CommercializationSchoolView extends LinearLayout implements BaseView {
    private TextView schoolName;
    private TextView recommendReason;

    public CommercializationSchoolView(Context context) {
        super(context);
    }

    public CommercializationSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups happen only during inflation, so an instance made with new returns null
        // from both getters.
        schoolName = findViewById(R.id.commercialization_school_name);
        recommendReason = findViewById(R.id.commercialization_school_reason);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getSchoolName() {
        return schoolName;
    }

    public TextView getRecommendReason() {
        return recommendReason;
    }
}
