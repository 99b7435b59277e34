/*
 * One coupon view, inflated from either the list-row layout or the large single-coupon layout.
 * Both factories cast the inflated root to this class, and onFinishInflate looks up the same three
 * text ids, so both layouts must use this class as their root and must carry all three ids.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 优惠券弹窗里的一张券：名称、所属驾校、优惠内容
 */
public class CouponItemView extends LinearLayout implements BaseView {
    private TextView tvName;
    private TextView tvSchoolName;
    private TextView tvDesc;

    public CouponItemView(Context context) {
        super(context);
    }

    public CouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A row of the coupon list. */
    public static CouponItemView newInstance(ViewGroup parent) {
        // The cast throws ClassCastException if the layout root is any other class.
        return (CouponItemView) InflateUtils.inflateInParent(parent, R.layout.apply_coupon_item);
    }

    /** The one large coupon of a single-coupon popup. */
    public static CouponItemView newSingleInstance(ViewGroup parent) {
        return (CouponItemView) InflateUtils.inflateInParent(parent, R.layout.apply_coupon_single_item);
    }

    /**
     * This runs for both layouts; an id that is missing from one layout leaves its getter
     * returning null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvName = findViewById(R.id.tv_name);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvDesc = findViewById(R.id.tv_desc);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }
}
