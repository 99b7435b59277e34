/* Stand-in for the maker SDK's download value callback (cn.callalin.android.download.client). */
package cn.callalin.android.download.client;

public interface ValueCallback<T> {
    void onReceivedValue(T value);
}
