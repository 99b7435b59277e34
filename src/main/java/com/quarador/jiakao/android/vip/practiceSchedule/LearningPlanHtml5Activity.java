/*
 * Hosts one web fragment that loads the fixed plan page with its title bar shown, inside a frame
 * built in code. launch starts the activity from any context. onCreate adds the fragment only on a
 * fresh start.
 */
package com.quarador.jiakao.android.vip.practiceSchedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.HtmlFragment;

/** The study-plan web page, where the user makes or changes a plan. */
public class LearningPlanHtml5Activity extends FragmentActivity {
    public static final String PLAN_URL = "https://jiakao.nav.example/study-plan/index.html";

    public static void launch(Context context) {
        Intent intent = new Intent(context, LearningPlanHtml5Activity.class);
        // Starting an activity from a non-activity context needs the new-task flag, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The container needs an id so the transaction can target it and a restored fragment can
        // find its place again.
        content.setId(com.quarador.jiakao.android.R.id.learning_plan_content);
        setContentView(content);
        // After recreation the fragment manager restores the fragment itself, so adding one here
        // would stack a second page.
        if (savedInstanceState == null) {
            HtmlFragment fragment = new HtmlFragment();
            Bundle args = new Bundle();
            args.putSerializable(HtmlFragment.EXTRA_HTML, new HtmlExtra.Builder().setUrl(PLAN_URL).setShowTitle(true).build());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commit();
        }
    }
}
