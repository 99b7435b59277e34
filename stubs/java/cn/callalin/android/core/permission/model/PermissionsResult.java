/* Stand-in for the maker SDK's permission request result (cn.callalin.android.core.permission.model). */
package cn.callalin.android.core.permission.model;

import java.util.List;

public class PermissionsResult {
    private final boolean grantedAll;
    private final List<PermissionModel> list;

    public PermissionsResult(boolean grantedAll, List<PermissionModel> list) {
        this.grantedAll = grantedAll;
        this.list = list;
    }

    public boolean getGrantedAll() {
        return grantedAll;
    }

    public List<PermissionModel> getList() {
        return list;
    }
}
