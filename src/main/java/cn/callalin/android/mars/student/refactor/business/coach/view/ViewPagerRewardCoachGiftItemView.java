/*
 * One gift cell. view_pager_reward_coach_gift_item is inflated with this class as its root, and
 * after inflation its image, gift-name text and price text are cached for a presenter to set
 * through the getters. The four-cell gift view in this package casts four children of its own
 * layout to this class, so those cells are built from XML and get their children through the same
 * onFinishInflate path.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class ViewPagerRewardCoachGiftItemView extends LinearLayout implements BaseView {

    private CallalinImageView ivGift;
    private TextView tvGift;
    private TextView tvPrice;

    public ViewPagerRewardCoachGiftItemView(Context context) {
        super(context);
    }

    public ViewPagerRewardCoachGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ViewPagerRewardCoachGiftItemView inflateFromParent(ViewGroup parent) {
        // The cast requires the item layout's root tag to be this class.
        return (ViewPagerRewardCoachGiftItemView) ViewInflater.inflateForParent(parent, R.layout.view_pager_reward_coach_gift_item);
    }

    public static ViewPagerRewardCoachGiftItemView inflateFromContext(Context context) {
        return (ViewPagerRewardCoachGiftItemView) ViewInflater.inflateWithContext(context, R.layout.view_pager_reward_coach_gift_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only for XML-inflated instances; otherwise the three fields stay null.
        initView();
    }

    private void initView() {
        ivGift = (CallalinImageView) findViewById(R.id.iv_gift);
        tvGift = (TextView) findViewById(R.id.tv_gift);
        tvPrice = (TextView) findViewById(R.id.tv_price);
    }

    public CallalinImageView getIvGift() {
        return ivGift;
    }

    public TextView getTvGift() {
        return tvGift;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    @Override
    public View getView() {
        return this;
    }
}
