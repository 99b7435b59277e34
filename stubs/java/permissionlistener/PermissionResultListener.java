/* Stand-in for the maker SDK's permission request listener (imported by the app from this package). */
package permissionlistener;

import cn.callalin.android.core.permission.model.PermissionsResult;

public interface PermissionResultListener {
    void permissionsResult(PermissionsResult result);
}
