/*
 * onLoadStart comes from prepare before the load. The flag of onLoadFinished is true only when the
 * load returned a non-null result.
 */
package loadtask;

/** Told when a page load starts and ends. */
public interface LoadCallback {
    void onLoadStart();

    void onLoadFinished(boolean success);
}
