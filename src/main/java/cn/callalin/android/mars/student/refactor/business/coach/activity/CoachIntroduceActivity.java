/*
 * Shows one coach's introduction. start puts the CoachDetailModel into the intent as a
 * Serializable extra, parseExtras reads it back and sets the title, and afterViews places
 * CoachIntroduceFragment into fl_introduce.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.coach.fragment.CoachIntroduceFragment;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;

import com.quarador.jiakao.android.R;

/**
 * 教练简介：the whole introduction of one coach (CoachIntroduceFragment), opened from the detail page's 简介 tab.
 */
public class CoachIntroduceActivity extends MarsBaseTopBarBackUIActivity {
    private static final String EXTRA_COACH_DETAIL = "coachDetail";

    private CoachDetailModel coachDetail;

    public static void start(Context context, CoachDetailModel coachDetail) {
        Intent intent = new Intent(context, CoachIntroduceActivity.class);
        // This extra is read back with getSerializable under the same key, so the model must stay
        // Serializable.
        intent.putExtra(EXTRA_COACH_DETAIL, coachDetail);
        context.startActivity(intent);
    }

    @Override
    public void beforeViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.coach_introduce_activity;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    /**
     * The title is set here rather than in initViews.
     */
    @Override
    public void parseExtras(Bundle bundle) {
        setTopBarTitle(getString(R.string.coach_detail2_introduce_title));
        // A missing extra leaves coachDetail null, and null is passed on to the fragment as it is.
        coachDetail = (CoachDetailModel) bundle.getSerializable(EXTRA_COACH_DETAIL);
    }

    @Override
    public void afterViews() {
        // commitAllowingStateLoss lets the commit go through even after the activity's state is
        // saved, at the risk of losing it on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_introduce, CoachIntroduceFragment.newInstance(coachDetail))
                .commitAllowingStateLoss();
    }

    @Override
    public String getStatName() {
        return "教练简介";
    }
}
