/*
 * Wraps the school_detail_logo layout and caches its logo image, a TextView, an activity image and
 * a FestivalImageView once inflation finishes. Unlike the sibling classes, the getters come before
 * onFinishInflate in the source, but declaration order does not matter. They return null until
 * initView has run.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailLogoView extends RelativeLayout implements BaseView {
    private CallalinImageView logo;
    private TextView tvPicNum;
    private CallalinImageView ivActivity;
    private FestivalImageView ivFestival;

    public SchoolDetailLogoView(Context context) {
        super(context);
    }

    public SchoolDetailLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the layout's inflated view is a
     * SchoolDetailLogoView.
     */
    public static SchoolDetailLogoView inflate(ViewGroup parent) {
        return (SchoolDetailLogoView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_logo);
    }

    public static SchoolDetailLogoView create(Context context) {
        return (SchoolDetailLogoView) ViewUtils.inflateFromContext(context, R.layout.school_detail_logo);
    }

    /**
     * Null until XML inflation completes.
     */
    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvPicNum() {
        return tvPicNum;
    }

    public CallalinImageView getIvActivity() {
        return ivActivity;
    }

    public FestivalImageView getIvFestival() {
        return ivFestival;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast assumes the matching layout element is declared with that exact class,
     * CallalinImageView or FestivalImageView. A plain ImageView there would throw
     * ClassCastException.
     */
    private void initView() {
        logo = (CallalinImageView) findViewById(R.id.logo);
        tvPicNum = (TextView) findViewById(R.id.tv_pic_num);
        ivActivity = (CallalinImageView) findViewById(R.id.iv_activity);
        ivFestival = (FestivalImageView) findViewById(R.id.iv_festival);
    }

    @Override
    public View getView() {
        return this;
    }
}
