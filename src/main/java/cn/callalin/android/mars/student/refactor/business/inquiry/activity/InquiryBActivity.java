/*
 * Hosts InquiryBFragment and passes on the optional target type and id from the intent under the
 * argument keys inquiry_target_id and inquiry_target_type. Its launch methods mirror
 * InquiryActivity's and use the same extra names.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.inquiry.ui.InquiryBFragment;

import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 询价页（由询价入口 InquiryEntranceHelper 打开）
 */
public class InquiryBActivity extends BaseTitleActivity {
    private static final String EXTRA_TARGET_TYPE = "target_type";
    private static final String EXTRA_TARGET_ID = "target_id";

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, InquiryBActivity.class));
    }

    public static void launchWithTarget(Activity activity, InquiryTargetType targetType, long targetId) {
        Intent intent = new Intent(activity, InquiryBActivity.class);
        intent.putExtra(EXTRA_TARGET_TYPE, targetType);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The support fragment manager restores fragments it already holds when the activity is
        // recreated, so a new fragment is created only on a fresh start to avoid a duplicate.
        if (savedInstanceState == null) {
            InquiryBFragment fragment = new InquiryBFragment();
            Bundle args = new Bundle();
            // When the page is opened through launch, the id defaults to 0 and the type is null.
            args.putLong("inquiry_target_id", getIntent().getLongExtra(EXTRA_TARGET_ID, 0));
            args.putSerializable("inquiry_target_type", getIntent().getSerializableExtra(EXTRA_TARGET_TYPE));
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
        return getString(R.string.apply_inquirybactivity_title);
    }

    @Override
    public String getStatName() {
        return "询价";
    }
}
