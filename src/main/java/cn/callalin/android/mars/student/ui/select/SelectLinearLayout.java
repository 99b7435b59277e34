package cn.callalin.android.mars.student.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of children of which one at a time is selected: a tap selects the child and tells the
 * listener; selectItem selects one from code without telling it.
 */
public class SelectLinearLayout extends LinearLayout {
    private OnItemSelectListener onItemSelectListener;

    public SelectLinearLayout(Context context) {
        super(context);
    }

    public SelectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(v);
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelected(new SelectItemEvent(v, indexOfChild(v), true));
                }
            }
        });
    }

    public void selectItem(View item) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(child == item);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }
}
