package cn.callalin.android.mars.student.ui.select;

/**
 * One change of selection in a SelectLinearLayout: which child, and whether it is now selected.
 */
public class SelectItemEvent {
    private final int position;
    private final boolean select;

    public SelectItemEvent(int position, boolean select) {
        this.position = position;
        this.select = select;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelect() {
        return select;
    }
}
