/*
 * Each method gets the permission string its outcome concerns. A grant, a denial that can be asked
 * again and a permanent denial are kept apart.
 */
package permissioncallback;

/**
 * Outcome of one runtime permission request made through PermissionRequestHelper.
 */
public interface PermissionCallback {

    void onPermissionGranted(String permission);

    /** Denied, and the system will still ask next time. */
    void onPermissionRationale(String permission);

    /** Denied, and the system will not ask again: only app settings can grant it. */
    void onPermissionDeniedForever(String permission);
}
