/* Stand-in for the maker media SDK's player states (cn.callalin.android.video.manager). */
package cn.callalin.android.video.manager;

public enum PlayState {
    IDLE,
    PLAYING,
    PAUSED,
    COMPLETED
}
