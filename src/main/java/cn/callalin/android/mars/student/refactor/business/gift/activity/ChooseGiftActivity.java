/*
 * Opens a titled screen for choosing a gift for one coach. launch packs the coach id, the coach
 * name and a kemu4 flag into the intent extras. onCreate forwards that bundle unchanged as
 * arguments to a new ChooseGiftFragment, which fills the content area. launchSimple is launch with
 * the flag set to false.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.gift.fragment.ChooseGiftFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

public class ChooseGiftActivity extends BaseTitleActivity {
    public static final String EXTRA_COACH_ID = "extra_coach_id";
    public static final String EXTRA_COACH_NAME = "extra_coach_name";
    /**
     * The stored key string is kemu4, not the constant's name, so anything reading this boolean
     * must look it up through this constant.
     */
    public static final String EXTRA_KEMU = "kemu4";

    private ChooseGiftFragment chooseGiftFragment;

    public static void launch(Context context, long coachId, String coachName, boolean isKemu4){
        Intent intent = new Intent(context, ChooseGiftActivity.class);
        // An activity started from a non-Activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws an exception.
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_COACH_ID, coachId);
        bundle.putString(EXTRA_COACH_NAME, coachName);
        bundle.putBoolean(EXTRA_KEMU, isKemu4);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchSimple(Context context, long coachId, String coachName) {
        launch(context, coachId, coachName, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chooseGiftFragment = new ChooseGiftFragment();
        // The whole extras bundle becomes the fragment's arguments, so the three EXTRA_ keys above
        // are exactly what the fragment receives.
        chooseGiftFragment.setArguments(getIntent().getExtras());
        replaceFragment(chooseGiftFragment);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__choose_gift);
    }
}
