/*
 * A square image cell with a delete icon, used in a picker grid of selected images.
 * onFinishInflate finds the image and the delete icon, then sizes the image from the screen width
 * so that four cells fit across one row. The getters hand the stored views to whatever code loads
 * images and handles deletes.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SelectImageItemView extends FrameLayout implements BaseView {
    public SelectImageItemView(Context context) {
        super(context);
    }

    public SelectImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SelectImageItemView inflateFromParent(ViewGroup viewGroup) {
        return (SelectImageItemView) ViewUtils.inflateWithParent(viewGroup, R.layout.select_image_item);
    }

    public static SelectImageItemView inflateFromContext(Context context) {
        return (SelectImageItemView) ViewUtils.inflate(context, R.layout.select_image_item);
    }
    @Override
    public View getView() {
        return this;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    private CallalinImageView iv;
    private ImageView ivDelete;
    private void initView() {
        iv = (CallalinImageView) findViewById(R.id.iv);
        // The delete icon's id comes from cn.callalin.android.pay.R, and that id must also be in
        // select_image_item.
        ivDelete = (ImageView) findViewById(cn.callalin.android.pay.R.id.iv_delete);

        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // LayoutParams here is FrameLayout.LayoutParams, inherited through this class. The cast
        // only holds while iv's direct parent in the layout is a FrameLayout.
        LayoutParams layoutParams = (LayoutParams)iv.getLayoutParams();
        // This subtracts the two dip2px(15) amounts and the three dip2px(8) amounts from the
        // screen width, then divides the rest by four. For example, on a 1080 px screen where
        // these give 45 and 24, the result is (1080 − 90 − 72) / 4 = 918 / 4, which gives 229
        // after integer division.
        layoutParams.width = (deviceWidth - DimensionUtils.dip2px(15)*2 - DimensionUtils.dip2px(8)*3) / 4;
        // Setting the height equal to the width makes each cell square.
        layoutParams.height = layoutParams.width;
        iv.setLayoutParams(layoutParams);
    }

    public CallalinImageView getIv() {
        return iv;
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }
}
