/*
 * Shows one course's details and a sign-up button. newInstance stores the Course and the inquiry
 * target id and type as arguments. onInflated finds FragmentCourseDetailView, copies those
 * arguments into fields and wires the button. requestData fetches a CourseDetailModel by the
 * course's id, and bindData fills each view from it, with fallback text where a value is missing.
 * Both the fetch and the click handler read the course field, so they rely on readArguments having
 * run.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.model.CourseDetailModel;
import cn.callalin.android.mars.student.refactor.business.school.view.FragmentCourseDetailView;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;

import app.booking.EventStatistics;
import api.CourseApi;
import page.BaseLoadingFragment;

import com.quarador.jiakao.android.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 驾校
 * 课程-班型/教练
 * 详情
 */
public class CourseDetailFragment extends BaseLoadingFragment {
    private FragmentCourseDetailView detailView;
    private Course course;

    /**
     * inquiryId and inquiryType form the target passed to InquiryManager on sign-up; the type also
     * decides which statistics event is recorded.
     */
    private long inquiryId;
    private InquiryTargetType inquiryType;

    public static CourseDetailFragment newInstance(Course course, long targetId, InquiryTargetType type) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("course", course);
        bundle.putLong("inquiryId", targetId);
        bundle.putSerializable("inquiryType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_detail;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        detailView = (FragmentCourseDetailView) findViewById(R.id.course_detail_view);
        readArguments();

        bindSignUpClick();

        EventStatistics.recordEvent("jiaxiao201605", "页面-班型详情");
    }

    /**
     * Without arguments the fields keep their defaults: course and inquiryType stay null and
     * inquiryId stays 0.
     */
    private void readArguments() {
        if (getArguments() != null) {
            course = (Course) getArguments().getSerializable("course");
            inquiryId = getArguments().getLong("inquiryId");
            inquiryType = (InquiryTargetType) getArguments().getSerializable("inquiryType");
        }
    }

    private void bindSignUpClick() {
        detailView.getTvSignUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A SCHOOL target records an event that carries the id as str1; any other type
                // records a plain event without it. Either way the inquiry then starts with the
                // name from getJiaXiaoOrCoachName.
                if (inquiryType == InquiryTargetType.SCHOOL) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("str1", String.valueOf(inquiryId));
                    EventStatistics.recordEventWithCommon("jiaxiao201605", "报名线索-班型详情-驾校", map);
                } else {
                    EventStatistics.recordEvent("jiaxiao201605", "报名线索-班型详情-教练");
                }
                new InquiryManager().startInquiry(inquiryId, inquiryType, course.getJiaXiaoOrCoachName());
            }
        });
    }

    @Override
    protected Object requestData() throws InternalException, ApiException, HttpException {
        return fetchCourseDetail();
    }

    @Override
    protected void bindData(Object data) {
        // The cast holds because requestData returns the CourseDetailModel produced by
        // fetchCourseDetail.
        bindDetail((CourseDetailModel) data);
    }
    protected CourseDetailModel fetchCourseDetail() throws InternalException, ApiException, HttpException {
        CourseApi courseApi = new CourseApi();
        // The course id is sent as a string, so id 42 becomes "42"; course must already have been
        // set by readArguments.
        return courseApi.getCourseDetail(String.valueOf(course.getJiaxiaoCourseId()));
    }

    protected void bindDetail(CourseDetailModel detailModel) {
        fillViews(detailModel);
    }
    private void fillViews(CourseDetailModel detailModel) {
        detailView.getTvName().setText(detailModel.getName());
        detailView.getTvType().setText(detailModel.getType());
        detailView.getTvPrice().setText(TextFormatUtils.formatPrice(detailModel.getPrice()));

        fillDesc(detailModel);
        fillLabels(detailModel);

        fillPickUpType(detailModel);
        fillNumType(detailModel);
        fillAllTime(detailModel);
        fillSignUpNum(detailModel);
        fillPracticeTime(detailModel);
    }
    private void fillDesc(CourseDetailModel detailModel) {
        detailView.getTvDesc().setText(StringUtils.isEmpty(detailModel.getDescription()) ? "暂无描述" : detailModel.getDescription());
    }

    private void fillLabels(CourseDetailModel detailModel) {
        Context context = getContext();
        // Each label gets its own inflated TextView appended to the container, and nothing is
        // removed first, so each call appends. When the context is null, as for a detached
        // fragment, no labels are added.
        if (CollectionUtils.isNotEmpty(detailModel.getCourseLabels()) && context != null) {
            for (String label : detailModel.getCourseLabels()) {
                // Inflating with the container as parent but attachToRoot false gives the view the
                // container's layout params; addView then attaches it.
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.course_detail_text_item, detailView.getLlTextContainer(), false);
                view.setText(label);
                detailView.getLlTextContainer().addView(view);
            }
        }
    }

    private void fillSignUpNum(CourseDetailModel detailModel) {
        // Locale.CHINA fixes the digit formatting, so a count of 128 gives 已有128人报名. getJiaxiao()
        // must return a non-null value here.
        detailView.getTvSignUpNum().setText(String.format(Locale.CHINA, "已有%d人报名", detailModel.getJiaxiao().getBaomingCount()));
    }

    private void fillAllTime(CourseDetailModel detailModel) {
        // %s prints the value through String.valueOf, so 60 becomes 60天左右.
        detailView.getTvAllTime().setText(String.format(Locale.CHINA, "%s天左右", detailModel.getHopefulDaysForDriveLicence()));
    }

    private void fillPickUpType(CourseDetailModel detailModel) {
        String type;
        // An empty pick-up name falls back to a fixed default text. fillPracticeTime, by contrast,
        // checks only for null, so an empty learning time shows as blank.
        if (StringUtils.isEmpty(detailModel.getPickUpTypeName())) {
            type = "自行前往";
        } else {
            type = detailModel.getPickUpTypeName();
        }
        detailView.getTvPickUpType().setText(type);
    }

    private void fillNumType(CourseDetailModel detailModel) {
        detailView.getTvNumType().setText(detailModel.getStudentNumberOfPercar());
    }

    private void fillPracticeTime(CourseDetailModel detailModel) {
        String learningTime;
        if (detailModel.getLearningTime() == null) {
            learningTime = "暂无";
        } else {
            learningTime = detailModel.getLearningTime();
        }
        detailView.getTvPracticeTime().setText(learningTime);
    }

    @Override
    public String getStatName() {
        return "班型详情";
    }
}
