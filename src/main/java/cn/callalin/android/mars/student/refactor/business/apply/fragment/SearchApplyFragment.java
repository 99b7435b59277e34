/*
 * Runs the search tab of the apply-to-learn-driving screen as a paged list of either coaches or
 * driving schools matching a keyword. The fragment's arguments fix the list kind and first
 * keyword, and search() swaps the keyword and reloads. Each page comes from a PageFetcher that
 * builds a request with buildRequest, calls the matching ApplyHttpHelper method and wraps each
 * returned item in a list row model for ApplyListAdapter. When paging ends, a footer that depends
 * on the list kind is put into bottomView; an empty result shows one of two empty views, chosen by
 * whether a keyword is set.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import listadapter.ContentAdapter;
import applylist.ApplyListAdapter;
import app.asynclist.AsyncListFragment;
import city.CityManager;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebPageLauncher;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ApplyListViewModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView;
import cn.callalin.android.mars.student.refactor.business.school.view.ShowAllCoachEndView;
import cn.callalin.android.ui.framework.fetcher.Fetcher;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import com.quarador.jiakao.android.R;

import app.booking.EventStatistics;
import cn.callalin.android.core.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads keyWord and type once in onCreate and reads them again on every page fetch, so both must
 * be set before the first load.
 */
