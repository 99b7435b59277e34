/*
 * Lists every course of one coach or one driving school, picked by the "type" argument. onCreate
 * copies the arguments into fields and derives targetId and targetType, and onInflated adds a
 * header titled with that name. The fetcher from newFetcher loads the whole list in one request
 * and stamps each course with the name. The list is shown by a CourseListAdapter built from
 * targetId and targetType. Paging, load-more and pull-to-refresh are all off, so one fetch fills
 * the page.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.os.Bundle;
import android.view.View;

import app.adapter.school.CourseListAdapter;
import app.page.AsyncListPage;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.ui.mvp.view.HeaderView;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import api.CourseApi;
import listadapter.ContentAdapter;

import java.util.List;

public class AllCourseFragment extends AsyncListPage {

    private long coachId;
    private String coachName;
    private long jiaxiaoId;
    private String jiaxiaoName;
    private InquiryTargetType targetType;
    private long targetId;
    /**
     * Decides which id, name, API call and header text are used. Only the matching pair of coach
     * or school fields is filled; the other pair stays 0 and null.
     */
    private boolean coachMode = false;

    public static AllCourseFragment newInstance(Bundle bundle) {
        AllCourseFragment fragment = new AllCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public AllCourseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so anything but an explicit 1, including
            // no "type" at all, means school mode.
            coachMode = getArguments().getInt("type") == 1;
            if (coachMode) {
                coachId = getArguments().getLong("coachId");
                coachName = getArguments().getString("coachName");
            } else {
                jiaxiaoId = getArguments().getLong("jiaxiaoId");
                jiaxiaoName = getArguments().getString("jiaxiaoName");
            }

            // With no arguments at all this block is skipped, and newContentAdapter then passes 0
            // and a null targetType to CourseListAdapter.
            if (coachMode) {
                targetId = coachId;
                targetType = InquiryTargetType.COACH;
            } else {
                targetId = jiaxiaoId;
                targetType = InquiryTargetType.SCHOOL;
            }
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        contentListView.setMode(PullToRefreshBase.Mode.DISABLED);
        HeaderView headerView = HeaderView.inflateFromParent(getListView());
        getListView().addHeaderView(headerView);
        // A name missing from the arguments reaches setText as null.
        if (coachMode) {
            headerView.getTvTitle().setText(coachName);
            headerView.getTvContent().setText("选对好教练，拿本起跑线");
        } else {
            headerView.getTvTitle().setText(jiaxiaoName);
            headerView.getTvContent().setText("选对班型，立即报名");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected PageFetcher newFetcher() {
        return new PageFetcher() {
            @Override
            protected List fetchHttpData(PageModel pageModel) {
                CourseApi courseApi = new CourseApi();
                List<Course> list;
                try {
                    if (coachMode) {
                        list = courseApi.getCoachCourses(String.valueOf(coachId));
                        // Each course is stamped with the name from the arguments, overwriting any
                        // name it came with, so every row carries the coach's name.
                        for (Course course:list) {
                            course.setJiaXiaoOrCoachName(coachName);
                        }
                    } else {
                        list = courseApi.getJiaxiaoCourses(String.valueOf(jiaxiaoId));
                        for (Course course:list) {
                            course.setJiaXiaoOrCoachName(jiaxiaoName);
                        }
                    }
                } catch (InternalException | ApiException | HttpException e) {
                    Logger.d("Exception", e);
                    list = null;
                }
                return list;
            }
        };
    }

    @Override
    protected ContentAdapter newContentAdapter() {
        return new CourseListAdapter(targetId, targetType);
    }

    @Override
    protected PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    /**
     * Load-more is off; fetchHttpData already returns the whole list.
     */
    @Override
    protected boolean needLoadMore() {
        return false;
    }

    /**
     * The bottom container is emptied first, so repeated calls leave exactly one ApplyListEndView
     * in it.
     */
    @Override
    protected void showNoMoreView() {
        super.showNoMoreView();
        bottomView.setVisibility(View.VISIBLE);
        bottomView.removeAllViews();
        View pullView = ApplyListEndView.newInstance(getContext());
        bottomView.setVisibility(View.VISIBLE);
        bottomView.addView(pullView);
    }

    @Override
    public String getStatName() {
        return "全部班型";
    }

}
