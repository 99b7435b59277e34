/*
 * Builds the rows of the add-school screen from JiaXiaoDetailList items, whose JiaXiaoDetailType
 * enum decides the layout. getItemViewType turns each item's type into its ordinal. newView and
 * newPresenter turn that number back into the enum with values()[viewType] to choose a header, an
 * add form or an added-school row. The fragment, text watcher and listener given to the
 * constructor are kept only to hand to the add-form presenter.
 */
package app.adapter.school;

import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.ViewGroup;

import listadapter.BaseListAdapter;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetailList;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolDetailAddContentPresenter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolDetailAddHeaderPresenter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolDetailAddedContentPresenter;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailAddContentView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailAddHeaderView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailAddedContentView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 驾校详情 -- 增加驾校adapter
 */
public class SchoolDetailAdapter extends BaseListAdapter<JiaXiaoDetailList> {
    private Fragment fragment;
    private TextWatcher textWatcher;
    private SchoolDetailAddContentPresenter.Listener listener;

    public SchoolDetailAdapter(Fragment fragment, TextWatcher textWatcher, SchoolDetailAddContentPresenter.Listener listener) {
        this.fragment = fragment;
        this.textWatcher = textWatcher;
        this.listener = listener;
    }

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        BaseView view = null;
        // Indexing values() reverses the ordinal() call in getItemViewType, so each constant comes
        // back as itself whatever its position in the enum.
        JiaXiaoDetailList.JiaXiaoDetailType detailType = JiaXiaoDetailList.JiaXiaoDetailType.values()[viewType];
        // There is no default branch, so any enum constant not listed leaves view null.
        switch (detailType) {
            case ADD_SCHOOL_HEADER:
                view = SchoolDetailAddHeaderView.inflateFromParent(parent);
                break;
            case ADD_SCHOOL_CONTENT:
                view = SchoolDetailAddContentView.inflateFromParent(parent);
                break;
            case ADDED_SCHOOL_CONTENT:
                view = SchoolDetailAddedContentView.inflate(parent);
                break;
        }

        return view;
    }

    @Override
    protected BasePresenter2 newPresenter(BaseView view, int viewType) {
        BasePresenter2 presenter = null;
        JiaXiaoDetailList.JiaXiaoDetailType detailType = JiaXiaoDetailList.JiaXiaoDetailType.values()[viewType];
        switch (detailType) {
            case ADD_SCHOOL_HEADER:
                presenter = new SchoolDetailAddHeaderPresenter((SchoolDetailAddHeaderView) view);
                break;
            case ADD_SCHOOL_CONTENT:
                // Only the add-form presenter receives the fragment, text watcher and listener
                // that were passed to this adapter.
                presenter = new SchoolDetailAddContentPresenter((SchoolDetailAddContentView) view, fragment, textWatcher, listener);
                break;
            case ADDED_SCHOOL_CONTENT:
                presenter = new SchoolDetailAddedContentPresenter((SchoolDetailAddedContentView) view);
                break;
        }
        return presenter;

    }

    @Override
    public int getItemViewType(int position) {
        // View types must be ints, so the enum's ordinal is returned. getType is called directly
        // on the item, so the item at this position is expected to be non-null.
        return getItem(position).getType().ordinal();
    }

}
