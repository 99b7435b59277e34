/*
 * A constraint-layout title row that, after inflation, looks up a divider child by id and keeps it
 * in a private field. It exposes only itself, through getView.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.ui.mvp.view.CommonDividerView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolPkListTitleView extends ConstraintLayout implements BaseView {
    private CommonDividerView dividerView;

    public SchoolPkListTitleView(Context context) {
        super(context);
    }

    public SchoolPkListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the list title layout declares this class as its root.
     */
    public static SchoolPkListTitleView inflate(ViewGroup parent) {
        return (SchoolPkListTitleView) ViewUtils.inflate(parent, R.layout.school_pk_list_title);
    }

    public static SchoolPkListTitleView inflateFromContext(Context context) {
        return (SchoolPkListTitleView) ViewUtils.inflateFromContext(context, R.layout.school_pk_list_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The divider is read using another module's resource id. No getter exposes this field, so
        // only this class can reach it.
        dividerView = findViewById(cn.callalin.android.pay.R.id.divider);
    }

    @Override
    public View getView() {
        return this;
    }
}
