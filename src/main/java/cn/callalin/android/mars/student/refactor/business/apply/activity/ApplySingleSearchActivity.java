/*
 * Shows every result of one kind for a keyword. launch stores the keyword and the type under
 * keyWord and type, and onCreate copies both unchanged into a new SearchApplyFragment's arguments
 * under the same keys. getTitleText reads the type again from the intent to pick the title.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.apply.fragment.SearchApplyFragment;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ApplyListViewModel;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 搜索页某一类（驾校或教练）的全部结果：关键词和类型（ApplyListType 的名字）交给 SearchApplyFragment
 */
public class ApplySingleSearchActivity extends BaseTitleActivity {
    private static final String EXTRA_KEY_WORD = "keyWord";
    private static final String EXTRA_TYPE = "type";

    public static void launch(Context context, String keyWord, String type) {
        Intent intent = new Intent(context, ApplySingleSearchActivity.class);
        intent.putExtra(EXTRA_KEY_WORD, keyWord);
        intent.putExtra(EXTRA_TYPE, type);
        // A context that is not an Activity cannot start an activity without a new task, so the
        // flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are built only on first creation; a recreated activity makes no second
        // fragment.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString(EXTRA_KEY_WORD, getIntent().getStringExtra(EXTRA_KEY_WORD));
            args.putString(EXTRA_TYPE, getIntent().getStringExtra(EXTRA_TYPE));
            SearchApplyFragment fragment = new SearchApplyFragment();
            fragment.setArguments(args);
            showContentFragment(fragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.apply_activity_host;
    }

    @Override
    protected String getTitleText() {
        // Only a type equal to COACH.name() picks the coach title; any other value, null included,
        // falls to the school title. The constant is compared first, so a null extra cannot throw.
        return getString(ApplyListViewModel.ApplyListType.COACH.name().equals(getIntent().getStringExtra(EXTRA_TYPE))
                ? R.string.leftover_single_search_coach : R.string.leftover_single_search_school);
    }

    @Override
    public String getStatName() {
        return "搜索结果";
    }
}
