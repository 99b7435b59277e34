/*
 * Opens a titled send-gift screen that carries no extras and shows a new SendGiftFragment as its
 * content, with the title taken from the send_gift string resource.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.gift.fragment.SendGiftFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

public class ChooseRewardCoachActivity extends BaseTitleActivity {
    public static void launch(Context context){
        Intent intent = new Intent(context, ChooseRewardCoachActivity.class);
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
        // The fragment gets no arguments, so it must work without any coach data passed from here.
        replaceFragment(new SendGiftFragment());
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__send_gift);
    }
}
