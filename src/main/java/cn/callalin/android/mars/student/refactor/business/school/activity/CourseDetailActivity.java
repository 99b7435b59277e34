/*
 * Course detail screen. launch packs a course, a back-inquiry id and an inquiry target type into
 * the intent. onCreate reads them back under the same keys and shows a CourseDetailFragment inside
 * the base title layout.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.school.fragment.CourseDetailFragment;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 班型详情页
 */
public class CourseDetailActivity extends BaseTitleActivity {
    /**
     * These keys are shared by launch and onCreate, so renaming one without the other breaks the
     * hand-off.
     */
    public static final String EXTRA_COURSE = "course";
    public static final String EXTRA_INQUIRY_ID = "inquiryId";
    public static final String EXTRA_INQUIRY_TYPE = "inquiryType";

    /**
     * NEW_TASK is added only for non-Activity contexts. The course and target type are later read
     * back with getSerializableExtra.
     */
    public static void launch(Context context, Course course, long backInquiryId, InquiryTargetType inquiryTargetType) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_COURSE, course);
        intent.putExtra(EXTRA_INQUIRY_ID, backInquiryId);
        intent.putExtra(EXTRA_INQUIRY_TYPE, inquiryTargetType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing inquiry id falls back to 0L. A missing course or type extra comes back as null
        // and is passed to the fragment unchanged.
        replaceFragment(CourseDetailFragment.newInstance((Course) getIntent().getSerializableExtra(EXTRA_COURSE),
                getIntent().getLongExtra(EXTRA_INQUIRY_ID, 0L),
                (InquiryTargetType) getIntent().getSerializableExtra(EXTRA_INQUIRY_TYPE)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected String getTitleText() {
        return "班型详情";
    }
}
