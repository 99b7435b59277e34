/* Stand-in for the maker SDK's permission error (cn.callalin.android.core.permission.exception): a call the system refused for a missing permission. */
package cn.callalin.android.core.permission.exception;

public class PermissionException extends Exception {
    public PermissionException(Throwable cause) {
        super(cause);
    }
}
