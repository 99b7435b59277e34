/*
 * Lays out a pager of new-user offers plus a separate offer card, and sizes the pager to the
 * number of offers. After inflation it caches the pager and the card. A caller passes the coupon
 * list to updateLayoutWidth, which narrows the pager and sets the gap between pages from the
 * screen width.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CouponModel;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

import java.util.List;

/**
 * 新用户优惠ViewPager
 */

public class ApplyNewUserViewPagerView extends RelativeLayout implements BaseView {

    private ViewPager viewPager;

    /**
     * An ApplyNewUserFavourableView found in this layout outside the pager, exposed through
     * getHasGotView.
     */
    private ApplyNewUserFavourableView hasGotView;

    public ApplyNewUserViewPagerView(Context context) {
        super(context);
    }

    public ApplyNewUserViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyNewUserViewPagerView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.apply_new_user_view_pager);
    }

    public static ApplyNewUserViewPagerView create(Context context) {
        return ViewUtils.create(context, R.layout.apply_new_user_view_pager);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(cn.callalin.android.pay.R.id.view_pager);
        hasGotView = (ApplyNewUserFavourableView) findViewById(R.id.has_got);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public ApplyNewUserFavourableView getHasGotView() {
        return hasGotView;
    }

    /**
     * Call after inflation, since it reads viewPager. A null list leaves the layout as it is, and
     * an empty list is treated like a single offer.
     */
    public void updateLayoutWidth(List<CouponModel> favourableList) {
        if (favourableList != null) {
            int pageCount = favourableList.size();
            int windowWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            if (pageCount > 1) {
                // 多条优惠时左右各留35dp，露出相邻优惠的一部分，页间距15dp
                int width = windowWidth - ScreenUtils.dip2px(35.0F) * 2;
                viewPager.setPageMargin(ScreenUtils.dip2px(15.0F));
                layoutParams.width = width;
                // Reassigning the params makes the pager lay out again with the new width.
                viewPager.setLayoutParams(layoutParams);
            } else {
                // 只有一条优惠时，左右各留15dp，无页间距
                int width = windowWidth - ScreenUtils.dip2px(15.0F) * 2;
                viewPager.setPageMargin(ScreenUtils.dip2px(0.0F));
                layoutParams.width = width;
                viewPager.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
