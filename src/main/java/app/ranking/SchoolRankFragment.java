/*
 * Shows a city's school ranking in pages of 10, sorted by default or by passing rate according to
 * the tab position from the arguments. onCreate resolves the city, the position and whether a
 * second placeholder header is needed, and initHeaderView builds the header and keeps its
 * presenter. A filter change arrives through onSelectChanged, which swaps the SelectModel and city
 * and clears the list without fetching. reloadIfPending then restarts loading once. buildRequest
 * reads that SelectModel for label and activity codes on every page.
 */
package app.ranking;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankHeaderModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankTopHeaderView;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import app.booking.EventStatistics;
import app.presenter.RankHeaderPresenter;
import city.CityManager;
import data.DataUtils;
import area.CityCodeHelper;
import ranking.adapter.SchoolRankAdapter;
import listadapter.ContentAdapter;
import app.page.ApplyListPage;

import com.quarador.jiakao.android.R;

import java.util.List;

public class SchoolRankFragment extends ApplyListPage {
    private static final int PAGE_SIZE = 10;
    private static final long AD_ID = 240L;
    private static final String SP_KEY = "rank_school_enter";
    private static final int INIT_PAGE = 1;
    private SelectModel selectModel;
    private String cityCode;
    /**
     * Set in initHeaderView and used by both onSelectChanged and reloadIfPending, so those calls
     * depend on the header having been built first.
     */
    private RankHeaderPresenter headerPresenter;

    /**
     * Indexed by position: 0 is DEFAULT and 1 is THROUGHPUT_RATE. fetchHttpData passes
     * favors[position] to buildRequest rather than selectModel's favor.
     */
    private SelectModel.Favor[] favors = new SelectModel.Favor[]{SelectModel.Favor.DEFAULT, SelectModel.Favor.THROUGHPUT_RATE};
    private int position = 0;
    /**
     * Set by onSelectChanged and cleared by reloadIfPending after it reloads, so several selection
     * changes in a row lead to a single reload.
     */
    private boolean pendingReload = false;

