/*
 * Hosts SwitchSchoolTipFragment in a title activity. launch sends no extras, and onCreate shows a
 * new instance of that fragment created without arguments.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.school.fragment.SwitchSchoolTipFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * Extends BaseTitleActivity rather than MarsBaseTitleActivity, and supplies its own layout through
 * getLayoutId.
 */
public class SwitchSchoolForBActivity extends BaseTitleActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, SwitchSchoolForBActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentFragment = new SwitchSchoolTipFragment();
        replaceFragment(contentFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected String getTitleText() {
        return "切换驾校提示页";
    }
}
