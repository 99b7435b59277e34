/*
 * Binds one course row in a list of all of a school's or a coach's courses. The target id and type
 * given at construction decide which festival image slot is used, which events are recorded and
 * what the inquiry is for. Tapping the row opens the course detail. Tapping 报名 first records an
 * event, then stores ref as the inquiry source, then starts the inquiry. Every course row built
 * with the same arguments shares these settings, so only the bound Course differs from row to row.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;

import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.festival.Festival;
import cn.callalin.android.mars.student.refactor.business.school.activity.CourseDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.view.CourseListItemView;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import app.booking.EventStatistics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 全部班型列表中单个课程的 presenter: the row opens the course detail, 报名 starts an inquiry for
 * the school or coach whose courses the list shows.
 */
public class CourseListItemPresenter extends BasePresenter2 {

    private final long inquiryTargetId;
    private final InquiryTargetType inquiryTargetType;
    //打点参数，由外部传入
    private final String ref;

    public CourseListItemPresenter(CourseListItemView view, long inquiryTargetId, InquiryTargetType inquiryTargetType, String ref) {
        super(view);
        this.inquiryTargetId = inquiryTargetId;
        this.inquiryTargetType = inquiryTargetType;
        this.ref = ref;
    }

    @Override
    public void bind(BaseModel baseModel) {
        // The cast runs before the null check, so a model of another type fails here and only null
        // returns quietly.
        final Course course = (Course) baseModel;
        if (course == null) {
            return;
        }
        CourseListItemView itemView = (CourseListItemView) view;
        // Shows the name and the formatted price separated by a space, with Locale.CHINA fixing
        // the formatting.
        itemView.getTvTitle().setText(String.format(Locale.CHINA, "%s %s", course.getName(), TextFormatUtils.formatPrice(course.getPrice())));
        itemView.getTvContent().setText(course.getDesc());
        // Only COACH uses the coach slot; every other type, SCHOOL included, falls to the school
        // slot.
        if (inquiryTargetType == InquiryTargetType.COACH) {
            itemView.getIvFestival().showFestivalImage(course.getDetailActivityCourseImage(), Festival.COACH_DETAIL_COURSE);
        } else {
            itemView.getIvFestival().showFestivalImage(course.getDetailActivityCourseImage(), Festival.SCHOOL_DETAIL_COURSE);
        }

        itemView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only school lists record an event for a row tap; coach lists open the detail
                // without recording anything.
                if (inquiryTargetType == InquiryTargetType.SCHOOL) {
                    EventStatistics.recordEvent("jiaxiao201605", "班型详情-同驾校全部班型");
                }
                CourseDetailActivity.launch(v.getContext(), course, inquiryTargetId, inquiryTargetType);
            }
        });

        itemView.getFlSignUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // School lists record the school id as str1. Every other type records a single
                // event with no parameters.
                if (inquiryTargetType == InquiryTargetType.SCHOOL) {
                    Map<String, Object> parameterMap = new HashMap<String, Object>();
                    parameterMap.put("str1", String.valueOf(inquiryTargetId));
                    EventStatistics.recordEventWithCommon("jiaxiao201605", "报名线索-同驾校全部班型", parameterMap);
                } else {
                    EventStatistics.recordEvent("jiaxiao201605", "报名线索-同教练全部班型");
                }
                // The source must be stored before startInquiry, so the inquiry it starts is filed
                // under this list's ref.
                InquiryStatusManager.getInstance().setSource(ref);
                new InquiryManager().startInquiry(inquiryTargetId, inquiryTargetType, course.getJiaXiaoOrCoachName());
            }
        });
    }
}
