/* Stand-in for the maker SDK's video status listener (cn.callalin.android.video.manager). */
package cn.callalin.android.video.manager;

public interface VideoStatusListener {
    void onStatusChanged(boolean playing);
}
