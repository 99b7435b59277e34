/*
 * Hosts QuestionSettingFragment under the title-bar base activity, supplying a fixed title and the
 * base layout.
 */
package cn.callalin.android.mars.student.refactor.business.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

public class QuestionSettingActivity extends BaseTitleActivity {
    QuestionSettingFragment settingFragment;

    public static void launch(Context activity) {
        Intent question = new Intent(activity, QuestionSettingActivity.class);
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(activity instanceof Activity)) {
            question.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(question);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is created on every onCreate, including after recreation with saved
        // state.
        settingFragment = new QuestionSettingFragment();
        replaceFragment(settingFragment);
    }

    @Override
    protected String getTitleText() {
        return "题库设置";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }
}
