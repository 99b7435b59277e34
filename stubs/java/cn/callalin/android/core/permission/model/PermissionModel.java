/* Stand-in for the maker SDK's per-permission result (cn.callalin.android.core.permission.model). */
package cn.callalin.android.core.permission.model;

public class PermissionModel {
    private final String name;
    private final boolean granted;
    private final boolean shouldShowRequest;

    public PermissionModel(String name, boolean granted, boolean shouldShowRequest) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequest = shouldShowRequest;
    }

    public String getName() {
        return name;
    }

    public boolean getGranted() {
        return granted;
    }

    /** True when the system would still show its prompt (the user has not chosen "don't ask again"). */
    public boolean getShouldShowRequest() {
        return shouldShowRequest;
    }
}
