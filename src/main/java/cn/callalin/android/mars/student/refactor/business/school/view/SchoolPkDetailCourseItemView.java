/*
 * A row layout holding two text labels, each with a price label, plus a divider view. After
 * inflation it caches all five children by id and hands them out through getters, so a caller can
 * set the text of both sides and reach the divider.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolPkDetailCourseItemView extends RelativeLayout implements BaseView {
    private TextView tv1;
    private TextView tv1Price;
    private TextView tv2Price;
    private TextView tv2;
    private View divider;

    public SchoolPkDetailCourseItemView(Context context) {
        super(context);
    }

    public SchoolPkDetailCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so they depend on the course item layout having this
     * class as its root.
     */
    public static SchoolPkDetailCourseItemView inflate(ViewGroup parent) {
        return (SchoolPkDetailCourseItemView) ViewUtils.inflate(parent, R.layout.school_pk_detail_course_item);
    }

    public static SchoolPkDetailCourseItemView inflateFromContext(Context context) {
        return (SchoolPkDetailCourseItemView) ViewUtils.inflateFromContext(context, R.layout.school_pk_detail_course_item);
    }

    /**
     * Child lookups must wait for this callback, because the children are only attached once
     * inflation from XML completes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tv1 = findViewById(R.id.tv_1);
        tv1Price = findViewById(R.id.tv_1_price);
        tv2Price = findViewById(R.id.tv_2_price);
        tv2 = findViewById(R.id.tv_2);
        // The divider id comes from a different module's resource class than the other ids.
        // findViewById returns null if this layout holds no view with that id.
        divider = findViewById(cn.callalin.android.pay.R.id.divider);
    }

    public TextView getTv1() {
        return tv1;
    }

    public TextView getTv1Price() {
        return tv1Price;
    }

    public TextView getTv2Price() {
        return tv2Price;
    }

    public TextView getTv2() {
        return tv2;
    }

    public View getDivider() {
        return divider;
    }

    @Override
    public View getView() {
        return this;
    }
}
