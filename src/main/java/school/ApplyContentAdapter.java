/*
 * Maps each list model's type to a row view and a presenter for BaseItemAdapter. getItemViewType
 * clamps the type, newView builds the view for it, and newPresenter pairs that view with what
 * binds models into it. Rows that need no binding get an EmptyPresenter over plainView's BaseView
 * wrapper. noDataListener is read when a reload row is tapped, not when it is built, so it can be
 * set after the rows exist.
 */
package school;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import app.booking.InquiryEntranceHelper;
import callback.ActionCallback;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.EmptyPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ListRecommendPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.NoNetPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListItemPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNoNetView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListRecommendView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListFootprintNoDataView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListHelpFindSchoolView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * Rows of the 报名 home list, by BaseListModel type: 0 a school, 1 a failed first page and 3 a
 * failed later page (both with reload), 2 the loading row, 4 no data (the list's empty state), 5
 * the recommend labels, 10 no footprints, 11 help-find; any other type is an empty row.
 */
public class ApplyContentAdapter extends BaseItemAdapter<BaseListModel> {
    /**
     * Valid view types run from 0 to 13. Android's list adapters need every getItemViewType result
     * to lie below this count, so a larger type must not pass through.
     */
    private static final int TYPE_COUNT = 14;

    private ActionCallback footPrintListener;
    private ActionCallback noDataListener;

    /**
     * Switches the list to the footprints; kept for a row that offers it.
     */
    public void setFootPrintListener(ActionCallback footPrintListener) {
        this.footPrintListener = footPrintListener;
    }

    /**
     * Reloads after a failed or empty first page.
     */
    public void setNoDataListener(ActionCallback noDataListener) {
        this.noDataListener = noDataListener;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, type 20 and type -1 both become 12. newView then takes its default branch
        // (a blank View) and newPresenter its default branch (an EmptyPresenter).
        int type = getItem(position).getType();
        // An unknown type is a blank row (12 has no view of its own).
        return type >= 0 && type < TYPE_COUNT ? type : 12;
    }

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        // Types 1 and 3 share one layout, and 2 and 4 are framework layouts wrapped by plainView.
        // Types 6 to 9, 12 and 13 all fall to the blank View.
        switch (viewType) {
            case 0:
                return SchoolListItemView.newInstance(parent);
            case 1:
            case 3:
                return ApplyNoNetView.inflate(parent);
            case 2:
                return plainView(ViewUtils.inflate(parent, cn.callalin.android.pay.R.layout.ui_framework__view_loading));
            case 4:
                return plainView(ViewUtils.inflate(parent, cn.callalin.android.pay.R.layout.ui_framework__empty));
            case 5:
                return ListRecommendView.inflate(parent);
            case 10:
                return SchoolListFootprintNoDataView.inflate(parent);
            case 11:
                return SchoolListHelpFindSchoolView.inflate(parent);
            default:
                return plainView(new View(parent.getContext()));
        }
    }

    @Override
    protected BasePresenter2 newPresenter(View view, int viewType) {
        // Only 0, 1, 3, 5 and 11 get their own behaviour. Types 2, 4, 10 and the blank types bind
        // nothing, through EmptyPresenter.
        switch (viewType) {
            case 0:
                return new SchoolListItemPresenter((SchoolListItemView) view, "驾校详情-报名首页");
            case 1:
            case 3:
                // The callback reads noDataListener on each tap, so a listener set later still
                // applies, and a null one makes the tap do nothing.
                return new NoNetPresenter((ApplyNoNetView) view, new ActionCallback() {
                    @Override
                    public void onAction() {
                        if (noDataListener != null) {
                            noDataListener.onAction();
                        }
                    }
                });
            case 5:
                // One ListRecommendPresenter is made per row view, with null as its second
                // argument.
                final ListRecommendPresenter recommendPresenter = new ListRecommendPresenter((ListRecommendView) view, null);
                // The wrapper's bind forwards each model to that recommend presenter, so the
                // adapter holds a BasePresenter2 over the same row view.
                return new BasePresenter2<BaseView, BaseListModel>(plainView(view)) {
                    @Override
                    public void bind(BaseListModel model) {
                        recommendPresenter.bind(model);
                    }
                };
            case 11:
                // The activity is resolved from the tapped view at click time, and
                // InquiryEntranceHelper checks its status before opening anything.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new InquiryEntranceHelper().checkStatusAndOpen(ViewUtils.getActivity(v));
                    }
                });
                // The click listener carries this row's behaviour, so the presenter only wraps the
                // view.
                return new EmptyPresenter(plainView(view));
            default:
                return new EmptyPresenter(plainView(view));
        }
    }

    /**
     * Wraps an already-built View as a BaseView, so plain layouts can go through newView and the
     * presenters' constructors.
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
