/*
 * Shows a full introduction text on a titled screen. launch stores the text under EXTRA_INTRO, and
 * onCreate passes the Intent's whole extras bundle, including that text, to AllIntroduceFragment.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.school.fragment.AllIntroduceFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

public class ShowAllIntroActivity extends MarsBaseTitleActivity {
    public static final String EXTRA_INTRO = "intro";

    public static void launch(Context context, String intro) {
        Intent intent = new Intent(context, ShowAllIntroActivity.class);
        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null intro is still put as an extra; nothing here checks it.
        intent.putExtra(EXTRA_INTRO, intro);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentFragment = AllIntroduceFragment.newInstance(getIntent().getExtras());
        replaceFragment(contentFragment);
    }

    @Override
    protected String getTitleText() {
        return "全部简介";
    }
}
