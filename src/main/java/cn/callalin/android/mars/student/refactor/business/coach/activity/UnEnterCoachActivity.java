/*
 * Shows the detail of a coach who has no coach page. launch packs the id and the from-list flag as
 * extras, and onCreate passes those extras to UnEnterCoachDetailFragment inside the container the
 * base activity sets up.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.coach.fragment.UnEnterCoachDetailFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseFragmentActivity;

/**
 * 未入驻教练详情: a bound coach who has no coach page, known by the bind id.
 */
public class UnEnterCoachActivity extends MarsBaseFragmentActivity {

    public static void launch(Context context, long id, boolean fromList) {
        Intent intent = new Intent(context, UnEnterCoachActivity.class);
        // A non-Activity context has no task to join, so the start needs its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("coachId", id);
        intent.putExtra("isFromList", fromList);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the fragment is added, because the transaction below uses
        // fragmentContainer's id.
        setupFragmentContainer();
        // With no extras an empty bundle is passed, so the fragment always gets non-null
        // arguments.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        UnEnterCoachDetailFragment fragment = UnEnterCoachDetailFragment.newInstance(bundle);
        // commitAllowingStateLoss commits even after the activity has saved its state, where
        // commit would throw, and the transaction may then be lost on restore.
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
