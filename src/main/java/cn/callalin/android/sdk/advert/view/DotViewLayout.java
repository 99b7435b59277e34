/*
 * Lays out a row of DotView indicators, one per page, and marks exactly one as selected.
 * setDotViewCount rebuilds the children and setSelected toggles their state.
 */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.UiUtils;

/**
 * 底部点视图布局
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DotViewLayout extends LinearLayout {

    /**
     * Measured in dp; the value is passed through UiUtils.dip2px when the margins are built.
     */
    private final static float DEFAULT_DOT_MARGIN_RIGHT = 3f;

    private DotView[] dotViews;
    private float dotMarginRight = DEFAULT_DOT_MARGIN_RIGHT;

    public DotViewLayout(Context context) {
        super(context);
        setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public DotViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    /**
     * Removes any previous dots and creates count new ones sharing the same colors and sizes; a
     * count of 0 leaves an empty row and an empty array.
     */
    public void setDotViewCount(int count, int choose, int unChoose, int scale, int changeScale) {
        removeAllViews();
        dotViews = new DotView[count];
        for (int i = 0; i < count; i++) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The last dot gets no right margin, so the row ends flush with its last dot.
            if (i != count - 1) {
                layoutParams.rightMargin = UiUtils.dip2px(dotMarginRight);
            }
            DotView dotView = new DotView(getContext());
            dotView.setChooseColor(choose);
            dotView.setUnCheckColor(unChoose);
            dotView.setDotViewSize(scale);
            dotView.setDotViewChangeSize(changeScale);
            addView(dotView, layoutParams);
            dotViews[i] = dotView;
        }
    }

    public void setDotViewCount(int count, int choose, int unChoose, int scale) {
        setDotViewCount(count, choose, unChoose, scale, scale);
    }

    /**
     * Must follow setDotViewCount, since dotViews is only created there; a position outside the
     * range leaves every dot unselected.
     */
    public void setSelected(int position) {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == position) {
                dotViews[i].setSelected(true);
            } else {
                dotViews[i].setSelected(false);
            }
        }
    }

    public float getDotMarginRight() {
        return dotMarginRight;
    }

    /**
     * Only dots built by a later setDotViewCount use the new margin.
     */
    public void setDotMarginRight(float dotMarginRight) {
        this.dotMarginRight = dotMarginRight;
    }

}
