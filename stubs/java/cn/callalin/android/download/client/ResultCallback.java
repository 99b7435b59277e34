/* Stand-in for the maker SDK's download client callback (cn.callalin.android.download.client). */
package cn.callalin.android.download.client;

public interface ResultCallback<T> {
    void onReceivedValue(T value);
}
