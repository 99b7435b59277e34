/*
 * A "more" row at the end of the school sign-up list, inflated from school_detail_more, whose root
 * must be this LinearLayout subclass. onFinishInflate binds a single text view, which getTv
 * exposes.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailSelectSignUpMoreView extends LinearLayout implements BaseView {

    public SchoolDetailSelectSignUpMoreView(Context context) {
        super(context);
    }

    public SchoolDetailSelectSignUpMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailSelectSignUpMoreView inflate(ViewGroup parent) {
        // Uses school_detail_more, whose name does not follow the class name.
        return (SchoolDetailSelectSignUpMoreView) ViewInflateUtils.inflate(parent, R.layout.school_detail_more);
    }
    
    public static SchoolDetailSelectSignUpMoreView inflateFromContext(Context context) {
        return (SchoolDetailSelectSignUpMoreView) ViewInflateUtils.inflateFromContext(context, R.layout.school_detail_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Bound by initView; it stays null if the layout has no view with this id.
     */
    private TextView tv;
    
    private void initView() {
        tv = (TextView) findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    /**
     * Returns the row itself as its BaseView.
     */
    @Override
    public View getView() {
        return this;
    }
}