public class SearchApplyFragment extends AsyncListFragment<BaseListModel> {
    /**
     * Sent as the request name filter; search() replaces it, and onNoFetchResult reads it to
     * choose the empty view.
     */
    private String keyWord;
    /**
     * Picks coach rows when it is COACH; any other value, including unknown kinds, falls to the
     * school branch of the switch.
     */
    private ApplyListViewModel.ApplyListType type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.keyWord = getArguments().getString("keyWord");
            // The "type" argument must spell an ApplyListType constant exactly, since Enum.valueOf
            // throws on any other string. Without arguments both fields stay null.
            this.type = ApplyListViewModel.ApplyListType.valueOf(getArguments().getString("type"));
        }
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        // Pull gestures are turned off; within this class a reload starts only from search().
        contentListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected ContentAdapter<BaseListModel> newContentAdapter() {
        return new ApplyListAdapter();
    }

    @Override
    protected Fetcher<BaseListModel> newFetcher() {
        // Returns the wrapped rows for one page. ApplyHttpHelper refuses to run on the main
        // thread, so this method must be called off it.
        return new PageFetcher<BaseListModel>() {
            @Override
            protected List<BaseListModel> fetchHttpData(PageModel pageModel) {
                // stays null when the request failed
                List<BaseListModel> itemList = null;
                // Each branch records a statistics event once per fetched page, whether the
                // request worked or not.
                switch (type) {
                    case COACH:
                        ListCoachModel coachListData = ApplyHttpHelper.fetchCoachList(buildRequest(pageModel));
                        EventStatistics.recordEvent("jiaxiao201605", "报名学车首页-搜索-教练");
                        if (coachListData != null) {
                            if (CollectionUtils.isEmpty(coachListData.getItemList())) {
                                // A successful response with no items gives an empty list rather
                                // than null, which keeps "nothing found" apart from "request
                                // failed".
                                itemList = new ArrayList<>();
                            } else {
                                itemList = new ArrayList<>();
                                for (CoachItemModel coachItemModel : coachListData.getItemList()) {
                                    CoachListModel coachListModel = new CoachListModel();
                                    coachListModel.setCoachItemModel(coachItemModel);
                                    itemList.add(coachListModel);
                                }
                            }
                        }
                        break;
                    default:
                        ListSchoolModel schoolListData = ApplyHttpHelper.fetchSchoolList(buildRequest(pageModel));
                        EventStatistics.recordEvent("jiaxiao201605", "报名学车首页-搜索-驾校");
                        if (schoolListData != null) {
                            if (CollectionUtils.isEmpty(schoolListData.getItemList())) {
                                itemList = new ArrayList<>();
                            } else {
                                itemList = new ArrayList<>();
                                for (SchoolListItemModel schoolListItemModel : schoolListData.getItemList()) {
                                    SchoolListModel schoolListModel = new SchoolListModel();
                                    schoolListModel.setSchoolListItemModel(schoolListItemModel);
                                    // Marks every school row as coming from search so the row can
                                    // report where it was opened from.
                                    schoolListModel.setFrom("JKBD_SEARCH");
                                    itemList.add(schoolListModel);
                                }
                            }
                        }
                        break;
                }
                return itemList;
            }
        };
    }

    /**
     * Builds a request with no filters: default sort, all course types, no coaching filter, no
     * city and -1 for the market activity code. Only page, page size and keyword vary. For
     * example, page 2 with keyword "abc" sends page 2, limit getPageSize() and name "abc".
     */
    private ApplyHttpHelper.ListRequestModel buildRequest(PageModel pageModel) {
        ApplyHttpHelper.ListRequestModel listRequestModel = new ApplyHttpHelper.ListRequestModel();
        listRequestModel.setSortType(SelectModel.Favor.DEFAULT.getValue());
        listRequestModel.setCourseType(SelectModel.Type.ALL.getValue());
        listRequestModel.setPeiLianType(null);
        listRequestModel.setPage(pageModel.getPage());
        listRequestModel.setLimit(getPageSize());
        listRequestModel.setName(keyWord);
        listRequestModel.setHasPeiLian(false);
        listRequestModel.setCityCode(null);
        listRequestModel.setMarketActivityCode(-1);
        return listRequestModel;
    }

    /**
     * Stores the new keyword before resetAndLoad so the fetch that follows sends it, then shows a
     * loading toast over the activity.
     */
    public void search(String keyWord) {
        this.keyWord = keyWord;
        resetAndLoad();
        ToastUtils.showLoading(getActivity());
    }

    @Override
    protected int getInitPage() {
        // Paging counts from 1, so the first request built by buildRequest carries page 1.
        return 1;
    }

    @Override
    protected void onNoFetchResult() {
        // An empty keyword means nothing has been searched yet, so the start-page picture shows
        // with blank text. A keyword that found nothing shows the no-data picture and message.
        if (StringUtils.isNotEmpty(keyWord)) {
            showEmptyView(R.drawable.mars__load_no_search_data, StringUtils.getString(R.string.mars_student__empty), null);
        } else {
            showEmptyView(R.drawable.jiakao_ic_sousuo_qishiye, "", null);
        }
    }

    @Override
    protected void showNoMoreView() {
        super.showNoMoreView();
        bottomView.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated end-of-list calls from stacking several footers.
        bottomView.removeAllViews();
        if (type == ApplyListViewModel.ApplyListType.COACH) {
            showCoachEndView();
        } else {
            showApplyEndView();
        }
    }

    private void showCoachEndView() {
        final ShowAllCoachEndView showAllCoachEndView = ShowAllCoachEndView.inflateFromParent(bottomView);
        showAllCoachEndView.setBackgroundResource(R.color.mars__white);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.addView(showAllCoachEndView);
        // Tapping "notify coach" records an event, then opens an invite web page. The page URL
        // gets the signed-in user's nickname as studentName and the current city code as cityCode.
        showAllCoachEndView.getTvNotifyCoach().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.recordEvent("jiaxiao201605", "搜索结果页-立即通知教练");
                String encodedPath = "https://share.example/activity.example/list-invite?shareProduct=coach-app&shareKey=list-invite&placeKey=list-invite";
                Uri.Builder builder = Uri.parse(encodedPath).buildUpon();
                if (AccountManager.getInstance().getCurrentUser() != null) {
                    builder.appendQueryParameter("studentName", AccountManager.getInstance().getCurrentUser().getNickname());
                } else {
                    builder.appendQueryParameter("studentName", null);
                }
                builder.appendQueryParameter("cityCode", CityManager.getInstance().getCurrentCityCode());
                HtmlExtra htmlExtra = new HtmlExtra.Builder()
                        .setUrl(builder.toString()).build();
                WebPageLauncher.launch(v.getContext(), htmlExtra);
            }
        });
    }

    /**
     * School lists end with an ApplyListEndView built from the fragment context and added to
     * bottomView.
     */
    private void showApplyEndView() {
        ApplyListEndView applyListEndView = ApplyListEndView.newInstance(getContext());
        bottomView.setVisibility(View.VISIBLE);
        bottomView.addView(applyListEndView);
    }

    @Override
    public String getStatName() {
        return "搜索";
    }
}
