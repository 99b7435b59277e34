/* Stand-in for the maker SDK's tab strip (cn.callalin.android.ui.framework.widget.tab): a row of tabs, each a
 * given view or a text label, that marks the current one selected and reports clicks. */
package cn.callalin.android.ui.framework.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PagerSlidingTabStrip extends LinearLayout {

    /** One tab: its id and the view shown for it (a text label when built from a text). */
    public static class TabItem {
        private final String id;
        private final String text;
        private View tabView;

        public TabItem(String id, View tabView) {
            this.id = id;
            this.text = null;
            this.tabView = tabView;
        }

        public TabItem(String id, String text) {
            this.id = id;
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public View getTabView() {
            return tabView;
        }
    }

    /** Runs before a tab switch; throwing aborts the switch. */
    public interface TabInterceptor {
        void intercept(int toIndex, View tab) throws Exception;
    }

    public interface OnTabClickListener {
        void onTabClick(int index, View tab);
    }

    private final List<TabItem> tabs = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    private ColorStateList textColors;
    private int indicatorColor = Color.TRANSPARENT;
    private int selectedIndex = -1;
    private final Paint indicatorPaint = new Paint();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setTabs(List<TabItem> items) {
        tabs.clear();
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final TabItem item = items.get(i);
            if (item.tabView == null) {
                TextView text = new TextView(getContext());
                text.setText(item.text);
                text.setGravity(Gravity.CENTER);
                if (textColors != null) {
                    text.setTextColor(textColors);
                }
                item.tabView = text;
            }
            final int index = i;
            item.tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(index, v);
                    }
                }
            });
            tabs.add(item);
            LayoutParams params = item.text != null
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(item.tabView, params);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public TabItem getTab(int index) {
        return tabs.get(index);
    }

    /** Marks the tab at index selected and the others not. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).tabView.setSelected(i == index);
        }
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setTextColorStateList(ColorStateList colors) {
        this.textColors = colors;
        for (TabItem item : tabs) {
            if (item.text != null) {
                ((TextView) item.tabView).setTextColor(colors);
            }
        }
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorColor != Color.TRANSPARENT && selectedIndex >= 0 && selectedIndex < tabs.size()) {
            View tab = tabs.get(selectedIndex).tabView;
            indicatorPaint.setColor(indicatorColor);
            canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
