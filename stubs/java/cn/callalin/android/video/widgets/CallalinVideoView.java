/* Stand-in for the maker media SDK's video view (cn.callalin.android.video.widgets): shows a dark frame, plays
 * nothing and reports play, pause and progress (one second a second) to its listener and to the log. */
package cn.callalin.android.video.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.Logger;

public class CallalinVideoView extends FrameLayout {
    private static final String TAG = "CallalinVideoView";
    private static final long TICK_MS = 1000;

    private String url;
    private long durationMs;
    private long positionMs;
    private boolean playing;
    private PlayListener playListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            positionMs = Math.min(positionMs + TICK_MS, durationMs);
            if (playListener != null) {
                playListener.onProgress(positionMs, durationMs);
            }
            if (positionMs >= durationMs) {
                playing = false;
                Logger.i(TAG, "complete " + url);
                if (playListener != null) {
                    playListener.onComplete(durationMs);
                }
            } else {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public CallalinVideoView(Context context) {
        this(context, null);
    }

    public CallalinVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** What the view plays next, from its start. */
    public void setVideo(String url, long durationMs) {
        removeCallbacks(tick);
        playing = false;
        this.url = url;
        this.durationMs = durationMs;
        this.positionMs = 0;
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, Math.min(positionMs, durationMs));
    }

    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        Logger.i(TAG, "play " + url + " at " + positionMs + " of " + durationMs);
        removeCallbacks(tick);
        postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        removeCallbacks(tick);
        Logger.i(TAG, "pause " + url + " at " + positionMs);
        if (playListener != null) {
            playListener.onPause(positionMs);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
        removeCallbacks(tick);
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /** Told when a player goes to or leaves full screen. */
    public interface OnFullScreenListener {
        void onFullScreen(boolean fullScreen);
    }

    /** Reports of the video playing. */
    public interface PlayListener {
        void onProgress(long positionMs, long durationMs);

        void onPause(long positionMs);

        void onComplete(long durationMs);
    }
}
