/*
 * Runs the search page from one search box. Every change of its text, typed or set by setKeyword,
 * returns the page to its sections and asks for suggestions through loadSearchResult. Submitting
 * goes through search, which records the keyword in SearchHistory and loads the school and coach
 * rows that replace the sections; a submit comes from the button, the keyboard's search key, or a
 * tap on a recent or want-find item. Both fetches answer later, and an answer is shown only if the
 * box still holds the text it was asked for, so the box text is the state that ties the steps
 * together.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import app.asynclist.BaseFragment2;
import applylist.ApplyListAdapter;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SearchResultModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.RecentSearchListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchListMoreModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.WantFindSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.RecentSearchPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.RecommendPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SearchAssociatePresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.WantFindSchoolPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplySearchRightView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SearchAssociateView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SearchContentView;
import cn.callalin.android.mars.student.ui.base.ItemClickListener;
import search.history.SearchHistory;
import task.ApiCallback;
import task.AsyncTaskRunner;

import com.quarador.jiakao.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名首页的搜索页：搜索栏和最近搜索；搜索过的关键词记入最近搜索，点一条即再搜它，可一键清空。
 * 输入时按输入的文字向服务器查询：联想列出查到的驾校、教练（点一条打开其详情），"您是不是要找"列出查到的分类条目，
 * 点一条即搜它。搜索时列出前几所驾校和几位教练，各带"更多"（打开该类的全部结果）
 */
