/*
 * Opens a titled screen for choosing a coach. It hosts a ChooseCoachFragment, created in onCreate
 * without arguments, and launch passes no extras. The title comes from the choose_coach string
 * resource.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.gift.fragment.ChooseCoachFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

public class RewardCoachActivity extends BaseTitleActivity {
    private ChooseCoachFragment chooseCoachFragment;

    public static void launch(Context context){
        Intent intent = new Intent(context, RewardCoachActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chooseCoachFragment = new ChooseCoachFragment();
        // The fragment is kept in a field and swapped into the content area that the shared
        // base_title layout provides.
        replaceFragment(chooseCoachFragment);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__choose_coach);
    }
}
