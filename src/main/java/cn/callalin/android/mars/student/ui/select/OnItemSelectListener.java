package cn.callalin.android.mars.student.ui.select;

/**
 * Told when the user picks a child of a SelectLinearLayout.
 */
public interface OnItemSelectListener {
    void onItemSelected(SelectItemEvent event);
}
