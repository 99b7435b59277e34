/*
 * Lays out three activity items side by side and gives each one the same image height and text
 * offset, derived from the screen width. After inflation it collects the three children into an
 * array. It takes the display width, subtracts fixed dp gutters and splits the rest three ways.
 * That width becomes a height through ratio and a text top margin through textTopRatio. The sizes
 * are set once, at inflate time.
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

public class Normal3MarketActivityView extends LinearLayout implements BaseView {

    private Normal3MarketActivityItemView itemView1;
    private Normal3MarketActivityItemView itemView2;
    private Normal3MarketActivityItemView itemView3;

    private Normal3MarketActivityItemView[] itemViews;

    // width-to-height ratio of an item image
    private float ratio = 0.7152318F;
    // text top margin relative to the image height
    private float textTopRatio = 0.23178808F;

    public Normal3MarketActivityView(Context context) {
        super(context);
    }

    public Normal3MarketActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Normal3MarketActivityView inflate(ViewGroup parent) {
        return (Normal3MarketActivityView) InflateUtils.inflateInParent(parent, R.layout.normal_3_market_activity);
    }

    public static Normal3MarketActivityView inflate(Context context) {
        return (Normal3MarketActivityView) InflateUtils.inflateWithContext(context, R.layout.normal_3_market_activity);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        itemView1 = findViewById(R.id.item_1);
        itemView2 = findViewById(R.id.item_2);
        itemView3 = findViewById(R.id.item_3);

        // Children finish inflating before the parent's onFinishInflate, so each item's getIvBack
        // and getTv are already set when the loop below uses them.
        itemViews = new Normal3MarketActivityItemView[]{itemView1, itemView2, itemView3};

        // Example, assuming a 1080 px screen where dip2px(10) returns 30 and dip2px(5) returns 15:
        // (1080 - 60 - 90) / 3 = 310 px wide. Then 310 / 0.7152318 truncates to a height of 433
        // px, and 433 * 0.23178808 truncates to a top margin of 100 px.
        int itemWidth = (getResources().getDisplayMetrics().widthPixels - 2 * DisplayUtils.dip2px(10) - DisplayUtils.dip2px(5) * 6) / 3;
        int itemHeight = (int) (itemWidth / ratio);
        int textTopMargin = (int) (itemHeight * textTopRatio);

        for (Normal3MarketActivityItemView itemView : itemViews) {
            ViewGroup.LayoutParams layoutParams = itemView.getIvBack().getLayoutParams();
            layoutParams.height = itemHeight;
            itemView.getIvBack().setLayoutParams(layoutParams);
            // The cast throws ClassCastException unless the text view's parent supplies margin
            // layout params.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getTv().getLayoutParams();
            lp.topMargin = textTopMargin;
            itemView.getTv().setLayoutParams(lp);
        }
    }

    public Normal3MarketActivityItemView getItemView1() {
        return itemView1;
    }

    public Normal3MarketActivityItemView getItemView2() {
        return itemView2;
    }

    public Normal3MarketActivityItemView getItemView3() {
        return itemView3;
    }

    /**
     * Returns the same array built in initView, not a copy.
     */
    public Normal3MarketActivityItemView[] getItemViews() {
        return itemViews;
    }

    @Override
    public View getView() {
        return this;
    }
}
