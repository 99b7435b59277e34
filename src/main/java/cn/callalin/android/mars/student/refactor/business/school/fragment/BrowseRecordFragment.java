/*
 * Shows one page of apply-list records, with pull-to-refresh and load-more both turned off. The
 * anonymous fetcher calls ApplyHttpApi for the requested page, and the cached BrowseRecordAdapter
 * renders the rows. After each fetch, onFetched replaces the footer with an ApplyListEndView. The
 * page settings ask for page 1 with size 10, though only the page number is passed to
 * fetchApplyList.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpApi;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView;
import cn.callalin.android.ui.framework.fetcher.BaseFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import app.adapter.school.BrowseRecordAdapter;
import app.page.AsyncListPage;
import app.booking.EventStatistics;
import listadapter.ContentAdapter;

import java.util.List;

/**
 * 浏览记录
 */
public class BrowseRecordFragment extends AsyncListPage<BaseListModel> {

    private BrowseRecordAdapter adapter;

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);

        contentListView.setMode(PullToRefreshBase.Mode.DISABLED);

        EventStatistics.recordEvent("jiaxiao201605", "页面-浏览记录");
    }

    @Override
    protected BaseFetcher<BaseListModel> newFetcher() {
        return new BaseFetcher<BaseListModel>() {
            // Each of the three API exceptions is logged at debug level and the method returns
            // null. A failed request therefore reaches the base class as a null list rather than
            // as an exception.
            @Override
            protected List<BaseListModel> fetchHttpData(PageModel pageModel) {
                ApplyHttpApi applyHttpApi = new ApplyHttpApi();
                List<BaseListModel> categories = null;
                try {
                    categories = applyHttpApi.fetchApplyList(pageModel.getPage());
                } catch (InternalException e) {
                    Logger.d("Exception", e);
                } catch (ApiException e) {
                    Logger.d("Exception", e);
                } catch (HttpException e) {
                    Logger.d("Exception", e);
                }
                return categories;
            }
        };
    }

    @Override
    protected ContentAdapter<BaseListModel> newContentAdapter() {
        // The adapter is created once and reused, so repeated calls return the same instance.
        if (adapter == null) {
            adapter = new BrowseRecordAdapter();
        }
        return adapter;
    }

    @Override
    protected PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getInitPage() {
        return 1;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected boolean needToLoadMore() {
        // Returning false turns off loading of further pages.
        return false;
    }

    @Override
    protected void onFetched(PageModel pageModel, List list) {
        super.onFetched(pageModel, list);

        bottomView.setVisibility(View.VISIBLE);
        // Clearing first stops repeated fetches from stacking several end views in the footer.
        bottomView.removeAllViews();

        ApplyListEndView applyListEndView = ApplyListEndView.newInstance(getContext());
        bottomView.setVisibility(View.VISIBLE);
        bottomView.addView(applyListEndView);
    }

    @Override
    public String getStatName() {
        return "浏览记录";
    }
}
