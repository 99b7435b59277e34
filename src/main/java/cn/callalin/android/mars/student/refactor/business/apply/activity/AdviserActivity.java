/*
 * Opens the adviser page. launch starts it from an Activity with a boolean stored under
 * EXTRA_FORCE_FILTER. onCreate fills the shared host layout with an InquiryDetailFragment created
 * with true, where PriceActivity passes false.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.inquiry.ui.InquiryDetailFragment;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 顾问页（由询价入口 InquiryEntranceHelper 打开）
 */
public class AdviserActivity extends BaseTitleActivity {
    private static final String EXTRA_FORCE_FILTER = "force_filter";

    public static void launch(Activity activity, boolean forceFilter) {
        Intent intent = new Intent(activity, AdviserActivity.class);
        intent.putExtra(EXTRA_FORCE_FILTER, forceFilter);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a first creation adds the fragment; when the activity is recreated
        // savedInstanceState is non-null and no second copy is made.
        if (savedInstanceState == null) {
            showContentFragment(InquiryDetailFragment.newInstance(true));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.apply_activity_host;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.apply_adviseractivity_title);
    }

    @Override
    public String getStatName() {
        return "顾问";
    }
}
