/*
 * Opens the full comment list for one school or one coach. The two public launch methods take the
 * id, name and score from the detail model, tag them with the matching CommentPlace token and
 * start this screen. onCreate passes all the intent extras to a CommentListFragment, which reads
 * them with the same key constants.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;
import cn.callalin.android.mars.student.ui.fragment.CommentListFragment;
import comment.CommentPlace;

/**
 * All comments on one school or coach (the score on its detail page or its row opens it): the
 * name and score on top, then the comments page by page.
 */
public class CommentListActivity extends MarsBaseTitleActivity {
    /**
     * Public because CommentListFragment reads its arguments with these keys; renaming one breaks
     * that lookup.
     */
    public static final String EXTRA_TOPIC = "topic";
    public static final String EXTRA_PLACE_TOKEN = "placeToken";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_SCORE = "score";

    public static void launch(Context context, JiaXiaoDetail detail) {
        launch(context, detail.getJiaxiaoId(), CommentPlace.SCHOOL, detail.getName(), detail.getScore());
    }

    public static void launch(Context context, CoachDetailModel model) {
        launch(context, model.getCoachId(), CommentPlace.COACH, model.getName(), model.getScore());
    }

    private static void launch(Context context, long topic, String placeToken, String name, float score) {
        Intent intent = new Intent(context, CommentListActivity.class);
        // A non-Activity context has no task to start into, so Android needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TOPIC, topic);
        intent.putExtra(EXTRA_PLACE_TOKEN, placeToken);
        intent.putExtra(EXTRA_NAME, name);
        // Stored as a float because the fragment reads it with getFloat, so the two types must
        // match.
        intent.putExtra(EXTRA_SCORE, score);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole extras bundle becomes the fragment's arguments, so every key set in launch
        // reaches it unchanged.
        contentFragment = CommentListFragment.newInstance(getIntent().getExtras());
        replaceFragment(contentFragment);
    }

    @Override
    protected String getTitleText() {
        return "全部评价";
    }
}
