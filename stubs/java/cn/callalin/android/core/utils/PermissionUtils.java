/* Stand-in for the maker SDK's runtime permission helpers (cn.callalin.android.core.utils): checks
 * with the platform, asks through a headless fragment and reports each permission's outcome. */
package cn.callalin.android.core.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import permissionlistener.PermissionResultListener;

public final class PermissionUtils {
    static final String FRAGMENT_TAG = "__core_permission_request__";

    private PermissionUtils() {
    }

    public static boolean hasPermission(String permission) {
        return CallalinConfig.getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /** Answers at once when all are granted or there is no activity to ask from; otherwise after the system prompt. */
    public static void requestPermissions(Activity activity, PermissionResultListener listener, String... permissions) {
        if (hasPermissions(permissions) || activity == null || activity.isFinishing()) {
            deliver(activity, listener, permissions, null);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    static void deliver(Activity activity, PermissionResultListener listener, String[] permissions, int[] grants) {
        List<PermissionModel> list = new ArrayList<>();
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = grants != null && i < grants.length
                    ? grants[i] == PackageManager.PERMISSION_GRANTED
                    : hasPermission(permissions[i]);
            boolean rationale = !granted && activity != null
                    && activity.shouldShowRequestPermissionRationale(permissions[i]);
            all &= granted;
            list.add(new PermissionModel(permissions[i], granted, rationale));
        }
        if (listener != null) {
            listener.permissionsResult(new PermissionsResult(all, list));
        }
    }

    public static void openAppSettings(Context context) {
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Headless fragment that owns one system permission prompt. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x7e;
        PermissionResultListener listener;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            deliver(activity, listener, permissions, grantResults);
        }
    }
}
