/*
 * A horizontal LinearLayout that builds one equal-width TextView per addTab call and pairs it with
 * a Tab holding its position and expanded state. Taps go to the single OnTabClickListener with the
 * Tab. The bar never expands or collapses a tab on a tap; its state changes only through expand,
 * collapse and collapseAll.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A bar of filter tabs; a tab is expanded while its panel is open, and a tap is reported with the tab. */
public class ConditionFilterLayout extends LinearLayout {
    public interface OnTabClickListener {
        void onTabClicked(Tab curTab);
    }

    /** One tab of the bar. */
    public class Tab {
        private final TextView view;
        private final int position;
        /**
         * Kept in step with the view's selected state, which picks the text colour from the
         * mcbd__partner_tab_text colour list.
         */
        private boolean expanded;

        Tab(TextView view, int position) {
            this.view = view;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void expand() {
            expanded = true;
            view.setSelected(true);
        }

        public void collapse() {
            expanded = false;
            view.setSelected(false);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private OnTabClickListener onTabClickListener;

    public ConditionFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(String text) {
        // Zero as the resource id means no icon.
        addTab(text, 0);
    }

    public void addTab(String text, int iconRes) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // The padding is in pixels, not dips.
        view.setPadding(0, 24, 0, 24);
        view.setTextColor(getResources().getColorStateList(com.solvino.qichebaojia.lib.R.color.mcbd__partner_tab_text));
        // The icon sits at the end of the text.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        // The position is the number of tabs added before this one, which is the index setTabText
        // uses.
        final Tab tab = new Tab(view, tabs.size());
        tabs.add(tab);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after the tabs are added.
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClicked(tab);
                }
            }
        });
        // Zero width with weight 1 shares the bar evenly among the tabs.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTabText(int position, String text) {
        // An index past the last tab throws IndexOutOfBoundsException.
        tabs.get(position).view.setText(text);
    }

    public void collapseAll() {
        for (Tab tab : tabs) {
            tab.collapse();
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }
}
