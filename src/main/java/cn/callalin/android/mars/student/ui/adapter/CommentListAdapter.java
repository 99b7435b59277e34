/*
 * Adapter for the comment list. Each row is an inflated MarsStudentCommentListItemView driven by a
 * MarsStudentCommentListItemPresenter. Both factories ignore viewType, so every row has the same
 * layout.
 */
package cn.callalin.android.mars.student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.ui.mvp.presenter.MarsStudentCommentListItemPresenter;
import cn.callalin.android.mars.student.ui.mvp.view.MarsStudentCommentListItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/** Rows of the comment list, one comment each. */
public class CommentListAdapter extends BaseItemAdapter<CommentItemData> {

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        return MarsStudentCommentListItemView.inflateFromParent(parent);
    }

    @Override
    protected BasePresenter2 newPresenter(View view, int viewType) {
        // The cast holds because newView always returns that view type.
        return new MarsStudentCommentListItemPresenter((MarsStudentCommentListItemView) view);
    }
}