    /**
     * When true, initHeaderView adds a second placeholder row above the rank header.
     */
    private boolean hasPassingRate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, cityCode stays null and position stays 0. With them, an empty city
        // code falls back to the current city, and a given one is normalized to its area code.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            cityCode = bundle.getString("city_code");
            if (StringUtils.isEmpty(cityCode)) {
                cityCode = CityManager.getInstance().getCurrentCityCode();
            } else {
                cityCode = CityCodeHelper.parseCity(cityCode).getAreaCode();
            }
            position = bundle.getInt(SchoolRankingTabFragment.SchoolTabArgs.getPositionKey());
            hasPassingRate = bundle.getBoolean("has_passing_rate");
        }
        selectModel = DataUtils.createDefault(SelectModel.Subject.SCHOOL);
        selectModel.setFrom("schoolRank");
    }

    @Override
    protected void initHeaderView() {
        View headerPlaceholder = ViewUtils.inflate(getListView(), R.layout.rank_top_placeholder_header);
        getListView().addHeaderView(headerPlaceholder);

        if (hasPassingRate) {
            View headerPlaceholder2 = ViewUtils.inflate(getListView(), R.layout.rank_top_placeholder_header);
            getListView().addHeaderView(headerPlaceholder2);
        }

        RankTopHeaderView headerView = RankTopHeaderView.inflate(getListView());
        headerPresenter = new RankHeaderPresenter(headerView);
        headerPresenter.bindModel(buildHeaderModel());
        getListView().addHeaderView(headerView);
    }

    @NonNull
    private RankHeaderModel buildHeaderModel() {
        RankHeaderModel headerModel = new RankHeaderModel();
        headerModel.setAdId(AD_ID);
        headerModel.setDistance(false);
        headerModel.setEnterLogString("引导驾校入驻-驾校排行");

        Uri.Builder builder = Uri.parse("https://share.example/activity/jiaxiaozhijia-jxrzlc?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-jxrzlc&placeKey=jiaxiaozhijia-jxrzlc").buildUpon();
        // Uses CityManager's current city, not the fragment's cityCode.
        builder.appendQueryParameter("cityCode", CityManager.getInstance().getCurrentCityCode());
        headerModel.setEnterUrl(builder.toString());

        headerModel.setEnterTitle("我是驾校，我要参与排行！");
        headerModel.setLocationLogString("定位-立即定位-驾校列表页");
        headerModel.setSchool(true);
        headerModel.setSharedPreferenceKey(SP_KEY);
        headerModel.setEnterUrlTitleString("驾校入驻");
        // The enter view starts visible, and reloadIfPending hides it if it is shown.
        headerModel.setShowEnterView(true);
        return headerModel;
    }

    @Override
    protected PageFetcher newFetcher() {
        return new PageFetcher() {
            @Override
            protected List fetchHttpData(PageModel pageModel) {
                if (pageModel.getPage() > 0) {
                    EventStatistics.recordEvent("jiaxiao201605", "下滑加载-驾校列表页");
                }
                // The sort comes from favors[position]. On the passing-rate tab, each returned
                // item is marked to show the passing-rate index.
                ListSchoolModel listSchoolModel = ApplyHttpHelper.fetchSchoolList(buildRequest(pageModel, favors[position]));
                List<SchoolListItemModel> itemList = null;
                if (listSchoolModel != null && listSchoolModel.getItemList() != null) {
                    itemList = listSchoolModel.getItemList();
                    if (favors[position] == SelectModel.Favor.THROUGHPUT_RATE) {
                        for (SchoolListItemModel item : itemList) {
                            item.setCurrentSortType(IndexType.School.PASSING_RATE.getSortType());
                        }
                    }
                }


                // Returns the server items as they are, or null when the response or its list is
                // missing.
                return itemList;
            }
        };
    }

    private ApplyHttpHelper.ListRequestModel buildRequest(PageModel pageModel, SelectModel.Favor favor) {
        ApplyHttpHelper.ListRequestModel requestModel = new ApplyHttpHelper.ListRequestModel();
        requestModel.setSortType(favor.getValue());
        requestModel.setCourseType(selectModel.getType().getValue());
        requestModel.setPage(pageModel.getPage());
        requestModel.setLimit(PAGE_SIZE);
        requestModel.setName("");
        requestModel.setCityCode(cityCode);
        // The request carries -1 as its market activity code unless a preferential activity is
        // selected, which replaces it below. Label codes are sent only when label models exist,
        // and the name filter is an empty string.
        requestModel.setMarketActivityCode(-1);
        if (CollectionUtils.isNotEmpty(selectModel.getLabelModels())) {
            requestModel.setLabelCode(selectModel.getLabelString());
        }
        if (selectModel.getPreferentialActivityModel() != null) {
            requestModel.setMarketActivityCode(selectModel.getPreferentialActivityModel().getCode());
        }
        return requestModel;
    }

    @Override
    protected ContentAdapter newContentAdapter() {
        return new SchoolRankAdapter();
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
    protected int getLayoutResId() {
        return R.layout.fragment_city_school_ranking;
    }

    @Override
    protected List replace(List data, List toAddition, PageModel pageModel) {
        // Start index passed to CollectionUtils.replace. Page 1 starts at 0, and every later page
        // starts at pageSize times the pages before it. For example, page 3 with
        // PAGE_SIZE 10 gives 10 * 2 = 20.
        int offset = 0;
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return CollectionUtils.replace(data, toAddition, offset + pageModel.getPageSize() * (pageModel.getPage() - getInitPage()));
        } else {
            return super.replace(data, toAddition, pageModel);
        }
    }

    public void scrollToTop() {
        getListView().smoothScrollToPosition(0);
    }

    @Override
    protected void onNoFetchResult() {
        super.onNoFetchResult();
    }

    public void onSelectChanged(SelectModel selectModel) {
        // Prepares a reload without fetching: it refreshes the header's no-location view, stores
        // the new model and its area code, empties the adapter, and hides the bottom and loading
        // views.
        pendingReload = true;
        headerPresenter.updateNoLocationView();

        this.selectModel = selectModel;
        this.cityCode = selectModel.getAreaCode();

        contentAdapter.clear();
        bottomView.setVisibility(View.GONE);
        hideLoadingContainer();
    }

    public void reloadIfPending() {
        headerPresenter.hideEnterViewIfShown();

        if (pendingReload) {
            // Loading is re-enabled before resetAndLoad starts. The flag is cleared afterwards, so
            // a second call does nothing until the next selection change.
            setAllowLoading(true);
            resetAndLoad();
            pendingReload = false;
        }
    }

    @Override
    public String getStatName() {
        return "驾校排行";
    }
}