public class SearchFragment extends BaseFragment2 {
    private ApplySearchRightView searchBar;
    private SearchContentView recentView;
    private RecentSearchPresenter recentPresenter;
    private View clearHistory;
    private SearchContentView wantFindView;
    private WantFindSchoolPresenter wantFindSchoolPresenter;
    private SearchAssociateView associateView;
    private SearchAssociatePresenter associatePresenter;
    /**
     * sections and resultList take turns: showSections shows the first and hides the second, and
     * an accepted loadResults answer does the reverse.
     */
    private View sections;
    private ListView resultList;
    private ApplyListAdapter resultAdapter;
    /** Schools and coaches each listed on the search page before their "more" row. */
    private static final int SECTION_SIZE = 3;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_apply_search;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        // The bar view is inflated for its holder and then added to it, the pattern every panel
        // below follows.
        ViewGroup barHolder = (ViewGroup) contentView.findViewById(R.id.search_bar);
        searchBar = ApplySearchRightView.inflate(barHolder);
        barHolder.addView(searchBar);
        searchBar.getSearchBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches whatever the box holds; search ignores empty or blank text.
                search(searchBar.getEdtSearchQ().getText().toString());
            }
        });
        searchBar.getEdtSearchQ().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        searchBar.getEdtSearchQ().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for typing and for setText alike, on every change. The result list is
                // hidden at once and suggestions are requested for the new text; older answers are
                // dropped when they arrive.
                showSections();
                loadSearchResult(s.toString());
            }
        });
        searchBar.getIvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty text flows through the watcher to loadSearchResult, which hides both
                // suggestion panels without a request.
                setKeyword("");
            }
        });

        ViewGroup associateHolder = (ViewGroup) contentView.findViewById(R.id.search_associate);
        associateView = SearchAssociateView.inflate(associateHolder);
        associateHolder.addView(associateView);
        // Starts hidden; showSearchResult shows it only for a non-empty item list.
        associateView.setVisibility(View.GONE);
        associatePresenter = new SearchAssociatePresenter(associateView, this);

        sections = contentView.findViewById(R.id.search_scroll);
        resultList = (ListView) contentView.findViewById(R.id.search_result);
        resultAdapter = new ApplyListAdapter();
        resultList.setAdapter(resultAdapter);

        ViewGroup wantFindHolder = (ViewGroup) contentView.findViewById(R.id.want_find_school);
        wantFindView = SearchContentView.inflate(wantFindHolder);
        wantFindHolder.addView(wantFindView);
        wantFindView.setVisibility(View.GONE);
        wantFindSchoolPresenter = new WantFindSchoolPresenter(wantFindView);
        wantFindSchoolPresenter.setItemListener(new ItemClickListener<RankFirstModel>() {
            @Override
            public void onItemClick(RankFirstModel model) {
                // setKeyword also runs the watcher, which shows the sections and asks for
                // suggestions. search then saves the name and asks for results, whose answer
                // matches the box and replaces the sections.
                setKeyword(model.getName());
                search(model.getName());
            }
        });

        ViewGroup recentHolder = (ViewGroup) contentView.findViewById(R.id.recent_search);
        recentView = SearchContentView.inflate(recentHolder);
        recentHolder.addView(recentView);
        recentPresenter = new RecentSearchPresenter(recentView);
        recentPresenter.setItemListener(new ItemClickListener<RecentSearchListModel.RecentSearchItemModel>() {
            @Override
            public void onItemClick(RecentSearchListModel.RecentSearchItemModel model) {
                // Same order as the want-find tap: the box takes the old keyword first, and then
                // it is searched again and recorded once more in the history.
                setKeyword(model.getContent());
                search(model.getContent());
            }
        });
        clearHistory = contentView.findViewById(R.id.tv_clear_history);
        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history is cleared first and then read back, so the empty list hides both
                // the recent panel and this button.
                SearchHistory.clearHistoryKeywords();
                showRecentSearches();
            }
        });
        showRecentSearches();

        ViewGroup recommendHolder = (ViewGroup) contentView.findViewById(R.id.search_recommend);
        SearchContentView recommendView = SearchContentView.inflate(recommendHolder);
        recommendHolder.addView(recommendView);
        // The recommend presenter is bound once with a null model and is not kept in a field.
        new RecommendPresenter(recommendView).bind(null);
    }

    /** Asks the server what the typed text finds; an answer for text no longer typed is dropped. */
    private void loadSearchResult(final String keyword) {
        // The first check also covers null before trim runs; blank text such as "  " clears both
        // panels and sends nothing.
        if (StringUtils.isEmpty(keyword) || StringUtils.isEmpty(keyword.trim())) {
            showSearchResult(null);
            return;
        }
        AsyncTaskRunner.execute(new ApiCallback<SearchResultModel>() {
            @Override
            public SearchResultModel request() throws Exception {
                return ApplyHttpHelper.fetchSearchResult(keyword);
            }

            @Override
            public void onSuccess(SearchResultModel data) {
                // isAdded skips a fragment that has left its activity, and the text check drops a
                // stale answer. Typing a then b quickly sends requests for "a" and "ab"; if the
                // answer for "a" arrives after the box holds "ab", it is ignored.
                if (isAdded() && keyword.equals(searchBar.getEdtSearchQ().getText().toString())) {
                    showSearchResult(data);
                }
            }
        });
    }

    private void showSearchResult(SearchResultModel result) {
        // The two panels are decided independently, so suggestions can show while the want-find
        // panel is hidden, and the other way round; a null result hides both.
        if (result == null || CollectionUtils.isEmpty(result.getItemList())) {
            associateView.setVisibility(View.GONE);
        } else {
            SearchAssociateListModel associateListModel = new SearchAssociateListModel();
            associateListModel.setAssociateList(result.getItemList());
            associatePresenter.bind(associateListModel);
            associateView.setVisibility(View.VISIBLE);
        }
        if (result == null || CollectionUtils.isEmpty(result.getRankFirstList())) {
            wantFindView.setVisibility(View.GONE);
        } else {
            WantFindSchoolModel wantFindSchoolModel = new WantFindSchoolModel();
            wantFindSchoolModel.setRankFirstModelList(result.getRankFirstList());
            wantFindSchoolPresenter.bind(wantFindSchoolModel);
            wantFindView.setVisibility(View.VISIBLE);
        }
    }

    /** Keeps the keyword among the recent searches and lists the first schools and coaches it finds. */
    private void search(String keyword) {
        // Blank or whitespace-only text is neither saved nor searched.
        if (StringUtils.isEmpty(keyword) || StringUtils.isEmpty(keyword.trim())) {
            return;
        }
        // Saving comes first, so the recent list is refreshed at once, before the rows arrive.
        saveKeyword(keyword);
        loadResults(keyword);
    }

    private void loadResults(final String keyword) {
        AsyncTaskRunner.execute(new ApiCallback<List<BaseListModel>>(true) {
            @Override
            public List<BaseListModel> request() throws Exception {
                // Schools and coaches are fetched one after the other inside one request(), each
                // with its own request model.
                ListSchoolModel schools = ApplyHttpHelper.fetchSchoolList(buildRequest(keyword));
                ListCoachModel coaches = ApplyHttpHelper.fetchCoachList(buildRequest(keyword));
                // Null only when both fetches return null; if one list is missing, rows are still
                // built from the other.
                if (schools == null && coaches == null) {
                    return null;
                }
                return buildRows(keyword, schools, coaches);
            }

            @Override
            public void onSuccess(List<BaseListModel> rows) {
                // The answer is dropped when the fragment is detached, when there is nothing to
                // show, or when the box text has changed since the search. Otherwise the rows
                // replace the adapter's data and the list takes the sections' place.
                if (!isAdded() || rows == null || !keyword.equals(searchBar.getEdtSearchQ().getText().toString())) {
                    return;
                }
                resultAdapter.setData(rows);
                sections.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
            }
        });
    }

    /** One row more than shown is asked for, to know whether a "more" row is wanted. */
    private ApplyHttpHelper.ListRequestModel buildRequest(String keyword) {
        // A new model is made per call, so the school fetch and the coach fetch never share one
        // object. With SECTION_SIZE 3 the limit is 4, and a fourth row in the answer is what makes
        // buildRows add a more row.
        ApplyHttpHelper.ListRequestModel listRequestModel = new ApplyHttpHelper.ListRequestModel();
        // Sorting, course type, first page and the other filters are fixed, so only the name
        // varies between searches.
        listRequestModel.setSortType(SelectModel.Favor.DEFAULT.getValue());
        listRequestModel.setCourseType(SelectModel.Type.ALL.getValue());
        listRequestModel.setPage(1);
        listRequestModel.setLimit(SECTION_SIZE + 1);
        listRequestModel.setName(keyword);
        listRequestModel.setHasPeiLian(false);
        listRequestModel.setMarketActivityCode(-1);
        return listRequestModel;
    }

    private List<BaseListModel> buildRows(String keyword, ListSchoolModel schools, ListCoachModel coaches) {
        // A null answer model counts as an empty list.
        List<SchoolListItemModel> schoolItems = schools == null ? null : schools.getItemList();
        List<CoachItemModel> coachItems = coaches == null ? null : coaches.getItemList();
        List<BaseListModel> rows = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(schoolItems)) {
            // subList caps each section at SECTION_SIZE; with only two schools Math.min gives 2
            // and the whole list is used.
            for (SchoolListItemModel item : schoolItems.subList(0, Math.min(SECTION_SIZE, schoolItems.size()))) {
                SchoolListModel row = new SchoolListModel();
                row.setSchoolListItemModel(item);
                row.setFrom("JKBD_SEARCH");
                rows.add(row);
            }
            if (schoolItems.size() > SECTION_SIZE) {
                // Example: 4 schools and 2 coaches give three school rows, this school more row
                // with schoolMoreHasCoach true, two coach rows with no coach more row, then the
                // closing row. searchType 0 marks the school more row and 1 the coach one.
                rows.add(moreRow(keyword, 0, CollectionUtils.isNotEmpty(coachItems)));
            }
        }
        if (CollectionUtils.isNotEmpty(coachItems)) {
            for (CoachItemModel item : coachItems.subList(0, Math.min(SECTION_SIZE, coachItems.size()))) {
                CoachListModel row = new CoachListModel();
                row.setCoachItemModel(item);
                rows.add(row);
            }
            if (coachItems.size() > SECTION_SIZE) {
                // The coach more row passes false, and only the closing row comes after it.
                rows.add(moreRow(keyword, 1, false));
            }
        }
        // Added whatever the lists hold, so two empty answers still give a one-row list holding
        // only this row.
        rows.add(BaseListModel.createModel(ApplyListAdapter.SHOW_ALL_COACH));
        return rows;
    }

    private SearchListMoreModel moreRow(String keyword, int searchType, boolean schoolMoreHasCoach) {
        SearchListMoreModel more = new SearchListMoreModel();
        more.setSearchType(searchType);
        more.setKeyWord(keyword);
        more.setSchoolMoreHasCoach(schoolMoreHasCoach);
        return more;
    }

    private void showSections() {
        resultList.setVisibility(View.GONE);
        sections.setVisibility(View.VISIBLE);
    }

    /** Puts the text into the search box, the caret at its end. */
    public void setKeyword(String keyword) {
        // setText fires the text watcher, so setting the box also shows the sections and asks for
        // suggestions for the new text.
        searchBar.getEdtSearchQ().setText(keyword);
        // A null keyword still clears the box, but it has no length to place the caret by.
        if (keyword != null) {
            searchBar.getEdtSearchQ().setSelection(keyword.length());
        }
    }

    /** Adds the keyword to the recent searches, newest first. */
    public void saveKeyword(String keyword) {
        SearchHistory.addHistoryKeyword(keyword);
        // The panel is redrawn from the stored history right after the add, so it matches what
        // SearchHistory now returns.
        showRecentSearches();
    }

    private void showRecentSearches() {
        List<String> keywords = SearchHistory.getHistoryKeywords();
        RecentSearchListModel model = new RecentSearchListModel();
        model.setRecentSearchList(keywords);
        recentPresenter.bind(model);
        // The list and its clear button share one visibility: an empty or null history hides both,
        // and the model is still bound.
        int visibility = CollectionUtils.isEmpty(keywords) ? View.GONE : View.VISIBLE;
        recentView.setVisibility(visibility);
        clearHistory.setVisibility(visibility);
    }

    @Override
    public String getStatName() {
        return "搜索";
    }
}
