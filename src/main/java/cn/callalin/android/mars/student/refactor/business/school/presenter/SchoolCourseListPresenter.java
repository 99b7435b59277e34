/*
 * Fills the course section of a school detail view. It inflates and appends one item view per
 * shown course, each bound by its own CourseItemPresenter. When the school has more than three
 * courses, it shows only the first three plus a "view all" entry that opens the full course list.
 * Each bind also sets the shared inquiry source to the bottom-button value; clicking "view all"
 * switches it to the class-list value.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;

import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllCourseActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpCourseItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpMoreView;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import app.booking.EventStatistics;

import java.util.List;

/**
 * 驾校详情的班型列表部分
 */
public class SchoolCourseListPresenter extends BasePresenter2 {

    @Override
    public void bind(BaseModel baseModel) {
        // Casts without checking, so the model must be a JiaXiaoDetail.
        fillContent((JiaXiaoDetail)baseModel);
    }

    public SchoolCourseListPresenter(SchoolDetailSelectContentView view) {
        super(view);
    }

    public void fillContent(final JiaXiaoDetail detail) {
        if (detail != null) {
            // Every bind resets the shared inquiry source. A later sign-up click on an item
            // overwrites it with that item's ref.
            InquiryStatusManager.getInstance().setSource("school-homepage-bottombutton");

            final List<Course> courses = detail.getCourses();
            // The total comes from getCourseCount, not from the list length. Both the cut-off and
            // the "view all" count use that total.
            int size = detail.getCourseCount();
            // 班型总数超过3个时显示“查看全部”入口
            boolean isAllVisible = size <= 3;
            // Example with a count of 5: isAllVisible is false and toPosition is 3, so items 0 to
            // 2 are added and the entry reads a total of 5. With a count of 2, both items are
            // added.
            int toPosition = isAllVisible ? size : 3;
            if (courses != null) {
                for (int i = 0; i < courses.size() && (isAllVisible || i < toPosition); i++) {
                    Course course = courses.get(i);
                    // Item views are appended without clearing the layout, so each call adds
                    // another set. The local variable view shadows the presenter's field, which is
                    // why this.view is used.
                    SchoolDetailSelectSignUpCourseItemView view = SchoolDetailSelectSignUpCourseItemView.inflate(((SchoolDetailSelectContentView) this.view).getLayout());
                    ((SchoolDetailSelectContentView) this.view).getLayout().addView(view);
                    // The school-homepage ref makes each item a SCHOOL inquiry target and gives
                    // its clicks the school-page event labels.
                    CourseItemPresenter courseItemPresenter = new CourseItemPresenter(view, (int) detail.getJiaxiaoId(), "school-homepage-classbutton");
                    // Set before bindCourse so the item's click handlers choose the my-school
                    // event labels.
                    course.setMyJiaXiao(detail.isMyJiaXiao());
                    courseItemPresenter.bindCourse(course);

                    // Hides the divider under the last item only when every course is shown. For
                    // example, with a count of 2 it is hidden under item 1.
                    if (i == (toPosition - 1) && (toPosition == size)) {
                        view.getLine().setVisibility(View.INVISIBLE);
                    }
                }
            }

            if (!isAllVisible) {
                SchoolDetailSelectSignUpMoreView moreView = SchoolDetailSelectSignUpMoreView.inflate(((SchoolDetailSelectContentView) view).getLayout());
                ((SchoolDetailSelectContentView) view).getLayout().addView(moreView);
                moreView.getTv().setText(TextFormatUtils.formatLocalized("查看全部班型（共%d个）", size));
                moreView.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventStatistics.recordEvent("jiaxiao201605", "查看全部-班型-驾校详情页");

                        InquiryStatusManager.getInstance().setSource("school-classlist-button");
                        ShowAllCourseActivity.startByJiaxiao(((SchoolDetailSelectContentView) view).getContext(),
                                detail.getJiaxiaoId(), detail.getName(), "school-classlist-button");
                    }
                });
            }
        }
    }
}
