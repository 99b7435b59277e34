/*
 * Groups four gift cells. view_pager_reward_coach_gift is inflated with this class as its root,
 * and after inflation the children item_1 to item_4 are fetched, cast to the gift-cell view and
 * packed into an array, so a presenter can fill them by index.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class ViewPagerRewardCoachGiftView extends LinearLayout implements BaseView {

    private ViewPagerRewardCoachGiftItemView item1;
    private ViewPagerRewardCoachGiftItemView item2;
    private ViewPagerRewardCoachGiftItemView item3;
    private ViewPagerRewardCoachGiftItemView item4;
    private ViewPagerRewardCoachGiftItemView[] itemViews;

    public ViewPagerRewardCoachGiftView(Context context) {
        super(context);
    }

    public ViewPagerRewardCoachGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ViewPagerRewardCoachGiftView inflateFromParent(ViewGroup parent) {
        return (ViewPagerRewardCoachGiftView) ViewInflater.inflateForParent(parent, R.layout.view_pager_reward_coach_gift);
    }

    public static ViewPagerRewardCoachGiftView inflateFromContext(Context context) {
        return (ViewPagerRewardCoachGiftView) ViewInflater.inflateWithContext(context, R.layout.view_pager_reward_coach_gift);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        item1 = (ViewPagerRewardCoachGiftItemView) findViewById(R.id.item_1);
        item2 = (ViewPagerRewardCoachGiftItemView) findViewById(R.id.item_2);
        item3 = (ViewPagerRewardCoachGiftItemView) findViewById(R.id.item_3);
        item4 = (ViewPagerRewardCoachGiftItemView) findViewById(R.id.item_4);
        // Array order follows the ids, so index i holds item_(i+1); for example, index 2 is
        // item_3. The length is always 4, and an entry is null when the layout lacks that id.
        itemViews = new ViewPagerRewardCoachGiftItemView[]{
                item1, item2, item3, item4};
    }

    /**
     * This returns the cached array itself, so writes to its slots change what later callers see.
     */
    public ViewPagerRewardCoachGiftItemView[] getItemViews() {
        return itemViews;
    }

    @Override
    public View getView() {
        return this;
    }
}
