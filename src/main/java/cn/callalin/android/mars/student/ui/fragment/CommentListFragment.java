/*
 * Paged list of the comments on one school or coach, shown under a header with its name and score.
 * onInflated reads the topic, place token, name and score from the arguments set by
 * CommentListActivity. It then lets the base page build the list, turns pull-to-refresh off and
 * adds the header. The fetcher builds one CommentListRequest per page from those fields and the
 * page model. The overrides give the base page page mode, a page size of 10 and a first page of 1.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Locale;

import app.page.ApplyListPage;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.ui.activity.CommentListActivity;
import cn.callalin.android.mars.student.ui.adapter.CommentListAdapter;
import cn.callalin.android.mars.student.ui.mvp.view.HeaderView;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import commentapi.CommentListRequest;
import listadapter.ContentAdapter;

/**
 * The comments on one topic, newest first as the comment service gives them, ten a page, under a
 * header with the topic's name and score.
 */
public class CommentListFragment extends ApplyListPage {
    private static final int PAGE_SIZE = 10;
    private static final int INIT_PAGE = 1;

    private long topic;
    private String placeToken;
    private String name;
    private float score;

    public static CommentListFragment newInstance(Bundle bundle) {
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        // Without arguments, the fields keep their defaults: topic and score 0, and a null token
        // and name.
        if (getArguments() != null) {
            topic = getArguments().getLong(CommentListActivity.EXTRA_TOPIC);
            placeToken = getArguments().getString(CommentListActivity.EXTRA_PLACE_TOKEN);
            name = getArguments().getString(CommentListActivity.EXTRA_NAME);
            score = getArguments().getFloat(CommentListActivity.EXTRA_SCORE);
        }
        // The fields are filled before this call, so anything the base page starts from here
        // already sees them.
        super.onInflated(rootView, savedInstanceState);
        contentListView.setMode(PullToRefreshBase.Mode.DISABLED);
        HeaderView headerView = HeaderView.inflateFromParent(getListView());
        getListView().addHeaderView(headerView);
        headerView.getTvTitle().setText(name);
        // Locale.CHINA fixes the decimal point, and one decimal place is always shown, so a score
        // of 4 reads 综合评分4.0分.
        headerView.getTvContent().setText(String.format(Locale.CHINA, "综合评分%.1f分", score));
    }

    @Override
    protected PageFetcher newFetcher() {
        return new PageFetcher() {
            @Override
            protected List fetchHttpData(PageModel pageModel) {
                CommentListRequest request = new CommentListRequest();
                request.setTopic(topic);
                request.setPlaceToken(placeToken);
                // The page number and size come from the page model that the base page passes in.
                request.setPage(pageModel.getPage());
                request.setLimit(pageModel.getPageSize());
                try {
                    PageModuleData<CommentItemData> data = request.fetchPageData();
                    return data.getData();
                } catch (Exception e) {
                    Logger.e("CommentList", "", e);
                }
                return null;
            }
        };
    }

    @Override
    protected ContentAdapter newContentAdapter() {
        return new CommentListAdapter();
    }

    @Override
    protected PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    protected int getInitPage() {
        return INIT_PAGE;
    }

    @Override
    public String getStatName() {
        return "全部评价";
    }
}
