package cn.callalin.android.mars.student.refactor.business.inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryBLabelModel;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 询价页（由询价入口 InquiryEntranceHelper 打开）
 */
public class InquiryActivity extends BaseTitleActivity {
    private static final String EXTRA_TARGET_TYPE = "target_type";
    private static final String EXTRA_TARGET_ID = "target_id";
    /** The requirements picked on the 学车需求B page, an ArrayList of InquiryBLabelModel. */
    public static final String EXTRA_LABELS = "inquiry_labels";

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, InquiryActivity.class));
    }

    public static void launchWithTarget(Activity activity, InquiryTargetType targetType, long targetId) {
        Intent intent = new Intent(activity, InquiryActivity.class);
        intent.putExtra(EXTRA_TARGET_TYPE, targetType);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        activity.startActivity(intent);
    }

    /** Opened from the 学车需求B page with the requirements picked there. */
    public static void startForResult(Fragment fragment, List<InquiryBLabelModel> labels, int requestCode) {
        fragment.startActivityForResult(labelIntent(fragment, labels), requestCode);
    }

    public static void startForResult(Fragment fragment, List<InquiryBLabelModel> labels, InquiryTargetType targetType,
                                      long targetId, int requestCode) {
        Intent intent = labelIntent(fragment, labels);
        intent.putExtra(EXTRA_TARGET_TYPE, targetType);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        fragment.startActivityForResult(intent, requestCode);
    }

    private static Intent labelIntent(Fragment fragment, List<InquiryBLabelModel> labels) {
        Intent intent = new Intent(fragment.getContext(), InquiryActivity.class);
        intent.putExtra(EXTRA_LABELS, (Serializable) new ArrayList<>(labels));
        return intent;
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
