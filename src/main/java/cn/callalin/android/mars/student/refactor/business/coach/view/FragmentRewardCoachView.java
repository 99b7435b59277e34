/*
 * Wraps the fragment_reward_coach layout as a vertically scrolling view for rewarding a coach. It
 * exposes the avatar, coach name, reward label, a confirm label, a ViewPager with its dot
 * indicator, and a ShowGiftView. Every reference is filled in onFinishInflate and is null before
 * that. The class does not link the ViewPager to the DotViewLayout, so any syncing between page
 * and dots is the caller's job.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.ui.view.ShowGiftView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;
import cn.callalin.android.sdk.advert.view.DotViewLayout;

/**
 * ScrollView accepts at most one direct child, so the views found here sit inside that single
 * child rather than directly under this class.
 */
public class FragmentRewardCoachView extends ScrollView implements BaseView {
    private TextView tvSure;
    private TextView tvCoachName;
    private CallalinCircleImageView avatar;
    private TextView tvReward;
    private DotViewLayout dotViewLayout;
    private ShowGiftView showGiftView;
    private ViewPager viewPager;
    public FragmentRewardCoachView(Context context) {
        super(context);
    }

    public FragmentRewardCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentRewardCoachView inflate(ViewGroup parent) {
        // The cast holds only if fragment_reward_coach's root is this class.
        return (FragmentRewardCoachView) ViewInflater.inflateInParent(parent, R.layout.fragment_reward_coach);
    }

    public static FragmentRewardCoachView inflate(Context context) {
        return (FragmentRewardCoachView) ViewInflater.inflateFromContext(context, R.layout.fragment_reward_coach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The ids are drawn from three R classes: cn.callalin.android.pay, cn.callalin.android.libui
     * and the app's own. A field stays null if its integer id does not match a view in this
     * layout.
     */
    private void initView() {
        avatar = (CallalinCircleImageView) findViewById(cn.callalin.android.pay.R.id.avatar);
        tvCoachName = (TextView) findViewById(R.id.tv_coach_name);
        tvReward = (TextView) findViewById(R.id.tv_reward);
        tvSure = (TextView) findViewById(cn.callalin.android.libui.R.id.tv_sure);
        viewPager = (ViewPager) findViewById(cn.callalin.android.pay.R.id.view_pager);
        dotViewLayout = (DotViewLayout) findViewById(R.id.dot_layout);
        showGiftView = (ShowGiftView) findViewById(R.id.show_gift_view);
    }


    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public TextView getTvReward() {
        return tvReward;
    }

    public TextView getTvSure() {
        return tvSure;
    }

    /**
     * The pager comes back without an adapter set here, so callers must provide one before pages
     * appear.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    public DotViewLayout getDotViewLayout() {
        return dotViewLayout;
    }

    public ShowGiftView getShowGiftView() {
        return showGiftView;
    }

    @Override
    public View getView() {
        // Returns the scroll view itself for BaseView.
        return this;
    }
}
