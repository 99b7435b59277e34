/*
 * Static launch helpers for screens reached from many places. Detail pages go straight to their
 * activities, and share pages append the numeric id to a fixed share URL and open it through
 * WebPageLauncher. Coach selection first needs the user's current coach from the MyCoachManager
 * singleton. When that coach is not cached, it loads it and waits on a one-shot listener, then
 * chooses between switching and searching.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.WebPageLauncher;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.student.api.po.MyCoachEntity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.SearchCoachActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.SwitchCoachActivity;
import cn.callalin.android.mars.student.refactor.business.my.manager.MyCoachManager;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.ui.activity.ResearchActivity;
import cn.callalin.android.mars.student.ui.activity.ShareCommentActivity;
import cn.callalin.android.mars.student.ui.model.ShareCommentModel;

import mycoach.CoachListener;

import org.jetbrains.annotations.Nullable;

/**
 * Navigation Helper
 * <ul>
 * <li>simplify the navigation calls to other activity</li>
 * </ul>
 */
public class NavigationHelper {

    private static final String COACH_PEILIAN_SHARE_URL = "http://share.app.example/activity.app.example/jiaxiaozhijia-iteration67/main/coach.html?shareProduct=jiaxiaozhijia&peilian=true&shareKey=jiaxiaozhijia-iteration-coach&coachId=";

    private static final String COURSE_SHARE_URL = "http://share.app.example/activity.app.example/jiaxiaozhijia-iteration67/main/course.html?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-course&courseId=";

    private static final String COACH_SHARE_URL = "http://share.app.example/activity.app.example/jiaxiaozhijia-iteration67/main/coach.html?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-coach&coachId=";

    private static final String TRAIN_SHARE_URL = "http://share.app.example/activity.app.example/jiaxiaozhijia-iteration67/main/train.html?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-school&trainFieldId=";

    /**
     * 跳转到驾培详情页
     */
    public static void openSchoolDetail(Context context, long id) {
        // The school screen takes its id as a string, so the long is converted here.
        SchoolDetailActivity.launch(context, String.valueOf(id));
    }

    /**
     * 跳转到教练详情页
     */
    public static void openCoachDetail(Context context, long id) {
        CoachDetailActivity.launch(context, id);
    }

    /**
     * 跳转到教练分享页
     */
    public static void openCoachShare(Context context, long id) {
        // Uses the plain coach share URL.
        HtmlExtra extra = new HtmlExtra.Builder()
                .setUrl(COACH_SHARE_URL + id)
                .build();
        WebPageLauncher.launch(context, extra);
    }

    /**
     * 跳转到驾校分享页
     */
    public static void openTrainShare(Context context, long id) {
        // The id is appended as the last query value, e.g. id 42 ends the URL with
        // trainFieldId=42.
        HtmlExtra extra = new HtmlExtra.Builder()
                .setUrl(TRAIN_SHARE_URL + id)
                .build();
        WebPageLauncher.launch(context, extra);
    }

    /**
     * 跳转到分享页
     */
    public static void openCourseShare(Context context, long id) {
        HtmlExtra extra = new HtmlExtra.Builder()
                .setUrl(COURSE_SHARE_URL + id)
                .build();
        WebPageLauncher.launch(context, extra);
    }

    public static void navigateToCoachSelection(final Activity activity,
                                                final int requestCode,
                                                final long coachId) {
        final MyCoachManager manager = MyCoachManager.INSTANCE;
        MyCoachEntity myCoachEntity = manager.getMyCoach();
        // Without a cached coach, a load is started and the listener waits for its result; the
        // listener removes itself after the first callback, so later loads do not reopen a screen.
        if (myCoachEntity == null) {
            manager.loadMyCoach();
            manager.addListener(new CoachListener() {
                @Override
                public void onCoachLoaded(@Nullable MyCoachEntity myCoachEntity) {
                    // Runs with whatever the load delivered, including null, which leads to the
                    // search screen.
                    jumpToCoachSelection(myCoachEntity, activity, requestCode, coachId);
                    manager.removeListener(this);
                }
            });
        } else {
            jumpToCoachSelection(manager.getMyCoach(), activity, requestCode, coachId);
        }
    }

    private static void jumpToCoachSelection(@Nullable MyCoachEntity myCoachEntity,
                                             Activity activity,
                                             int requestCode,
                                             long coachId) {
        // Only a non-null entity with a non-empty item list opens the switch screen, started for a
        // result under requestCode with coachId; otherwise the search screen opens without a
        // result.
        if (myCoachEntity != null && CollectionUtils.isNotEmpty(myCoachEntity.getItemList())) {
            //切换教练
            SwitchCoachActivity.launchForResult(activity, requestCode, coachId);
        } else {
            //搜索教练
            SearchCoachActivity.launch(activity);
        }
    }

    /**
     * The two checks are independent: a score above 3 opens the share screen, and any item that is
     * not a school opens the research screen. So a non-school item rated 4 opens both, while a
     * school item rated 3 opens neither.
     */
    public static void handleShareComment(int ratingScore, Context context, ShareCommentModel valueMap) {
        if (ratingScore > 3) {
            ShareCommentActivity.launcher.launch(valueMap, context);
        }
        if (!valueMap.isSchool()) {
            ResearchActivity.launcher.launch(context, valueMap.getId());
        }
    }
}
