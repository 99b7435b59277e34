/*
 * A constraint-layout cell for one school, holding a logo image, the school name, a cancel icon,
 * an inquiry label and a winner badge. Once inflated it caches those five children by id, and
 * getters hand them to the caller. The enclosing detail header uses the logo getter to size each
 * logo.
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

public class SchoolPkDetailHeaderItemView extends ConstraintLayout implements BaseView {
    private CallalinImageView logo;
    private TextView tvSchoolName;
    private ImageView ivCancel;
    private TextView tvInquiry;
    private ImageView ivWinner;

    public SchoolPkDetailHeaderItemView(Context context) {
        super(context);
    }

    public SchoolPkDetailHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the inflated root, so the header item layout must declare this class as its root
     * element.
     */
    public static SchoolPkDetailHeaderItemView inflate(ViewGroup parent) {
        return (SchoolPkDetailHeaderItemView) ViewUtils.inflate(parent, R.layout.school_pk_detail_header_item);
    }

    public static SchoolPkDetailHeaderItemView inflateFromContext(Context context) {
        return (SchoolPkDetailHeaderItemView) ViewUtils.inflateFromContext(context, R.layout.school_pk_detail_header_item);
    }

    /**
     * Resolving the children here rather than in the constructors ensures they exist. Views
     * created by constructor only skip this step, and every getter then returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        logo = findViewById(R.id.logo);
        tvSchoolName = findViewById(R.id.tv_school_name);
        ivCancel = findViewById(R.id.iv_cancel);
        tvInquiry = findViewById(R.id.tv_inquiry);
        ivWinner = findViewById(R.id.iv_winner);
    }

    /**
     * SchoolPkDetailHeaderView resizes this logo's layout params during its own inflation.
     */
    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    public TextView getTvInquiry() {
        return tvInquiry;
    }

    public ImageView getIvWinner() {
        return ivWinner;
    }

    @Override
    public View getView() {
        return this;
    }
}
