/*
 * Exposes the two TextViews of the school_detail_introduce layout so other code can fill them
 * after getting the view through inflate or create. The class sets no text itself and holds no
 * state beyond the two cached references.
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

public class SchoolDetailIntroduceView extends LinearLayout implements BaseView {
    private TextView tvContent;
    private TextView tvLookMore;

    public SchoolDetailIntroduceView(Context context) {
        super(context);
    }

    public SchoolDetailIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ClassCastException results if the layout's inflated view is not a SchoolDetailIntroduceView.
     */
    public static SchoolDetailIntroduceView inflate(ViewGroup parent) {
        return (SchoolDetailIntroduceView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_introduce);
    }

    public static SchoolDetailIntroduceView create(Context context) {
        return (SchoolDetailIntroduceView) ViewUtils.inflateFromContext(context, R.layout.school_detail_introduce);
    }

    /**
     * Lookups happen here rather than in the constructors, because during construction from XML
     * the children are not yet attached.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvContent = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_content);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    /**
     * Null until onFinishInflate has run.
     */
    public TextView getTvLookMore() {
        return tvLookMore;
    }

    @Override
    public View getView() {
        return this;
    }
}
