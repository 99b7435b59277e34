/*
 * Callback through which a SelectLinearLayout reports a newly selected child.
 */
package cn.callalin.android.mars.student.ui.select;

public interface OnItemSelectListener {
    void onItemSelected(SelectItemEvent selectItemEvent);
}
