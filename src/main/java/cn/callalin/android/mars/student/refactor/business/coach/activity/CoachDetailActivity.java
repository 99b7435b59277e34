/*
 * Hosts CoachDetailFragment for one coach. The launch methods pack the coach id, an optional
 * source and a from-list flag into a bundle, and onCreate passes the intent's extras unchanged to
 * the fragment as its arguments.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.coach.fragment.CoachDetailFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseFragmentActivity;

/**
 * 教练详情
 */
public class CoachDetailActivity extends MarsBaseFragmentActivity {

    public static void launch(Context context, long coachId) {
        // With no source given, the from key is left out of the bundle entirely.
        launch(context, coachId, null);
    }

    /** from names the page that opened the detail (e.g. "JKBD_MY_COACH"); the server gets it as source. */
    public static void launch(Context context, long coachId, String from) {
        start(context, coachId, from, false);
    }

    /** Opened from a ranking list. */
    public static void launchFromRank(Context context, long coachId, String from) {
        start(context, coachId, from, true);
    }

    private static void start(Context context, long coachId, String from, boolean fromList) {
        Intent intent = new Intent(context, CoachDetailActivity.class);
        // Starting from a context that is not an Activity needs NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putLong(CoachDetailFragment.KEY_COACH_ID, coachId);
        if (from != null) {
            bundle.putString(CoachDetailFragment.KEY_FROM, from);
        }
        // The flag is always written, so ordinary launches give the fragment false rather than a
        // missing key.
        bundle.putBoolean(CoachDetailFragment.KEY_FROM_LIST, fromList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragmentContainer();
        // An intent with no extras gives the fragment an empty bundle instead of null.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        CoachDetailFragment fragment = CoachDetailFragment.newInstance(bundle);
        // commitAllowingStateLoss lets the commit go through even after the activity's state is
        // saved, at the risk of losing it if that state is restored.
        getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), fragment).commitAllowingStateLoss();
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public String getStatName() {
        return "教练详情";
    }
}
