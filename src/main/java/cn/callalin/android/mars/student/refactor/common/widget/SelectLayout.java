/*
 * Single-choice group over the children present when inflation ends. onFinishInflate gives each
 * child a click listener. select moves the selected state, remembers the view and passes every tap
 * to the optional listener.
 */
package cn.callalin.android.mars.student.refactor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of choices of which one at a time is selected: tapping a child selects it, unselects the
 * one picked before and tells the listener.
 */
public class SelectLayout extends LinearLayout {
    private View currentSelectView;
    private OnSelectListener listener;

    public SelectLayout(Context context) {
        super(context);
    }

    public SelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children added after inflation get no listener and never take part in the selection.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v);
                }
            });
        }
    }

    private void select(View v) {
        // Tapping the child that is already selected keeps it selected and still calls the
        // listener again.
        if (currentSelectView != null && currentSelectView != v) {
            currentSelectView.setSelected(false);
        }
        v.setSelected(true);
        currentSelectView = v;
        if (listener != null) {
            listener.onSelect(v);
        }
    }

    public View getCurrentSelectView() {
        return currentSelectView;
    }

    /**
     * Only records the view and changes no selected state, yet the next tap on another child will
     * unselect it.
     */
    public void setCurrentSelectView(View currentSelectView) {
        this.currentSelectView = currentSelectView;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(View v);
    }
}
