/*
 * Presents two images for other promotions in a linear layout. After the static helpers inflate
 * its layout, onFinishInflate caches both image views. Callers fetch them through getIv1 and
 * getIv2 so a presenter can fill them, and the view holds nothing else.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 其他活动
 */

public class ApplyOtherActivityView extends LinearLayout implements BaseView {

    /**
     * First image slot; it and the second slot are set only once inflation completes and are null
     * before that.
     */
    private CallalinImageView image1;

    private CallalinImageView image2;

    public ApplyOtherActivityView(Context context) {
        super(context);
    }

    public ApplyOtherActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyOtherActivityView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.apply_other_activity);
    }

    public static ApplyOtherActivityView create(Context context) {
        return ViewUtils.create(context, R.layout.apply_other_activity);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Both lookups rely on the layout declaring iv_1 and iv_2; a missing id leaves the matching
     * field null.
     */
    private void initView() {
        image1 = findViewById(R.id.iv_1);
        image2 = findViewById(R.id.iv_2);
    }

    public CallalinImageView getIv1() {
        return image1;
    }

    public CallalinImageView getIv2() {
        return image2;
    }

    @Override
    public View getView() {
        return this;
    }
}
