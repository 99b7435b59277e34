/*
 * Browsing-history screen. It uses the shared title bar, hides the bar's shadow and fills the body
 * with a BrowseRecordFragment.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.student.refactor.business.school.fragment.BrowseRecordFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 用于浏览记录
 */
public class BrowseListActivity extends BaseTitleActivity {

    /**
     * A non-Activity context such as the application has no task to start into, so
     * FLAG_ACTIVITY_NEW_TASK is added. Activity callers start in their own task.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, BrowseListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getShadowView().setVisibility(View.GONE);
        fragment = new BrowseRecordFragment();
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "浏览记录";
    }
}
