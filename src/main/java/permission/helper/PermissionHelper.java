/*
 * Drives runtime permission requests for location, external storage and phone state. At startup a
 * guide dialog explains the three permissions; once it is confirmed, the system request runs and
 * its result goes to the caller's listener. Later, checkAndRequestPermissions re-requests any that
 * are missing and reports the granted state of all three to statistics on every path. When some
 * were denied and the system will no longer prompt for them, it shows a guide dialog listing only
 * those. Both flows skip prompting below Android M, where there are no runtime permission prompts.
 */
package permission.helper;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentManager;

import permissionlistener.GuideConfirmListener;
import permissionlistener.PermissionResultListener;
import permissionguide.PermissionGuideDialogs;

import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.PermissionUtils;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.utils.StatisticsUtils;
import com.quarador.jiakao.android.utils.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {
    /**
     * Fires a request whose result callback is empty, so the caller never learns the outcome; use
     * requestPermissions to receive it.
     */
    public static void requestPermission(Activity activity, String permission) {
        PermissionUtils.requestPermissions(activity, new PermissionResultListener() {
            @Override
            public void permissionsResult(PermissionsResult result) {

            }
        }, permission);
    }

    /**
     * Below API 23 the listener is called at once with granted-all and an empty per-permission
     * list, so listeners must not expect entries; otherwise the result arrives only after the
     * guide dialog is confirmed.
     */
    public static void requestStartupPermissions(final Activity activity, final FragmentManager manager, final PermissionResultListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.permissionsResult(new PermissionsResult(true, new ArrayList<>()));
        } else {
            showPermissionGuide(activity, manager, listener);
        }
    }

    private static void showPermissionGuide(final Activity activity, final FragmentManager manager, final PermissionResultListener listener) {
        // The three items match, in order, the three permissions requested on confirmation; keep
        // them in step with buildPermissionItems when adding a permission.
        List<PermissionItemModel> models = new ArrayList<>();
        models.add(new PermissionItemModel(
                "定位信息",
                "开启定位权限，便于为您提供所在地最新驾考政策，驾校报名推荐",
                R.drawable.jiakao_ic_tanchuang_dingwei));
        models.add(new PermissionItemModel(
                "手机存储",
                "开启手机存储权限，便于为您及时更新题库、下载最新教学视频",
                R.drawable.jiakao_ic_tanchuang_chunchu));
        models.add(new PermissionItemModel(
                "手机状态",
                "开启手机状态权限，便于为您提供更精准的服务。",
                R.drawable.jiakao_ic_tanchuang_shouji));

        PermissionGuideDialogs.show(manager,
                new PermissionGuideModel(
                        "温馨提示",
                        "感谢您下载驾考宝典，为了给您提供更好的体验，建议您自行开启以下权限",
                        "知道了",
                        models),
                new GuideConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirmed) {
                        // The request is issued from the confirm callback so the system prompts
                        // appear only after the guide has been acknowledged; the result goes
                        // straight to the caller's listener.
                        requestPermissions(activity, listener,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE);
                    }
                });
    }

    public static void requestPermissions(Activity activity, PermissionResultListener listener, String... permission) {
        PermissionUtils.requestPermissions(activity, listener, permission);
    }

    /**
     * Only one branch prompts: API 23 or later, the first-entry flag already false, and at least
     * one of the three permissions missing; every other branch just reports the current state.
     */
    public static void checkAndRequestPermissions(final Activity activity, final FragmentManager manager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            reportPermissionStatus();
        } else if (EventTracker.getBoolean("first_entry_main", true)){
            reportPermissionStatus();
        } else if (PermissionUtils.hasPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)){
            reportPermissionStatus();
        } else {
            PermissionUtils.requestPermissions(activity, new PermissionResultListener() {
                @Override
                public void permissionsResult(PermissionsResult result) {
                    // Reporting runs before the reminder logic, so the statistics event is sent
                    // whatever the dialog outcome.
                    reportPermissionStatus();
                    if (!result.getGrantedAll() && PermissionRemindPrefs.shouldRemind()) {
                        // 收集被拒绝且不再弹出系统申请框的权限
                        List<String> permissions = new ArrayList<>();
                        for (PermissionModel model : result.getList()) {
                            // Keeps only permissions that are denied and have getShouldShowRequest
                            // false; e.g. location denied that way, storage granted and phone
                            // state denied with the flag true gives a one-item list, location.
                            if (!model.getGranted() && !model.getShouldShowRequest()) {
                                permissions.add(model.getName());
                            }
                        }
                        // If every denial can still be prompted, no dialog is shown and the next
                        // request prompts again.
                        if (!CollectionUtils.isEmpty(permissions)) {
                            showGuideDialog(buildPermissionItems(permissions), manager, activity);
                        }
                    }
                }
            },
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Preserves the input order, skips names other than the three known permissions, and yields
     * one item per matching entry, so duplicates repeat.
     */
    private static List<PermissionItemModel> buildPermissionItems(List<String> permissions) {
        List<PermissionItemModel> models = new ArrayList<>();
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                models.add(new PermissionItemModel(
                        "定位信息",
                        "开启定位权限，便于为您提供所在地最新驾考政策，驾校报名推荐",
                        R.drawable.jiakao_ic_tanchuang_dingwei));
            }
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                models.add(new PermissionItemModel(
                        "手机存储",
                        "开启手机存储权限，便于为您及时更新题库、下载最新教学视频",
                        R.drawable.jiakao_ic_tanchuang_chunchu));
            }
            if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                models.add(new PermissionItemModel(
                        "手机状态",
                        "开启手机状态权限，便于为您提供更精准的服务。",
                        R.drawable.jiakao_ic_tanchuang_shouji));
            }
        }
        return models;
    }

    private static void showGuideDialog(List<PermissionItemModel> models, FragmentManager manager, final Activity activity) {
        // Unlike the startup guide, this one passes no listener, so nothing here reacts when its
        // button is pressed.
        PermissionGuideDialog.show(manager,
                new PermissionGuideModel(
                        "温馨提示",
                        "感谢您下载驾考宝典，为了给您提供更好的体验，建议您自行开启以下权限",
                        "去开启", models, true));
    }

    /**
     * Rechecks each permission at call time rather than using a request result, so it reflects the
     * current state on every branch.
     */
    private static void reportPermissionStatus() {
        boolean fineLocation = PermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean writeExternalStorage = PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean readPhoneState = PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE);

        Map<String, String> propertyMap = new HashMap<>();
        // Each value joins the permission name and its boolean, e.g. "ACCESS_FINE_LOCATION-false"
        // when location is not granted.
        propertyMap.put(StatisticsUtils.StatisticsPropertyKey.STR1, "ACCESS_FINE_LOCATION-" + fineLocation);
        propertyMap.put(StatisticsUtils.StatisticsPropertyKey.STR2, "WRITE_EXTERNAL_STORAGE-" + writeExternalStorage);
        propertyMap.put(StatisticsUtils.StatisticsPropertyKey.STR3, "READ_PHONE_STATE-" + readPhoneState);
        StatisticsUtils.onEvent("用户授权权限", propertyMap);
    }
}
