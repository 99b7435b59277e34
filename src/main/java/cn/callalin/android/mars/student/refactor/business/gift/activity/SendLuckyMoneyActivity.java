/*
 * Opens a titled screen for giving money to one coach. launch writes the coach id as a long and
 * the coach name into the intent extras. onCreate passes that bundle as arguments to a new
 * SendLuckyMoneyFragment, which fills the content area.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.gift.fragment.SendLuckyMoneyFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

public class SendLuckyMoneyActivity extends BaseTitleActivity {
    /**
     * These key strings are the same as those in ChooseGiftActivity, so both screens store the
     * coach id and name under identical keys.
     */
    public static final String EXTRA_COACH_ID = "extra_coach_id";
    public static final String EXTRA_COACH_NAME = "extra_coach_name";

    private SendLuckyMoneyFragment sendLuckyMoneyFragment;

    public static void launch(Context context, long coachId, String coachName) {
        Intent intent = new Intent(context, SendLuckyMoneyActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_COACH_ID, coachId);
        bundle.putString(EXTRA_COACH_NAME, coachName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sendLuckyMoneyFragment = new SendLuckyMoneyFragment();
        // setArguments is called before replaceFragment because Android rejects setting arguments
        // once a fragment is attached and its state is saved.
        sendLuckyMoneyFragment.setArguments(getIntent().getExtras());
        replaceFragment(sendLuckyMoneyFragment);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__give_money);
    }
}
