/*
 * A constraint-layout cell for one school slot in the PK header, holding a logo, the school name,
 * add and cancel icons, and a shadow view. After inflation it caches those children by id.
 * SchoolPkHeaderView reads the logo through getLogo to size it, and callers reach the rest through
 * the other getters.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolPkHeaderItemView extends ConstraintLayout implements BaseView {
    private CallalinImageView logo;
    private TextView tvSchoolName;
    private ImageView ivAdd;
    private ImageView ivCancel;
    private View shadow;

    public SchoolPkHeaderItemView(Context context) {
        super(context);
    }

    public SchoolPkHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the inflated root, so the header item layout's root must be this class.
     */
    public static SchoolPkHeaderItemView inflate(ViewGroup parent) {
        return (SchoolPkHeaderItemView) ViewUtils.inflate(parent, R.layout.school_pk_header_item);
    }

    public static SchoolPkHeaderItemView inflateFromContext(Context context) {
        return (SchoolPkHeaderItemView) ViewUtils.inflateFromContext(context, R.layout.school_pk_header_item);
    }

    /**
     * Lookups happen here because children exist only after XML inflation ends. With a constructor
     * alone, they stay null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        logo = findViewById(R.id.logo);
        tvSchoolName = findViewById(R.id.tv_school_name);
        // ivCancel is looked up before ivAdd although it is declared after it. Each lookup depends
        // only on its own id, so the order does not matter.
        ivCancel = findViewById(R.id.iv_cancel);
        ivAdd = findViewById(R.id.iv_add);
        shadow = findViewById(R.id.shadow);
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    public ImageView getIvAdd() {
        return ivAdd;
    }

    public View getShadow() {
        return shadow;
    }

    @Override
    public View getView() {
        return this;
    }
}
