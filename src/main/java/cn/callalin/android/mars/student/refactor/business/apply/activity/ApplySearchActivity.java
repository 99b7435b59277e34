/*
 * Hosts the search page. launch starts it from any Context, and onCreate puts a SearchFragment
 * into the shared host layout on first creation only, so a recreated activity gets no duplicate.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.apply.fragment.SearchFragment;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 报名首页的搜索页（由标题栏搜索入口打开）
 */
public class ApplySearchActivity extends BaseTitleActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, ApplySearchActivity.class);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showContentFragment(new SearchFragment());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.apply_activity_host;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.apply_search_title);
    }

    @Override
    public String getStatName() {
        return "搜索";
    }
}
