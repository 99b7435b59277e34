/*
 * A FrameLayout with a background image and a text view, bound by id once the declaring layout
 * finishes inflating. It has no factory, so without inflation both getters return null. The caller
 * loads the image and sets the text.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 营销活动卡片：背景图上写着优惠内容
 */
public class MarketActivityItemView extends FrameLayout implements BaseView {
    private CallalinImageView ivBg;
    private TextView tv;

    public MarketActivityItemView(Context context) {
        super(context);
    }

    public MarketActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivBg = findViewById(R.id.iv_bg);
        // The text view is found in the same pass as the image, so both are ready when the first
        // getter is called.
        tv = findViewById(R.id.tv);
    }

    @Override
    public View getView() {
        return this;
    }

    public CallalinImageView getIvBg() {
        return ivBg;
    }

    public TextView getTv() {
        return tv;
    }
}
