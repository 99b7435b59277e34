/*
 * Supplies default reactions to permission results for storage and contacts, leaving
 * onPermissionGranted to subclasses. A per-instance table maps each manifest permission to a toast
 * text and a guide-dialog item. A rationale result shows the toast, and a permanent denial shows a
 * guide dialog on the current activity that can open the app settings. PermissionRequestHelper
 * calls these methods after a request.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import permissioncallback.PermissionCallback;
import permissionguide.PermissionGuideDialogs;
import permissionlistener.GuideConfirmListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限返回的默认处理回调
 */

public abstract class DefaultPermissionCallback implements PermissionCallback {

    /**
     * Each entry covers a read/write pair, so either member finds the same texts; permissions
     * outside these pairs get no toast or dialog.
     */
    private List<PermissionDescModel> permissionDescs;

    /**
     * Null or empty keeps the built-in description.
     */
    private String customDesc;

    public DefaultPermissionCallback() {
        this(null);
    }

    public DefaultPermissionCallback(String customDesc) {
        this.customDesc = customDesc;
        permissionDescs = new ArrayList<>();
        PermissionDescModel sysPermitModel = new PermissionDescModel(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "请设置读取文件权限", "读取文件", "驾考宝典想使用您的手机存储空间");
        permissionDescs.add(sysPermitModel);

        PermissionDescModel readContactsModel = new PermissionDescModel(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, "请设置读取通讯录权限", "读取通讯录", "驾考宝典想读取您的通讯录");
        permissionDescs.add(readContactsModel);
    }

    @Override
    public void onPermissionRationale(String permission) {
        // A null or unlisted permission finds no entry, so nothing is shown.
        PermissionDescModel model = findPermissionDesc(permission);
        if (model != null) {
            MainThreadUtils.toast(model.getToastText());
        }
    }

    @Override
    public void onPermissionDeniedForever(String request) {
        PermissionDescModel model = findPermissionDesc(request);
        // The override is written into the entry's shared item, so it also applies to later
        // dialogs from this instance.
        if (model != null && StringUtils.isNotEmpty(customDesc)) {
            model.getPermissionItemModel().setDesc(customDesc);
        }
        if (model != null) {
            // The current activity must be a FragmentActivity or the cast fails.
            showPermissionGuideDialog((FragmentActivity) CallalinConfig.getCurrentActivity(), model.getPermissionItemModel());
        }
    }

    /**
     * Searches entries in insertion order for an exact string match and shows the matched entry's
     * toast before returning it. A null permission returns null, and an entry with a null group
     * stops the search, leaving later entries unchecked.
     */
    private PermissionDescModel findPermissionDesc(String permission) {
        PermissionDescModel found = null;
        if (permission != null) {
            for (PermissionDescModel descModel : permissionDescs) {
                String[] permissionGroup = descModel.getPermissionGroup();
                if (permissionGroup == null) {
                    break;
                }
                for (String s : permissionGroup) {
                    if (s.equals(permission)) {
                        found = descModel;
                        MainThreadUtils.toast(found.getToastText());
                        return found;
                    }
                }
            }
        }
        return found;
    }

    public static void showPermissionGuideDialog(final FragmentActivity activity, PermissionItemModel item) {
        // Nothing is shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        List<PermissionItemModel> list = new ArrayList<PermissionItemModel>();
        list.add(item);
        PermissionGuideModel model = new PermissionGuideModel("温馨提示", "打开应用设置页面", "知道了", list, true);

        PermissionGuideDialogs.show(activity.getSupportFragmentManager(), model, new GuideConfirmListener() {
            @Override
            public void onConfirm(boolean dontShow) {
                // The settings screen opens only when the listener receives true.
                if (dontShow) {
                    PermissionUtils.openAppSettings(activity);
                }
            }
        });
    }

    /**
     * Dialog title and description live only in the wrapped item, which the getters read through,
     * so editing that item changes the dialog text.
     */
    static class PermissionDescModel implements BaseModel {
        private String[] permissionGroup;
        private String toastText;
        private PermissionItemModel permissionItemModel;

        public PermissionDescModel(String[] permissionGroup, String toastText, String dialogTitle, String dialogDesc) {
            this.permissionGroup = permissionGroup;
            this.toastText = toastText;
            permissionItemModel = new PermissionItemModel();
            permissionItemModel.setTitle(dialogTitle);
            permissionItemModel.setDesc(dialogDesc);
        }

        public String getToastText() {
            return toastText;
        }

        public void setToastText(String toastText) {
            this.toastText = toastText;
        }

        public String[] getPermissionGroup() {
            return permissionGroup;
        }

        public void setPermissionGroup(String[] permissionGroup) {
            this.permissionGroup = permissionGroup;
        }

        public String getDialogTitle() {
            return permissionItemModel.getTitle();
        }

        public String getDialogDesc() {
            return permissionItemModel.getDesc();
        }

        public PermissionItemModel getPermissionItemModel() {
            return permissionItemModel;
        }
    }
}
