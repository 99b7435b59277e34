/*
 * Lists all coaches of one driving school in pages of ten, under a header naming the school and an
 * optional banner inviting coaches to join. Each page is fetched from the coach ranking API for
 * the school id. On the first page, a returned star coach is put at the top and counted in
 * starCoachCount. replace then merges each later page at an index shifted by that count, so each
 * page number maps to a fixed list position. When no pages remain, the bottom area shows an end
 * view with an invite link; the click events for both links depend on whether the school is the
 * user's own.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.WebPageLauncher;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.CoachRankingList;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankType;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankHeaderEnterView;
import cn.callalin.android.mars.student.refactor.business.school.view.ShowAllCoachEndView;
import cn.callalin.android.mars.student.ui.mvp.view.HeaderView;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.utils.EventTracker;
import city.CityManager;
import app.ranking.api.CoachRankApi;
import app.adapter.school.CoachListAdapter;
import listadapter.ContentAdapter;
import app.page.ApplyListPage;
import app.booking.EventStatistics;

import java.util.ArrayList;
import java.util.List;

public class ShowAllCoachFragment extends ApplyListPage {

    private static final int PAGE_SIZE = 10;
    private static final String COACH_ENTER_KEY = "coach_enter";
    public static final int INIT_PAGE = 1;

    private long jiaxiaoId;
    private String jiaxiaoName;
    private boolean isMyJiaXiao;
    /**
     * Set during the fetch of page 1 and read by replace. It is volatile, so the value written
     * during a fetch is visible when the merge reads it.
     */
    private volatile int starCoachCount;

    public static ShowAllCoachFragment newInstance(Bundle bundle) {
        ShowAllCoachFragment fragment = new ShowAllCoachFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        // Arguments are read before super.onInflated, so the fields are already set if the base
        // setup calls newContentAdapter or newFetcher.
        if (getArguments() != null) {
            jiaxiaoId = getArguments().getLong("jiaxiaoId");
            jiaxiaoName = getArguments().getString("jiaxiaoName");
            isMyJiaXiao = getArguments().getBoolean("isMyJiaxiao");
        }
        super.onInflated(rootView, savedInstanceState);
        // Pull-to-refresh is turned off for this list.
        contentListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The header shows the school name and a fixed slogan above the coach rows.
        final HeaderView headerView = HeaderView.inflateFromParent(getListView());
        getListView().addHeaderView(headerView);
        headerView.getTvTitle().setText(jiaxiaoName);
        headerView.getTvContent().setText("选对好教练，快速拿本起跑线");
        showCoachEnter();
    }

    private void showCoachEnter() {
        // The banner is made visible only while the tracker allows COACH_ENTER_KEY; closing it
        // calls markShown on that same key.
        if (EventTracker.shouldShow(COACH_ENTER_KEY, false)) {
            final RankHeaderEnterView rankEnterView = (RankHeaderEnterView) findViewById(R.id.rl_coach_enter);
            rankEnterView.setVisibility(View.VISIBLE);
            rankEnterView.getTvTitle().setText("我是该驾校教练，我要入驻！");
            rankEnterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackCoachEnterClick();
                    // Adds the current user's nickname, or null when nobody is logged in, and the
                    // current city code as query parameters, then opens the page with a title.
                    Uri.Builder customBuild = Uri.parse("https://share.portal.example/activity.portal.example/jiakaobaodian-list-yqjl/invite.html?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl").buildUpon();
                    if (AccountManager.getInstance().getCurrentUser() != null) {
                        customBuild.appendQueryParameter("studentName", AccountManager.getInstance().getCurrentUser().getNickname());
                    } else {
                        customBuild.appendQueryParameter("studentName", null);
                    }

                    customBuild.appendQueryParameter("cityCode", CityManager.getInstance().getCurrentCityCode());

                    HtmlExtra customExtra = new HtmlExtra.Builder()
                            .url(customBuild.toString())
                            .title("教练入驻").build();
                    WebPageLauncher.open(v.getContext(), customExtra);
                }
            });
            rankEnterView.getIvCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the key so the shouldShow check above can keep the banner hidden on
                    // later visits.
                    EventTracker.markShown(COACH_ENTER_KEY);
                    rankEnterView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void trackCoachEnterClick() {
        if (isMyJiaXiao) {
            EventStatistics.recordEvent("jiaxiao201605", "引导教练入驻-我的驾校全部教练");
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "引导教练入驻-同驾校全部教练");
        }
    }

    @Override
    protected PageFetcher newFetcher() {
        return new PageFetcher() {
            @Override
            protected List fetchHttpData(PageModel pageModel) {
                try {
                    // Requests the school-type ranking with the page number and size from the page
                    // model, an empty string argument, and the school id as a string.
                    CoachRankingList entity = new CoachRankApi().loadCoachRank(RankType.JIAXIAO, pageModel.getPage(), pageModel.getPageSize(), "", String.valueOf(jiaxiaoId));

                    // Only page 1 resets the count, so the value holds across later pages of the
                    // same list.
                    if (pageModel.getPage() == INIT_PAGE) {
                        starCoachCount = 0;
                        // 添加星级教练
                        if (entity.getJiaxiaoStarCoach() != null && entity.getItemList() != null) {
                            // The star coach goes in at index 0, so page 1 holds one row more than
                            // the API returned, and starCoachCount records that extra row.
                            entity.getItemList().add(0, entity.getJiaxiaoStarCoach());
                            starCoachCount = 1;
                        }
                    }

                    // The items are copied into a new list. A null item list makes the copy throw;
                    // like any failure in this block, it is logged and the page yields null.
                    List cl = new ArrayList<>(entity.getItemList());
                    return cl;
                } catch (Exception e) {
                    Logger.e("Mars", "", e);
                }
                return null;
            }
        };
    }

    @Override
    protected ContentAdapter newContentAdapter() {
        // The adapter is told whether this is the user's own school.
        return new CoachListAdapter(isMyJiaXiao);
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
    protected List replace(List oldList, List newList, PageModel pageModel) {
        // pages after the first are shifted down by the star coach, if one was prepended
        int offset = pageModel.getPage() == getInitPage() ? 0 : starCoachCount;
        // With PAGE_SIZE 10 and a star coach, page 1 merges at index 0, page 2 at 1 + 10 × 1 = 11,
        // and page 3 at 1 + 10 × 2 = 21.
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return CollectionUtils.merge(oldList, newList, offset
                    + pageModel.getPageSize() *
                    (pageModel.getPage() - getInitPage()));
        } else {
            return super.replace(oldList, newList, pageModel);
        }
    }

    @Override
    protected void showNoMoreView() {
        super.showNoMoreView();
        // The bottom area is cleared before the end view is added, so repeated calls still leave a
        // single end view.
        bottomView.setVisibility(View.VISIBLE);
        bottomView.removeAllViews();
        final ShowAllCoachEndView view = ShowAllCoachEndView.inflateFromParent(bottomView);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.addView(view);
        view.getTvNotifyCoach().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackInviteCoachClick();
                // Builds the invite link from the nickname, or null, and the city code, as the
                // banner link does, but opens it without a title.
                Uri.Builder customBuild = Uri.parse("https://share.portal.example/activity.portal.example/jiakaobaodian-list-yqjl?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl").buildUpon();


                if (AccountManager.getInstance().getCurrentUser() != null) {
                    customBuild.appendQueryParameter("studentName", AccountManager.getInstance().getCurrentUser().getNickname());
                } else {
                    customBuild.appendQueryParameter("studentName", null);
                }

                customBuild.appendQueryParameter("cityCode", CityManager.getInstance().getCurrentCityCode());

                HtmlExtra customExtra = new HtmlExtra.Builder()
                        .url(customBuild.toString()).build();

                WebPageLauncher.open(v.getContext(), customExtra);
            }
        });
    }

    private void trackInviteCoachClick() {
        // Records a different event for the user's own school than for another school.
        if (isMyJiaXiao) {
            EventStatistics.recordEvent("jiaxiao201605", "邀请教练-我的驾校全部教练");
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "邀请教练-同驾校全部教练");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_show_all_coach;
    }

    @Override
    public String getStatName() {
        return "全部教练";
    }
}
