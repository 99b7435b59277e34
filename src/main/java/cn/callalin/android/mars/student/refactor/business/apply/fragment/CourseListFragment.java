/*
 * Lists the courses for one role passed in as JSON under role_model. The role is parsed and
 * checked, its name is shown at the top, and a page fetcher loads the course items through
 * ApplyHttpHelper. Only the first page makes a request, and later pages yield an empty list. An
 * invalid role finishes the host activity and shows an error toast.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCourseModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.RoleEntry;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import listadapter.ContentAdapter;
import app.page.AsyncListPage;
import app.school.CourseListAdapter;

import com.alibaba.fastjson.JSON;
import com.quarador.jiakao.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 * */
public class CourseListFragment extends AsyncListPage<ListCourseModel.CourseItemModel> {
    /**
     * Page number that triggers the only real request in the fetcher.
     */
    private static final int FIRST_PAGE = 1;
    public static final String ROLE_MODEL_KEY = "role_model";

    private TextView name;
    /**
     * Stays null when there are no arguments or when parsing yields nothing.
     */
    private RoleEntry roleModel;
    private CourseListAdapter contentAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__course_list_fragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(this.contentView, savedInstanceState);
        loadRoleModel();
        initView();
        initData();
    }

    private void loadRoleModel() {
        if (getArguments() != null) {
            roleModel = JSON.parseObject(getArguments().getString(ROLE_MODEL_KEY), RoleEntry.class);
        }
        // Rejects a missing role, a negative id or an empty name; for example, id -1 finishes the
        // activity. The toast is shown even when there is no activity to finish.
        if (roleModel == null || roleModel.getId() < 0L || StringUtils.isEmpty(roleModel.getName())) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            MainThreadUtils.showToast(R.string.mars_student__course_list_args_error);
        }
    }

    private void initView() {
        name = (TextView) findViewById(cn.callalin.takepicture.lib.R.id.name);
    }

    private void initData() {
        // Guards against a rejected null role, since loadRoleModel does not stop execution.
        if (roleModel != null) {
            name.setText(roleModel.getName());
        }
    }

    @Override
    protected PageFetcher<ListCourseModel.CourseItemModel> newFetcher() {
        return new PageFetcher<ListCourseModel.CourseItemModel>() {
            @Override
            protected List<ListCourseModel.CourseItemModel> fetchHttpData(PageModel pageModel) {
                List<ListCourseModel.CourseItemModel> modelList;
                // Later pages return an empty list without a request, and a null response from the
                // helper passes through as a null list.
                if (pageModel.getPage() != FIRST_PAGE) {
                    modelList = new ArrayList<>();
                } else {
                    ListCourseModel courseModel = ApplyHttpHelper.fetchCourseList(roleModel.getRoleType(), roleModel.getId());
                    modelList = courseModel == null ? null : courseModel.getItemList();
                }
                return modelList;
            }
        };
    }

    @Override
    protected ContentAdapter<ListCourseModel.CourseItemModel> newContentAdapter() {
        if (contentAdapter == null) {
            contentAdapter = new CourseListAdapter();
        }
        return contentAdapter;
    }

    @Override
    protected PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getInitPage() {
        return FIRST_PAGE;
    }

    @Override
    protected void initBottomView(View view) {
        // The footer starts with the loading spinner; showNoMoreView replaces it.
        bottomView.removeAllViews();
        View bottomLoadingView = ViewUtils.inflate(
                bottomView, cn.callalin.android.pay.R.layout.ui_framework__view_bottom_loading_more);
        bottomView.addView(bottomLoadingView);
    }

    @Override
    protected void showNoMoreView() {
        super.showNoMoreView();
        bottomView.setVisibility(View.VISIBLE);
        bottomView.removeAllViews();
        // The local bottomView shadows the field; this.bottomView is the container it is added to.
        View bottomView = ViewUtils.inflate(this.bottomView,
                cn.callalin.android.pay.R.layout.ui_framework__view_bottom_no_more);
        this.bottomView.addView(bottomView);
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__title_course_list);
    }
}
