/*
 * Provides the list screen's tabbed container: a pager with a sliding tab strip, a custom title
 * bar, a type selector row with a drop-down panel, a shadow, and another view. When inflation
 * finishes, initView caches the children and builds a TopBarScrollHelper from the title view and
 * the other view. dispatchTouchEvent then passes touches to that helper, but only while the type
 * panel is hidden and a Checkable set through setOnScrollMakeSure reports itself as checked. Every
 * touch still continues to the normal dispatch.
 */
package cn.callalin.android.mars.student.refactor.business.peilian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.core.widget.CommonViewPager;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import com.quarador.jiakao.android.R;

import app.apply.TopBarScrollHelper;

import ad.feed.Checkable;

public class FragmentPeilianListTabView extends RelativeLayout implements BaseView {

    private CommonViewPager viewPager;
    private PeilianTitleView titleView;
    private LinearLayout llTabs;
    private PagerSlidingTabStrip tabs;
    private RelativeLayout rlType;
    private TextView tvType;
    private ImageView ivType;
    private PeilianTypeContentView typeContentView;
    /**
     * Created in initView from titleView and otherView, so it depends on both lookups having run
     * first. It is never replaced afterwards.
     */
    private TopBarScrollHelper animatorHelper;
    private View shadow;
    private View otherView;
    /**
     * Stays null until setOnScrollMakeSure is called. While it is null, no touches go to
     * animatorHelper.
     */
    private Checkable scrollListener;

    public FragmentPeilianListTabView(Context context) {
        super(context);
    }

    public FragmentPeilianListTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires fragment_peilian_list_tab to have this class as its root.
     */
    public static FragmentPeilianListTabView inflateInGroup(ViewGroup vg) {
        return (FragmentPeilianListTabView) ViewUtils.inflate(vg, R.layout.fragment_peilian_list_tab);
    }

    public static FragmentPeilianListTabView inflateWithContext(Context context) {
        return (FragmentPeilianListTabView) ViewUtils.inflate(context, R.layout.fragment_peilian_list_tab);
    }


    /**
     * The children and animatorHelper exist only after this runs. Getters called before it return
     * null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        viewPager = (CommonViewPager) findViewById(cn.callalin.android.pay.R.id.view_pager);
        titleView = (PeilianTitleView) findViewById(cn.callalin.android.pay.R.id.title_view);
        llTabs = (LinearLayout) findViewById(R.id.ll_tabs);
        tabs = (PagerSlidingTabStrip) findViewById(cn.callalin.android.pay.R.id.tabs);
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        tvType = (TextView) findViewById(R.id.tv_type);
        ivType = (ImageView) findViewById(R.id.iv_type);
        typeContentView = (PeilianTypeContentView) findViewById(R.id.ll_type_content);
        shadow = findViewById(R.id.shadow);
        otherView = findViewById(R.id.other_view);

        // Built after both titleView and otherView are assigned, so the helper gets the views that
        // were found rather than null fields.
        animatorHelper = new TopBarScrollHelper(titleView, otherView);
    }


    public CommonViewPager getViewPager() {
        return viewPager;
    }

    public PeilianTitleView getTitleView() {
        return titleView;
    }

    public LinearLayout getLlTabs() {
        return llTabs;
    }

    public PagerSlidingTabStrip getTabs() {
        return tabs;
    }

    public RelativeLayout getRlType() {
        return rlType;
    }

    public TextView getTvType() {
        return tvType;
    }

    public ImageView getIvType() {
        return ivType;
    }

    public PeilianTypeContentView getTypeContentView() {
        return typeContentView;
    }

    public TopBarScrollHelper getAnimatorHelper() {
        return animatorHelper;
    }

    public View getShadow() {
        return shadow;
    }

    public View getOtherView() {
        return otherView;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Sees every touch before the children do. This lets the helper track a gesture even when a
     * child view consumes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The checks run in order: the drop-down panel must be GONE, a listener must be set, and
        // it must report checked. For example, while the panel is VISIBLE or INVISIBLE, nothing is
        // forwarded. This line reads typeContentView without a null check, so the layout must
        // contain ll_type_content.
        if (this.typeContentView.getVisibility() == GONE && scrollListener != null && scrollListener.isChecked()) {
            animatorHelper.onTouchEvent(event);
        }
        // Dispatch goes ahead whatever the helper does with the event, so the children get every
        // touch and the helper's result never changes the return value.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Sets the gate for forwarding touches to the helper. Passing null turns forwarding off again.
     */
    public void setOnScrollMakeSure(Checkable scrollListener) {
        this.scrollListener = scrollListener;
    }
}
