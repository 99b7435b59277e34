/*
 * Inflates a coupon list row and exposes its mask layout, icon, text, arrow, coupon count and red
 * dot so a caller can fill them in. References are bound once, when inflation finishes, and
 * BaseView's getView returns the row itself.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class MineMyCouponItemView extends RelativeLayout implements BaseView {

    private RelativeLayout commonLineMask;
    private ImageView leftIcon;
    private TextView content;
    private ImageView arrowRight;
    private TextView tvCouponNum;
    private View redDot;

    public MineMyCouponItemView(Context context) {
        super(context);
    }

    public MineMyCouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MineMyCouponItemView inflateInto(ViewGroup parent){
        // The cast requires mine_my_coupon_item's root to be this class; inflateFromContext uses
        // the same layout without a parent.
        return (MineMyCouponItemView) ViewUtils.inflate(parent,R.layout.mine_my_coupon_item);
    }

    public static MineMyCouponItemView inflateFromContext(Context context){
        return (MineMyCouponItemView) ViewUtils.inflate(context,R.layout.mine_my_coupon_item);
    }

    @Override
    protected void onFinishInflate() {
        // Lookups run after super.onFinishInflate, when the children exist; before then every
        // getter returns null.
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        commonLineMask = (RelativeLayout)findViewById(R.id.common_line_mask);
        leftIcon = (ImageView)findViewById(R.id.left_icon);
        // The content and arrow ids resolve through the pay and saturn modules' resource classes
        // while the others use the app's, so the layout must carry each id under the class used
        // here, or that field is null.
        content = (TextView)findViewById(cn.callalin.android.pay.R.id.content);
        arrowRight = (ImageView)findViewById(cn.callalin.android.saturn.R.id.arrow_right);
        tvCouponNum = (TextView)findViewById(R.id.tv_coupon_num);
        redDot = findViewById(R.id.red_dot);
    }

    public RelativeLayout getCommonLineMask() {
        return commonLineMask;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public TextView getContent() {
        return content;
    }

    public ImageView getArrowRight() {
        return arrowRight;
    }

    public TextView getTvCouponNum() {
        return tvCouponNum;
    }

    public View getRedDot() {
        return redDot;
    }

    @Override
    public View getView() {
        return this;
    }
}
