/* Stand-in for the maker SDK's permission guide confirm listener (imported by the app from this package). */
package permissionlistener;

public interface GuideConfirmListener {
    /** True when the user pressed the guide's button, false when the guide was closed otherwise. */
    void onConfirm(boolean confirmed);
}
