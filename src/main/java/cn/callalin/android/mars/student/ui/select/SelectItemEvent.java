package cn.callalin.android.mars.student.ui.select;

import android.view.View;

/**
 * One pick in a SelectLinearLayout: the child, its position among the children and whether it is
 * now selected.
 */
public class SelectItemEvent {
    private final View view;
    private final int position;
    private final boolean select;

    public SelectItemEvent(View view, int position, boolean select) {
        this.view = view;
        this.position = position;
        this.select = select;
    }

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelect() {
        return select;
    }
}
