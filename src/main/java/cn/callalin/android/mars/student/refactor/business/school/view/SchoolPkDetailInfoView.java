/*
 * A relative-layout row with a title, two text labels and a SchoolPkLineView. After inflation it
 * caches those four children by id, exposes them through getters, and returns itself as the
 * BaseView.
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

public class SchoolPkDetailInfoView extends RelativeLayout implements BaseView {
    private TextView tv1;
    private TextView tv2;
    private TextView tvTitle;
    private SchoolPkLineView line;

    public SchoolPkDetailInfoView(Context context) {
        super(context);
    }

    public SchoolPkDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root to this class, which fails with a ClassCastException
     * if the info layout's root is another type.
     */
    public static SchoolPkDetailInfoView inflate(ViewGroup parent) {
        return (SchoolPkDetailInfoView) ViewUtils.inflate(parent, R.layout.school_pk_detail_info);
    }

    public static SchoolPkDetailInfoView inflateFromContext(Context context) {
        return (SchoolPkDetailInfoView) ViewUtils.inflateFromContext(context, R.layout.school_pk_detail_info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The title and line ids come from another module's resource class. If this layout has no
     * views with those ids, the fields stay null.
     */
    private void initView() {
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        tvTitle = findViewById(cn.callalin.android.pay.R.id.tv_title);
        line = findViewById(cn.callalin.android.pay.R.id.line);
    }

    public TextView getTv1() {
        return tv1;
    }

    public TextView getTv2() {
        return tv2;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public SchoolPkLineView getLine() {
        return line;
    }

    @Override
    public View getView() {
        return this;
    }
}
