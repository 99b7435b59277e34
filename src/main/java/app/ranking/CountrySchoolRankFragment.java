/*
 * Shows the nationwide school ranking in pages of 50, always requesting the fixed region code
 * "000000" whatever city is current. Page 1 starts with a row for the user's own school from
 * getMyJiaxiao, and replace shifts later pages by that one row. onInflated wires a share button
 * whose payload city comes from the arguments, with the current city as fallback.
 */
package app.ranking;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingItem;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingList;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingModel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import app.booking.EventStatistics;
import app.ranking.api.SchoolRankApi;
import city.CityManager;
import ranking.adapter.CountryRankAdapter;
import listadapter.ContentAdapter;
import app.page.ApplyListPage;
import cn.callalin.android.core.ui.ToastUtils;
import sharecallback.ShareCallback;
import shareresult.ShareResult;

import com.alibaba.fastjson.JSONObject;
import com.quarador.jiakao.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全国排行榜
 */
public class CountrySchoolRankFragment extends ApplyListPage {
    private static final int PAGE_SIZE = 50;
    private static final int INIT_PAGE = 1;
    /**
     * Overwritten with the current city in onInflated. Only the share click reads it, as its
     * fallback city; the ranking request does not.
     */
    private String cityCode = "000000";

    @Override
    protected PageFetcher newFetcher() {
        return new PageFetcher() {
            @Override
            protected List fetchHttpData(PageModel pageModel) {
                // Any exception, including one from a null response, is logged and turned into a
                // null page result.
                try {
                    SchoolRankingList data = new SchoolRankApi().loadSchoolRanking("000000", pageModel.getPage(), PAGE_SIZE);

                    List<SchoolRankingItem> list = new ArrayList<>();
                    // The own-school row is added on page 1 even if getMyJiaxiao returns null. An
                    // empty ranking then yields a page holding only that row.
                    if (pageModel.getPage() == 1) {
                        SchoolRankingItem item = new SchoolRankingItem();
                        item.setType(SchoolRankingItem.SchoolRankingType.COUNTRY_MY_SCHOOL);
                        item.setSchoolRankingModel(data.getMyJiaxiao());
                        list.add(item);
                    }
                    List<SchoolRankingModel> items = data.getItemList();
                    if (CollectionUtils.isNotEmpty(items)) {
                        for (SchoolRankingModel schoolRankingModel : items) {
                            SchoolRankingItem item = new SchoolRankingItem();
                            item.setType(SchoolRankingItem.SchoolRankingType.COUNTRY_SCHOOL);
                            item.setSchoolRankingModel(schoolRankingModel);
                            list.add(item);
                        }
                    }
                    return list;
                } catch (Exception e) {
                    Logger.e("Mars", "", e);
                    return null;
                }
            }
        };
    }

    @Override
    protected ContentAdapter newContentAdapter() {
        return new CountryRankAdapter();
    }

    @Override
    protected PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    public int getInitPage() {
        return INIT_PAGE;
    }

    @Override
    protected List replace(List data, List toAddition, PageModel pageModel) {
        // Page 1 replaces from index 0, and page 2 from 1 + 50 = 51.
        int offset = pageModel.getPage() == getInitPage() ? 0 : 1;
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            // Page 3 example: 1 + 50 * (3 - 1) = 101, past the own-school row and the first 100
            // schools.
            return CollectionUtils.replace(data, toAddition, offset + pageModel.getPageSize() * (pageModel.getPage() - getInitPage()));
        } else {
            return super.replace(data, toAddition, pageModel);
        }
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_country_school_ranking;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        // Read after super.onInflated and stored for the share click.
        cityCode = CityManager.getInstance().getCurrentCityCode();
        // The button id comes from another module's R class, so the inflated layout must contain
        // it, or findViewById returns null and setOnClickListener throws.
        View shareBtn = contentView.findViewById(cn.callalin.android.saturn.R.id.share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.Params params = new ShareManager.Params("jiaxiaozhijia-paihang");
                JSONObject object = new JSONObject();
                String cityCode1 = cityCode;
                // A non-empty city_code argument takes precedence over the stored current city.
                if (getArguments() != null && StringUtils.isNotEmpty(getArguments().getString("city_code"))) {
                    cityCode1 = getArguments().getString("city_code");
                }
                object.put("cityCode", cityCode1);
                EventStatistics.recordEvent("jiaxiao201605", "分享-驾校排行榜-全国排行榜");
                params.setShareData(object);
                params.setShareType(ShareType.SHARE_WEBPAGE);
                // Of the callbacks, only onNotInstall reacts, by showing a toast; the others do
                // nothing.
                ShareManager.getInstance().share(params, new ShareCallback() {
                    @Override
                    public void beforeShare(ShareManager.Params params) {
                    }

                    @Override
                    public void onComplete(ShareResult result) {

                    }

                    @Override
                    public void onCancel(ShareResult result) {

                    }

                    @Override
                    public void onError(ShareResult result, int errorCode, Throwable throwable) {

                    }

                    @Override
                    public void onNotInstall(ShareManager.Params params, Throwable throwable) {
                        ToastUtils.showToast("程序没有安装");
                    }

                    @Override
                    public void onLoadDataComplete(ShareManager.Params params) {

                    }

                    @Override
                    public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                    }
                });
            }
        });
        // The page-view event is recorded each time the content view is inflated.
        EventStatistics.recordEvent("jiaxiao201605", "页面-全国排行榜");
    }

    public void scrollToTop() {
        getListView().smoothScrollToPosition(0);
    }

    @Override
    public String getStatName() {
        return "全国排行";
    }
}
