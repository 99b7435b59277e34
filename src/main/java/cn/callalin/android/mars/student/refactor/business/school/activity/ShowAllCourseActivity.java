/*
 * Opens a titled screen of all courses, reached either by jiaxiao or by coach. Each start method
 * writes its own id and name extras plus KEY_TYPE, so the receiving AllCourseFragment can tell
 * which pair is present. The caller's source string goes to the shared InquiryStatusManager
 * instance rather than into the Intent. onCreate passes the full extras bundle to the fragment and
 * records a statistics event.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.school.fragment.AllCourseFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;

import app.booking.EventStatistics;

public class ShowAllCourseActivity extends MarsBaseTitleActivity {
    /**
     * This extra holds an int, TYPE_BY_JIAXIAO (0) or TYPE_BY_COACH (1), saying which of the two
     * id and name pairs was written.
     */
    public static final String KEY_TYPE = "type";

    public static final int TYPE_BY_JIAXIAO = 0;
    public static final String EXTRA_JIAXIAO_ID = "jiaxiaoId";
    public static final String EXTRA_JIAXIAO_NAME = "jiaxiaoName";

    public static final int TYPE_BY_COACH = 1;
    public static final String EXTRA_COACH_ID = "coachId";
    public static final String EXTRA_COACH_NAME = "coachName";

    public static void startByJiaxiao(Context context, long jiaxiaoId, String jiaxiaoName, String source) {
        Intent intent = new Intent(context, ShowAllCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_JIAXIAO_ID, jiaxiaoId);
        intent.putExtra(EXTRA_JIAXIAO_NAME, jiaxiaoName);
        intent.putExtra(KEY_TYPE, TYPE_BY_JIAXIAO);
        // The source travels through InquiryStatusManager, not the Intent, and is set before
        // startActivity is called.
        InquiryStatusManager.getInstance().setSource(source);
        context.startActivity(intent);
    }

    public static void startByCoach(Context context, long coachId, String coachName, String source) {
        Intent intent = new Intent(context, ShowAllCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_COACH_ID, coachId);
        intent.putExtra(EXTRA_COACH_NAME, coachName);
        intent.putExtra(KEY_TYPE, TYPE_BY_COACH);
        InquiryStatusManager.getInstance().setSource(source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentFragment = AllCourseFragment.newInstance(getIntent().getExtras());
        // This runs on every onCreate, so an activity that is recreated records the event again.
        EventStatistics.recordEvent("jiaxiao201605", "页面-同驾校全部班型");
        replaceFragment(contentFragment);
    }

    @Override
    protected String getTitleText() {
        return "全部班型";
    }
}
