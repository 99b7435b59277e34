package cn.callalin.android.mars.student.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of choices of which at most one is picked: a tap picks that child and unpicks the others.
 * lastSelectPosition is the picked child's index, -1 before any pick.
 */
public class SelectLinearLayout extends LinearLayout {
    private int lastSelectPosition = -1;

    public SelectLinearLayout(Context context) {
        super(context);
    }

    public SelectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
        }
    }

    public void select(int position) {
        lastSelectPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public int getLastSelectPosition() {
        return lastSelectPosition;
    }
}
