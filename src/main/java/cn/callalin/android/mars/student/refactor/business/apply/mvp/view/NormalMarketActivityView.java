/*
 * Shows two activity items in a row and sizes each background and text offset from the screen
 * width. After inflation it stores both items and takes the display width minus the side and
 * middle gutters, halved. From that it derives a background height through ratio and a text top
 * margin through textTopRatio, and applies both to every item. The sizes are fixed at inflate
 * time, and getters hand the items out so other code can fill them.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class NormalMarketActivityView extends LinearLayout implements BaseView {

    private MarketActivityItemView activity1;

    private MarketActivityItemView activity2;

    private MarketActivityItemView[] activities;

    // width-to-height ratio of an item background
    private float ratio = 1.7765957F;
    // text top margin relative to the background height
    private float textTopRatio = 0.41489363F;

    public NormalMarketActivityView(Context context) {
        super(context);
    }

    public NormalMarketActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static NormalMarketActivityView inflate(ViewGroup parent) {
        return (NormalMarketActivityView) InflateUtils.inflateInParent(parent, R.layout.normal_market_activity);
    }

    public static NormalMarketActivityView inflate(Context context) {
        return (NormalMarketActivityView) InflateUtils.inflateWithContext(context, R.layout.normal_market_activity);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        activity1 = findViewById(R.id.activity_1);
        activity2 = findViewById(R.id.activity_2);
        activities = new MarketActivityItemView[]{activity1, activity2};


        // Example, assuming a 1080 px screen where dip2px(15) returns 45 and dip2px(10) returns
        // 30: (1080 - 90 - 30) / 2 = 480 px wide. Then 480 / 1.7765957 truncates to a height of
        // 270 px, and 270 * 0.41489363 truncates to a top margin of 112 px.
        int itemWidth = (getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(15) * 2 -
                DisplayUtils.dip2px(10)) / 2;
        int itemHeight = (int) (itemWidth / ratio);
        int textTopMargin = (int) (itemHeight * textTopRatio);

        for (MarketActivityItemView itemView : activities) {
            ViewGroup.LayoutParams layoutParams = itemView.getIvBg().getLayoutParams();
            layoutParams.height = itemHeight;
            itemView.getIvBg().setLayoutParams(layoutParams);
            // The cast throws ClassCastException unless the text view's parent supplies margin
            // layout params.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getTv().getLayoutParams();
            lp.topMargin = textTopMargin;
            itemView.getTv().setLayoutParams(lp);
        }
    }

    public MarketActivityItemView getActivity1() {
        return activity1;
    }

    public MarketActivityItemView getActivity2() {
        return activity2;
    }

    @Override
    public View getView() {
        return this;
    }
}
