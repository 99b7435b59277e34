/*
 * A video page implements this to follow one CallalinVideoView. Progress always comes together
 * with the duration.
 */
package video;

import cn.callalin.android.video.manager.PlayState;
import cn.callalin.android.video.widgets.CallalinVideoView;

/** What a video page hears of its player: the end, the progress and each change of state. */
public interface VideoPlayListener {
    void onComplete(CallalinVideoView playView);

    void onProgress(long progress, long duration);

    void onPlayStateChanged(PlayState playState);
}
