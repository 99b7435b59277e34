/*
 * Carries the position and selected flag of one selection change, along with the child view when
 * the sender has it.
 */
package cn.callalin.android.mars.student.ui.select;

import android.view.View;

/**
 * One change of selection in a SelectLinearLayout: which child, and whether it is now selected.
 */
public class SelectItemEvent {
    private final int position;
    private final boolean select;
    /**
     * Not final, so the three-argument constructor can set it after delegating to the two-argument
     * one.
     */
    private View view;

    public SelectItemEvent(int position, boolean select) {
        this.position = position;
        this.select = select;
    }

    /** The same change, naming the child that was tapped. */
    public SelectItemEvent(int position, boolean select, View view) {
        this(position, select);
        this.view = view;
    }

    /** The child the change is about; null when the event was made without it. */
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
