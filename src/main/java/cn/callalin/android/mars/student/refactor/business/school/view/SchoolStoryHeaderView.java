/*
 * A constraint-layout header for a school story, with a circular logo, school name, address, an
 * authentication icon and an intro text. After inflation it caches those five children by id and
 * exposes each through a getter. A caller fills in the header by reaching the children directly
 * rather than through setters on this class.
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
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolStoryHeaderView extends ConstraintLayout implements BaseView {
    private CallalinCircleImageView logo;
    private TextView tvSchoolName;
    private TextView tvAddress;
    private ImageView ivAuthenticate;
    private TextView tvSchoolIntro;

    public SchoolStoryHeaderView(Context context) {
        super(context);
    }

    public SchoolStoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the inflated root to this class, so the story header layout must use it as the root
     * element.
     */
    public static SchoolStoryHeaderView inflate(ViewGroup parent) {
        return (SchoolStoryHeaderView) ViewUtils.inflate(parent, R.layout.school_story_header);
    }

    public static SchoolStoryHeaderView inflateFromContext(Context context) {
        return (SchoolStoryHeaderView) ViewUtils.inflateFromContext(context, R.layout.school_story_header);
    }

    /**
     * Runs after XML inflation, the first point at which the children exist. A view created only
     * by constructor never calls it, so every getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        logo = findViewById(R.id.logo);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvAddress = findViewById(R.id.tv_address);
        ivAuthenticate = findViewById(R.id.iv_authenticate);
        tvSchoolIntro = findViewById(R.id.tv_school_intro);
    }

    public CallalinCircleImageView getLogo() {
        return logo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvSchoolIntro() {
        return tvSchoolIntro;
    }

    @Override
    public View getView() {
        return this;
    }
}
