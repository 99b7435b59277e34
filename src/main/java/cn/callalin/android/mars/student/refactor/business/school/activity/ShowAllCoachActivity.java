/*
 * Opens a titled screen listing coaches for one jiaxiao. start packs the id, the name and the
 * isMyJiaxiao flag into the Intent under the EXTRA_ keys declared here. onCreate then hands the
 * Intent's whole extras bundle to ShowAllCoachFragment, so those keys are what the fragment
 * receives.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.school.fragment.ShowAllCoachFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

public class ShowAllCoachActivity extends MarsBaseTitleActivity {
    public static final String EXTRA_JIAXIAO_ID = "jiaxiaoId";
    public static final String EXTRA_JIAXIAO_NAME = "jiaxiaoName";
    public static final String EXTRA_IS_MY_JIAXIAO = "isMyJiaxiao";

    public static void start(Context context, long jiaxiaoId, String jiaxiaoName, boolean isMyJiaxiao) {
        Intent intent = new Intent(context, ShowAllCoachActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_JIAXIAO_ID, jiaxiaoId);
        intent.putExtra(EXTRA_JIAXIAO_NAME, jiaxiaoName);
        intent.putExtra(EXTRA_IS_MY_JIAXIAO, isMyJiaxiao);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentFragment = ShowAllCoachFragment.newInstance(getIntent().getExtras());
        replaceFragment(contentFragment);
    }

    @Override
    protected String getTitleText() {
        return "全部教练";
    }
}
