/*
 * Drives a mixed ListView of coach ranking rows built from BaseListModel items. The view and the
 * presenter are picked by each item's type code: newView supplies the view for a type, and
 * newPresenter supplies its presenter. The two listeners and the select model live in fields.
 * selectModel and onClickListener are handed to the top presenter when it is created.
 * itemClickListener and onClickListener are read at click time by the recommend and no-coach rows.
 */
package ranking.adapter;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import app.presenter.CoachRankingPresenter;
import app.presenter.CoachRankingTopPresenter;
import callback.ActionCallback;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.EmptyPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ListRecommendPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.NoNetPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNoNetView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListRecommendView;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingItemView;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingTopView;
import cn.callalin.android.mars.student.ui.base.ItemClickListener;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 教练排行列表（ListView）：14 顶部筛选条（改 selectModel 后点击重新加载），6 教练，5 推荐标签（点标签交给
 * itemClickListener），4 没有教练（点击重新加载），其他类型是空行
 */
public class CoachRankAdapter extends BaseItemAdapter<BaseListModel> {
    /**
     * ListView needs every getItemViewType result within 0 to count minus 1. 17 covers the codes 0
     * to 16.
     */
    private static final int TYPE_COUNT = 17;

    private ItemClickListener<ListLabelModel> itemClickListener;
    private View.OnClickListener onClickListener;
    private SelectModel selectModel;

    public void setItemClickListener(ItemClickListener<ListLabelModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** The selection the top filter row changes. */
    public void setSelectModel(SelectModel selectModel) {
        this.selectModel = selectModel;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int type = getItem(position).getType();
        // Out-of-range codes, for example 20 or -1, map to 0 and so get the blank row.
        return type >= 0 && type < TYPE_COUNT ? type : 0;
    }

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 14:
                return CoachRankingTopView.inflate(parent);
            case 6:
                return CoachRankingItemView.newInstance(parent);
            case 5:
                return ListRecommendView.inflate(parent);
            case 4:
                return ApplyNoNetView.inflate(parent);
            default:
                // Unknown types get a bare View, which EmptyPresenter binds below.
                return plainView(new View(parent.getContext()));
        }
    }

    @Override
    protected BasePresenter2 newPresenter(final View view, int viewType) {
        switch (viewType) {
            case 14:
                // The top presenter receives selectModel and onClickListener as they are at
                // creation, so setter calls made later don't reach a top row that already exists.
                return new CoachRankingTopPresenter((CoachRankingTopView) view, selectModel, onClickListener);
            case 6:
                return new CoachRankingPresenter((CoachRankingItemView) view, "");
            case 5:
                // The wrapper reads itemClickListener at tap time, so a later setItemClickListener
                // still takes effect. While it is null, taps are ignored.
                final ListRecommendPresenter recommendPresenter = new ListRecommendPresenter((ListRecommendView) view, new ItemClickListener<ListLabelModel>() {
                    @Override
                    public void onItemClick(ListLabelModel model) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(model);
                        }
                    }
                });
                // The returned presenter only forwards bind to the recommend presenter, so the
                // base adapter gets a BasePresenter2 over a plain view.
                return new BasePresenter2<BaseView, BaseListModel>(plainView(view)) {
                    @Override
                    public void bind(BaseListModel model) {
                        recommendPresenter.bind(model);
                    }
                };
            case 4:
                return new NoNetPresenter((ApplyNoNetView) view, new ActionCallback() {
                    @Override
                    public void onAction() {
                        // The listener receives this row's view. It is the same listener the top
                        // filter row is given.
                        if (onClickListener != null) {
                            onClickListener.onClick(view);
                        }
                    }
                });
            default:
                return new EmptyPresenter(plainView(view));
        }
    }

    /**
     * Wraps an existing View as a BaseView that does nothing else.
     */
    private static BaseView plainView(final View view) {
        return new BaseView() {
            @Override
            public View getView() {
                return view;
            }
        };
    }
}
