/*
 * A section title for recommendations on the school detail screen, inflated from
 * school_detail_recommend_title. Its content lives entirely in the layout, so no child views are
 * bound and no getters are offered.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewInflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailRecommendTitleView extends LinearLayout implements BaseView {

    public SchoolDetailRecommendTitleView(Context context) {
        super(context);
    }

    public SchoolDetailRecommendTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailRecommendTitleView inflate(ViewGroup parent) {
        return (SchoolDetailRecommendTitleView) ViewInflateUtils.inflate(parent, R.layout.school_detail_recommend_title);
    }
    
    public static SchoolDetailRecommendTitleView inflateFromContext(Context context) {
        return (SchoolDetailRecommendTitleView) ViewInflateUtils.inflateFromContext(context, R.layout.school_detail_recommend_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Has no lookups, so onFinishInflate does nothing beyond the superclass work.
     */
    private void initView() {
        
    }
    
    /**
     * Callers get the title widget itself as the view.
     */
    @Override
    public View getView() {
        return this;
    }
}
