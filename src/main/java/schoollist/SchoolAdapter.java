/*
 * Builds each PK-page row in getView. It reuses a recycled SchoolListItemView, binds the item
 * through a new SchoolListItemPresenter tagged with the 驾校对比 source, and routes taps to the select
 * listener.
 */
package schoollist;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListItemPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView;

import listadapter.ContentAdapter;
import selection.SelectionListener;

/**
 * School rows of the PK page. The rows carry a select state, so a tap goes to the select listener
 * instead of opening the school.
 */
public class SchoolAdapter extends ContentAdapter<BaseListModel> {
    private static final String SOURCE_PAGE = "驾校对比";

    /**
     * The listener is null until set, and it is handed to every presenter built after that.
     */
    private SelectionListener<BaseListModel> onSelectListener;

    public void setOnSelectListener(SelectionListener<BaseListModel> onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other class is ignored and a new row is made, so the cast is
        // applied only to a SchoolListItemView.
        SchoolListItemView view = convertView instanceof SchoolListItemView
                ? (SchoolListItemView) convertView : SchoolListItemView.newInstance(parent);
        SchoolListItemPresenter presenter = new SchoolListItemPresenter(view, SOURCE_PAGE);
        // The listener is set before bind, so the row is bound with the current listener already
        // attached.
        presenter.setListener(onSelectListener);
        presenter.bind(getItem(position));
        return view;
    }
}
