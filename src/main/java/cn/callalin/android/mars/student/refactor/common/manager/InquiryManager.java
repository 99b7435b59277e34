/*
 * Drives the inquiry entry point. startInquiry records the target, then either shows InquiryDialog
 * at once for a signed-out user or asks InquiryCheckLoaderImpl whether the user has inquired
 * before, with this object as the callback. Both dialogs appear on the activity captured at
 * construction, and onResult reads the fields that startInquiry sets, so startInquiry must run
 * first.
 */
package cn.callalin.android.mars.student.refactor.common.manager;

import android.support.v4.app.FragmentActivity;

import app.inquiry.BooleanCallback;
import app.inquiry.ui.InquiryDialog;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.manager.impl.InquiryCheckLoaderImpl;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;
import cn.callalin.android.mars.student.ui.fragment.InquiryTypeDialogFragment;

import org.jetbrains.annotations.Nullable;

/**
 * 询价流程：若点击询价后，未登录，则弹出InquiryDialog环节。
 * <p>若已登录，则：
 * <p>调询价查询接口:
 * <p>有过询价,则弹出InquiryDialog环节;
 * <p>未有过询价,则弹出InquiryTypeDialogFragment
 */
public class InquiryManager implements BooleanCallback {

    private FragmentActivity activity;
    private long id;
    private InquiryTargetType targetType;
    private String name;

    /**
     * Captures whatever activity is current when the object is built; the dialogs appear on it
     * later, so create the manager while that screen is in front.
     */
    public InquiryManager() {
        activity = (FragmentActivity) CallalinConfig.getCurrentActivity();
    }

    public void startInquiry(long id, InquiryTargetType targetType, String name) {
        // These fields are kept because onResult arrives later through the callback and receives
        // only the boolean, not the target.
        this.id = id;
        this.targetType = targetType;
        this.name = name;
        if (AccountManager.getInstance().isLogin()) {
            InquiryCheckLoaderImpl inquiryCheckLoader = new InquiryCheckLoaderImpl();
            inquiryCheckLoader.checkInquiry(
                    targetType.getId(),
                    id,
                    this
            );
        } else {
            showInquiryDialog(id, targetType);
        }
    }

    private void showInquiryDialog(long id, InquiryTargetType targetType) {
        InquiryDialog inquiryDialog = InquiryDialog.newInstance(id, targetType, name);
        inquiryDialog.show(
                activity.getSupportFragmentManager(),
                DialogShowUtils.getClassName(InquiryDialog.class)
        );
        inquiryDialog.setCancelable(true);
    }

    @Override
    public void onResult(@Nullable Boolean hasInquired) {
        // A null result is treated like false and leads to the type picker.
        if (hasInquired != null && hasInquired) {
            showInquiryDialog(id, targetType);
        } else {
            // The flag is true only for InquiryTargetType.SCHOOL; every other target type passes
            // false.
            InquiryTypeDialogFragment dialogFragment = InquiryTypeDialogFragment.newInstance(targetType == InquiryTargetType.SCHOOL);
            dialogFragment.show(
                    activity.getSupportFragmentManager(),
                    DialogShowUtils.getClassName(InquiryTypeDialogFragment.class)
            );
            dialogFragment.setCancelable(true);
        }
    }
}
