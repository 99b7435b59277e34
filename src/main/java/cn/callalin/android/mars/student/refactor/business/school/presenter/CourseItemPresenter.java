/*
 * Binds one course into a course item view: the title shows the name and formatted price, the text
 * shows the description, and a festival image is shown. Two click targets are wired up: tapping
 * the whole item opens the course detail screen, and tapping the sign-up area starts an inquiry.
 * The ref string given to the constructor decides three things: whether the inquiry target is a
 * school or a coach, which statistics event each click records, and the inquiry source stored
 * before an inquiry starts. Callers construct the presenter and then call bindCourse, or call bind
 * with a Course.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.festival.Festival;
import cn.callalin.android.mars.student.refactor.business.school.activity.CourseDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpCourseItemView;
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
 * 单个课程 item view 的 presenter
 */
public class CourseItemPresenter extends BasePresenter2 {

    /**
     * Set once in the constructor from ref, as SCHOOL for the two school refs and COACH for
     * anything else. It selects the festival image slot and is passed to both the detail screen
     * and the inquiry.
     */
    private InquiryTargetType inquiryTargetType;
    /**
     * Id of the school or coach being inquired about. It is sent to the detail launch, to the
     * inquiry, and as the str1 statistics parameter.
     */
    private long inquiryTargetId;
    //打点参数，由外部传入
    private String ref;

    @Override
    public void bind(BaseModel baseModel) {
        // Casts without checking, so the model must be a Course.
        bindCourse((Course) baseModel);
    }

    public CourseItemPresenter(SchoolDetailSelectSignUpCourseItemView view, long inquiryTargetId, String ref) {
        super(view);
        this.inquiryTargetId = inquiryTargetId;
        this.ref = ref;
        // ref must be non-null, because equals is called on it. For example,
        // "coach-homepage-classbutton" matches neither school value and yields COACH.
        if(ref.equals("school-classlist-button") || ref.equals("school-homepage-classbutton")) {
            this.inquiryTargetType = InquiryTargetType.SCHOOL;
        } else {
            this.inquiryTargetType = InquiryTargetType.COACH;
        }
    }

    public void bindCourse(final Course course) {
        // A null course leaves the view and any earlier listeners untouched.
        if (course != null) {
            ((SchoolDetailSelectSignUpCourseItemView) view).getTvTitle().setText(String.format(Locale.CHINA, "%s %s", course.getName(), TextFormatUtils.formatPrice(course.getPrice())));
            ((SchoolDetailSelectSignUpCourseItemView) view).getTvContent().setText(course.getDesc());

            bindSignUp(course);

            bindDetailClick(course);

            // The existing margin object is changed in place and then set back on the title, so
            // the new left margin takes effect.
            ViewGroup.MarginLayoutParams tvTitleLayoutParams = (ViewGroup.MarginLayoutParams) ((SchoolDetailSelectSignUpCourseItemView) view).getTvTitle().getLayoutParams();
            //若运营图片不存在，删除图片后恢复间距
            if (StringUtils.isEmpty(course.getDetailActivityCourseImage())) {
                // Without an operations image the title gets 15dp of left space. With an image,
                // only 5dp sits between the image and the title.
                tvTitleLayoutParams.leftMargin = DisplayUtils.dip2px(15);
            } else {
                tvTitleLayoutParams.leftMargin = DisplayUtils.dip2px(5);
            }
            ((SchoolDetailSelectSignUpCourseItemView) view).getTvTitle().setLayoutParams(tvTitleLayoutParams);
            if (inquiryTargetType == InquiryTargetType.COACH) {
                ((SchoolDetailSelectSignUpCourseItemView) view).getIvFestival().showFestivalImage(course.getDetailActivityCourseImage(), Festival.COACH_DETAIL_COURSE);
            } else {
                ((SchoolDetailSelectSignUpCourseItemView) view).getIvFestival().showFestivalImage(course.getDetailActivityCourseImage(), Festival.SCHOOL_DETAIL_COURSE);
            }
        }
    }

    private void bindDetailClick(final Course course) {
        ((SchoolDetailSelectSignUpCourseItemView) view).getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch only records a statistics event. The detail screen opens after it for
                // every ref, including refs no case matches.
                switch (ref) {
                    case "school-classlist-button":
                        EventStatistics.recordEvent("jiaxiao201605", "班型详情-同驾校全部班型");
                        break;

                    case "school-homepage-classbutton":
                        // isMyJiaXiao is read at click time, so it must be set on the course
                        // before the click; SchoolCourseListPresenter sets it before binding.
                        if (course.isMyJiaXiao()) {
                            EventStatistics.recordEvent("jiaxiao201605", "班型详情-我的驾校详情页");
                        } else {
                            EventStatistics.recordEvent("jiaxiao201605", "班型详情-驾校详情页");
                        }
                        break;

                    case "coach-homepage-classbutton":
                        if (course.isMyCoach()) {
                            EventStatistics.recordEvent("jiaxiao201605", "班型详情-我的教练详情页");
                        } else {
                            EventStatistics.recordEvent("jiaxiao201605", "班型详情-教练详情页");
                        }
                        break;
                    default:
                        break;
                }
                CourseDetailActivity.launch(((SchoolDetailSelectSignUpCourseItemView) view).getContext(), course, inquiryTargetId, inquiryTargetType);
            }
        });
    }

    private void bindSignUp(final Course course) {
        ((SchoolDetailSelectSignUpCourseItemView) view).getFlSignUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two school refs send the target id as a String under str1. The coach
                // branches record events without parameters.
                if (ref.equals("school-classlist-button") || ref.equals("school-homepage-classbutton")) {
                    Map<String, Object> parameterMap = new HashMap<String, Object>();
                    parameterMap.put("str1", String.valueOf(inquiryTargetId));
                    if (ref.equals("school-classlist-button")) {
                        EventStatistics.recordEventWithCommon("jiaxiao201605", "报名线索-同驾校全部班型", parameterMap);
                    } else {
                        if (course.isMyJiaXiao()) {
                            EventStatistics.recordEventWithCommon("jiaxiao201605", "报名线索-班型信息-我的驾校详情页", parameterMap);
                        } else {
                            EventStatistics.recordEventWithCommon("jiaxiao201605", "报名线索-班型信息-驾校详情页", parameterMap);
                        }
                    }
                } else if (ref.equals("coach-classlist-button")) {
                    EventStatistics.recordEvent("jiaxiao201605", "报名线索-同教练全部班型");
                } else {
                    // Any ref other than the two school refs and "coach-classlist-button" lands
                    // here. The event is split by whether the course belongs to the user's own
                    // coach.
                    if (course.isMyCoach()) {
                        EventStatistics.recordEvent("jiaxiao201605", "报名线索-班型信息-我的教练详情页");
                    } else {
                        EventStatistics.recordEvent("jiaxiao201605", "报名线索-班型信息-教练详情页");
                    }
                }

                // Overwrites the shared inquiry source with this item's ref before the inquiry
                // starts, replacing for example the bottom-button source that
                // SchoolCourseListPresenter sets on bind.
                InquiryStatusManager.getInstance().setSource(ref);
                // The display name passed to the inquiry comes from the course itself.
                new InquiryManager().startInquiry(inquiryTargetId, inquiryTargetType, course.getJiaXiaoOrCoachName());
            }
        });
    }
}
