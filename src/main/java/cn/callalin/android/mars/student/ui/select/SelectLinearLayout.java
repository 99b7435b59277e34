/*
 * Keeps one selected child among its children. Each child's click listener calls selectItem with
 * that child's current index, which flips every child's selected state and stores the position.
 * selectItem(int) reports the change to the listener, while selectItem(View) only sets the state,
 * for restoring a choice silently.
 */
package cn.callalin.android.mars.student.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of choices: tapping a child selects it alone and tells the listener; tapping the selected
 * child again changes nothing.
 */
public class SelectLinearLayout extends LinearLayout {
    private OnItemSelectListener onItemSelectListener;
    /**
     * -1 means nothing is selected yet, so the first tap on any child, index 0 included, passes
     * the repeat check.
     */
    private int lastSelectPosition = -1;

    public SelectLinearLayout(Context context) {
        super(context);
    }

    public SelectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children inflated from XML or added in code both pass through here, so each gets its
        // click listener without a call to setupChildren.
        setupChild(child);
    }

    /** Makes every child select itself when tapped (children added later are set up as they come). */
    public void setupChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            setupChild(getChildAt(i));
        }
    }

    private void setupChild(View child) {
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up when the click happens, so it stays right after children
                // are added or removed.
                selectItem(indexOfChild(v));
            }
        });
    }

    /** Selects the child at position, clearing the others, and tells the listener. */
    public void selectItem(int position) {
        // Out-of-range positions and a repeat of the current one return early; e.g. tapping child
        // 2 twice fires a single event.
        if (position < 0 || position >= getChildCount() || position == lastSelectPosition) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        lastSelectPosition = position;
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelected(new SelectItemEvent(position, true, getChildAt(position)));
        }
    }

    public int getLastSelectPosition() {
        return lastSelectPosition;
    }

    /** Marks the given child selected, clearing the others, without telling the listener. */
    public void selectItem(View item) {
        // A view that is not a child gives -1, which clears every child and resets the stored
        // position to -1.
        int position = indexOfChild(item);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        lastSelectPosition = position;
    }
}
