/*
 * Requests one runtime permission and routes the outcome to a callback. A permission that is
 * already held is reported as granted at once; otherwise the platform request runs and its result
 * is mapped to granted, rationale or denied-forever. The two requestPermission overloads share the
 * same body, and a caller whose callback is statically a DefaultPermissionCallback binds to the
 * second.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import android.app.Activity;

import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.PermissionUtils;

import permissioncallback.PermissionCallback;
import permissionlistener.PermissionResultListener;

/**
 * 申请权限的方法帮助类
 */

public class PermissionRequestHelper {
    public static void requestPermission(Activity activity, final String permission, final PermissionCallback callback) {
        // A held permission skips the system dialog and calls back synchronously on the calling
        // thread.
        boolean hasPermission = PermissionUtils.hasPermission(permission);
        if (hasPermission) {
            callback.onPermissionGranted(permission);
        } else {
            PermissionUtils.requestPermissions(activity, new PermissionResultListener() {
                @Override
                public void permissionsResult(PermissionsResult permissionsResult) {
                    // Only the first result entry is read because exactly one permission is
                    // requested; a null or empty result is reported as a rationale, not a denial.
                    if (permissionsResult != null && !CollectionUtils.isEmpty(permissionsResult.getList())) {
                        PermissionModel model = permissionsResult.getList().get(0);
                        if (model.getGranted()) {
                            callback.onPermissionGranted(permission);
                        } else if (model.getShouldShowRequest()) {
                            callback.onPermissionRationale(permission);
                        } else {
                            callback.onPermissionDeniedForever(permission);
                        }
                    } else {
                        callback.onPermissionRationale(permission);
                    }
                }
            }, permission);
        }
    }

    /**
     * Same check and result mapping as the overload above.
     */
    public static void requestPermission(Activity activity, final String permission, final DefaultPermissionCallback callback) {
        boolean hasPermission = PermissionUtils.hasPermission(permission);
        if (hasPermission) {
            callback.onPermissionGranted(permission);
        } else {
            PermissionUtils.requestPermissions(activity, new PermissionResultListener() {
                @Override
                public void permissionsResult(PermissionsResult permissionsResult) {
                    if (permissionsResult != null && !CollectionUtils.isEmpty(permissionsResult.getList())) {
                        PermissionModel model = permissionsResult.getList().get(0);
                        if (model.getGranted()) {
                            callback.onPermissionGranted(permission);
                        } else if (model.getShouldShowRequest()) {
                            callback.onPermissionRationale(permission);
                        } else {
                            callback.onPermissionDeniedForever(permission);
                        }
                    } else {
                        callback.onPermissionRationale(permission);
                    }
                }
            }, permission);
        }
    }

    /**
     * Plain check with no request and no callback.
     */
    public static boolean hasPermission(String permission) {
        boolean hasPermission = PermissionUtils.hasPermission(permission);
        return hasPermission;
    }
}
