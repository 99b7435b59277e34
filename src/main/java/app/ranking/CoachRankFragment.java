/*
 * Builds a paged coach ranking for one city, sorted by the favor that the tab position selects.
 * onCreate resolves the city code and a SelectModel, which buildRequest reads for every page and
 * which is also handed to the adapter. fetchHttpData turns each server page into list rows. Page 1
 * gains a leading type-14 row, plus a type-4 row when it has no coaches, and page 2 gains a
 * recommendation-label row from appendRecommend. replace places each page by an offset that counts
 * these extra rows, and showNoMoreView looks for the same empty-page shape.
 */
package app.ranking;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpApi;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListRecommendModel;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachRankClassifyActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankHeaderModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankTopHeaderView;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import app.booking.EventStatistics;
import app.presenter.RankHeaderPresenter;
import city.CityManager;
import data.DataUtils;
import area.CityCodeHelper;
import ranking.adapter.CoachRankAdapter;
import listadapter.ContentAdapter;
import app.page.ApplyListPage;
import cn.callalin.android.mars.student.ui.base.ItemClickListener;

import com.quarador.jiakao.android.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CoachRankFragment extends ApplyListPage {
    private static final long AD_ID = 241;
    private static final int PAGE_SIZE = 10;
    private static final String SP_KEY = "rank_coach_enter";
    private static final int INIT_PAGE = 1;
    private SelectModel selectModel;
    private String cityCode;
    /**
     * Indexed by position: 0 gives DEFAULT and 1 gives MOST_POPULAR, so position must be 0 or 1
     * when onCreate reads favors[position].
     */
    private SelectModel.Favor[] favors = new SelectModel.Favor[]{SelectModel.Favor.DEFAULT, SelectModel.Favor.MOST_POPULAR};
    /**
     * Starts at the default position, but onCreate overwrites it whenever arguments exist, and
     * Bundle.getInt yields 0 when the key is absent.
     */
    private int position = CoachRankArguments.Companion.getDefaultPosition();
    private CoachRankAdapter coachAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cityCode = getArguments().getString("city_code");
            position = getArguments().getInt(CoachRankArguments.Companion.getPositionKey());
        }
        // A missing or empty city code falls back to the current city. A given one is normalized
        // through parseCity to its area code, which buildRequest later sends.
        if (StringUtils.isEmpty(cityCode)) {
            cityCode = CityManager.getInstance().getCurrentCityCode();
        } else {
            cityCode = CityCodeHelper.parseCity(cityCode).getAreaCode();
        }
        // selectModel must be set before any page is fetched, because buildRequest reads its
        // favor, type and market activity types.
        selectModel = DataUtils.createDefault(SelectModel.Subject.COACH);
        selectModel.setFrom("coachRank");
        selectModel.setFavor(favors[position]);
    }

    @Override
    protected void initHeaderView() {
        // Two placeholder rows are added before the rank header, and a ListView shows headers in
        // the order they were added, so the RankTopHeaderView ends up third.
        View headerPlaceholder = ViewUtils.inflate(getListView(), R.layout.rank_top_placeholder_header);
        getListView().addHeaderView(headerPlaceholder);

        View headerPlaceholder2  = ViewUtils.inflate(getListView(), R.layout.rank_top_placeholder_header);
        getListView().addHeaderView(headerPlaceholder2);

        RankTopHeaderView headerView = RankTopHeaderView.inflate(getListView());
        // The presenter is not kept, so this fragment cannot update the header after binding.
        new RankHeaderPresenter(headerView).bindModel(buildHeaderModel());
        getListView().addHeaderView(headerView);
    }

    @NonNull
    private RankHeaderModel buildHeaderModel() {
        RankHeaderModel headerModel = new RankHeaderModel();
        headerModel.setAdId(AD_ID);
        headerModel.setEnterLogString("引导教练入驻-教练排行");

        Uri.Builder builder = Uri.parse("https://share.example/activity/jiakaobaodian-list-yqjl/invite.html?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl").buildUpon();

        // The link carries the logged-in user's nickname as studentName. With no current user, the
        // parameter is appended with a null value.
        if(AccountManager.getInstance().getCurrentUser() != null){
            builder.appendQueryParameter("studentName", AccountManager.getInstance().getCurrentUser().getNickname());
        } else {
            builder.appendQueryParameter("studentName", null);
        }
        // This uses CityManager's current city, not the fragment's cityCode, so a city passed in
        // arguments does not reach the link.
        builder.appendQueryParameter("cityCode", CityManager.getInstance().getCurrentCityCode());
        headerModel.setEnterUrl(builder.toString());

        headerModel.setEnterTitle("我是教练，我要参与排行！");
        headerModel.setLocationLogString("定位-立即定位-教练列表页");
        headerModel.setSchool(false);
        headerModel.setSharedPreferenceKey(SP_KEY);
        headerModel.setEnterUrlTitleString("教练入驻");
        headerModel.setShowEnterView(false);
        return headerModel;
    }

    @Override
    protected PageFetcher newFetcher() {
        return new PageFetcher() {
            @Override
            protected List fetchHttpData(PageModel pageModel) {
                // Pages after the first record a scroll-load event, and page 1 does not.
                if (pageModel.getPage() > 1) {
                    EventStatistics.recordEvent("jiaxiao201605", "下滑加载-教练列表页");
                }
                ListCoachModel list = ApplyHttpHelper.fetchCoachList(buildRequest(pageModel));
                // Stays null when the response or its item list is null, and that null becomes the
                // page result.
                List<BaseListModel> listData = null;
                if (list != null && list.getItemList() != null) {
                    listData = new ArrayList<>();
                    // Only page 1 gets a type-14 row at the front. If the server returns no
                    // coaches, a type-4 row follows and the bottom view is hidden; that change is
                    // posted to the main thread because Android views may only be touched there.
                    if (pageModel.getPage() == 1) {
                        listData.add(BaseListModel.createModel(14));
                        if (list.getItemList().size() == 0) {
                            listData.add(BaseListModel.createModel(4));
                            MainThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    bottomView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                    // Each coach is tagged with the index its row should show and marked as coming
                    // from the ranking, then wrapped in a CoachListModel row.
                    for (CoachItemModel item : list.getItemList()) {
                        if (position == CoachRankArguments.Companion.getGiftPosition()) {
                            item.setCurrentIndexType(IndexType.Coach.GIFT.getSortType());
                        } else {
                            // 默认、热度使用评分
                            item.setCurrentIndexType(IndexType.Coach.SCORE.getSortType());
                        }
                        item.setFromRank(true);
                        CoachListModel coachListModel = new CoachListModel();
                        coachListModel.setCoachItemModel(item);
                        listData.add(coachListModel);
                    }
                    appendRecommend(pageModel, listData);
                }
                return listData;
            }
        };
    }

    /**
     * On page 2 only, fetches recommendation labels for the current city and inserts them as one
     * row. With a full page of 10 coaches the list holds 10 rows, so the row goes in at index 7,
     * after the seventh coach; a page of 7 or fewer gets it at the end. Failures of the three
     * caught types are logged, and the page is returned without the row.
     */
    private void appendRecommend(PageModel pageModel, List<BaseListModel> listData) {
        try {
            if (pageModel.getPage() == 2) {
                ListRecommendModel model = new ListRecommendModel();
                ApplyHttpApi api = new ApplyHttpApi();
                List<ListLabelModel> listLabels = api.fetchListLabels(CityManager.getInstance().getCurrentCityCode());
                model.setListLabelModels(listLabels);
                if (listData.size() > 7) {
                    listData.add(7, model);
                } else {
                    listData.add(model);
                }
            }
        } catch (InternalException | ApiException | HttpException e) {
            Logger.d("Exception", e);
        }
    }

    /**
     * Sends selectModel's favor and type, the resolved cityCode, the page and a limit of 10, with
     * peiLian filtering off. Market activity types go out as their int values, and only when the
     * list is non-empty.
     */
    private ApplyHttpHelper.ListRequestModel buildRequest(PageModel pageModel) {
        ApplyHttpHelper.ListRequestModel requestModel = new ApplyHttpHelper.ListRequestModel();
        requestModel.setSortType(selectModel.getFavor().getValue());
        requestModel.setCourseType(selectModel.getType().getValue());
        requestModel.setPeiLianType(null);
        requestModel.setPage(pageModel.getPage());
        requestModel.setLimit(PAGE_SIZE);
        requestModel.setHasPeiLian(false);
        requestModel.setCityCode(cityCode);
        List<SelectModel.MarketActivityType> marketActivityTypes = selectModel.getMarketActivityTypes();
        if (marketActivityTypes != null && marketActivityTypes.size() > 0) {
            List<Integer> values = new ArrayList<>();
            for (int i = 0; i < marketActivityTypes.size(); i++) {
                values.add(marketActivityTypes.get(i).getValue());
            }
            requestModel.setMarketActivityTypeList(values);
        }
        return requestModel;
    }

    @Override
    protected ContentAdapter newContentAdapter() {
        // Kept in coachAdapter because showNoMoreView reads its rows.
        coachAdapter = new CoachRankAdapter();
        coachAdapter.setItemClickListener(new ItemClickListener<ListLabelModel>() {
            @Override
            public void onItemClick(@NotNull ListLabelModel model) {
                // The event and the classify screen are skipped when the fragment has no context.
                if (getContext() != null) {
                    EventStatistics.recordEvent("jiaxiao201605", TextFormatUtils.formatLocalized("推荐教练-%s-教练列表页", model.getTitle()));
                    CoachRankClassifyActivity.LAUNCHER.start(getContext(), model);
                }
            }
        });
        coachAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAndLoad();
            }
        });
        coachAdapter.setSelectModel(selectModel);
        return coachAdapter;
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
        return R.layout.fragment_coach_ranking;
    }

    @Override
    protected List replace(List data, List toAddition, PageModel pageModel) {
        // Page 1 starts at 0, page 2 at 1 + 10 = 11 (after the type-14 row and ten coaches), and
        // later pages also count page 2's recommendation row.
        int offset = pageModel.getPage() == getInitPage() ? 0 : (pageModel.getPage() == getInitPage() + 1 ? 1 : 2);
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            // Page 3 example: offset 2 plus 10 * (3 - 1) gives index 22, past the type-14 row,
            // twenty coaches and the recommendation row.
            return CollectionUtils.replace(data, toAddition, offset + pageModel.getPageSize() * (pageModel.getPage() - getInitPage()));
        } else {
            return super.replace(data, toAddition, pageModel);
        }
    }

    public void scrollToTop() {
        getListView().smoothScrollToPosition(0);
    }

    @Override
    protected void showNoMoreView() {
        List<BaseListModel> datas = coachAdapter.getData();
        // With no adapter data, neither branch runs and the no-more view stays hidden.
        if (datas == null) {
            return;
        }
        // Exactly two rows with a type-4 second row is the empty first page that fetchHttpData
        // builds from the type-14 row and the empty row. The no-more view is skipped for that page
        // and shown for any other.
        if (datas.size() != 2 || datas.get(1).getType() != 4) {
            super.showNoMoreView();
        }
    }

    @Override
    public String getStatName() {
        return "教练排行";
    }
}
