package cn.callalin.android.mars.student.refactor.business.inquiry.activity;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 询价页（由询价入口 InquiryEntranceHelper 打开）
 */
public class InquiryActivity extends BaseTitleActivity {
    private static final String EXTRA_TARGET_TYPE = "target_type";
    private static final String EXTRA_TARGET_ID = "target_id";

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, InquiryActivity.class));
    }

    public static void launchWithTarget(Activity activity, InquiryTargetType targetType, long targetId) {
        Intent intent = new Intent(activity, InquiryActivity.class);
        intent.putExtra(EXTRA_TARGET_TYPE, targetType);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.apply_activity_host;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.apply_inquiryactivity_title);
    }

    @Override
    public String getStatName() {
        return "询价";
    }
}
