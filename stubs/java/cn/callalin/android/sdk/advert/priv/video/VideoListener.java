/* Stand-in for the maker SDK's ad video events (cn.callalin.android.sdk.advert.priv.video). */
package cn.callalin.android.sdk.advert.priv.video;

public interface VideoListener {
    void onPlay();

    void onFail();

    void onRelease();
}
