/*
 * Wraps one image view in a relative layout so a carousel can host each page as its own view. The
 * static helpers build it from its layout resource, onFinishInflate then looks up the image child,
 * and callers reach that child through getImageView. getView returns the container itself.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 图片轮播容器
 */

public class ApplyLooperImageContainer extends RelativeLayout implements BaseView {

    /**
     * Set only in initView, so it stays null until the layout has finished inflating.
     */
    private CallalinImageView imageView;

    public ApplyLooperImageContainer(Context context) {
        super(context);
    }

    public ApplyLooperImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyLooperImageContainer inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.mars_student__apply_loop_image);
    }

    public static ApplyLooperImageContainer create(Context context) {
        return ViewUtils.create(context, R.layout.mars_student__apply_loop_image);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation completes, so the lookup runs here rather than in
        // the constructors.
        initView();
    }

    private void initView() {
        imageView = (CallalinImageView) findViewById(cn.callalin.android.pay.R.id.image);
    }

    public CallalinImageView getImageView() {
        return imageView;
    }

    @Override
    public View getView() {
        return this;
    }
}
