/*
 * Wraps a player layout around a small play-state machine. setVideoData stores the files and the
 * title. play, preview, onPause and release move the state between IDLE, PLAYING and PAUSED
 * through changeState, which reports each change to the listener. The play label flips between two
 * fixed texts to match the state. A preview that is blocked shows the notice and pauses instead of
 * playing. The full-screen button only toggles a flag and reports it.
 */
package com.quarador.jiakao.android.main.courseware.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.video.manager.PlayState;
import cn.callalin.android.video.widgets.CallalinVideoView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.manager.PreviewType;

import video.VideoPlayListener;

/**
 * A video player with its title, back, play and full-screen controls. In preview mode a user
 * limited to previews only gets the preview notice over the paused video. There is no video decoder
 * in this build, so playing only tells the listener.
 */
public class VideoPreviewView extends FrameLayout {
    private final TextView titleView;
    private final TextView playView;
    private final TextView previewNotice;
    private List<String> videos;
    private boolean previewMode;
    private boolean previewLimited;
    /**
     * The state starts idle. changeState is the only writer, so every transition reaches the
     * listener.
     */
    private PlayState playState = PlayState.IDLE;
    private VideoPlayListener videoPlayListener;
    private CallalinVideoView.OnFullScreenListener fullScreenListener;
    private boolean fullScreen;

    public VideoPreviewView(Context context) {
        this(context, null);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_preview_view, this, true);
        titleView = findViewById(R.id.video_preview_title);
        playView = findViewById(R.id.video_preview_play);
        previewNotice = findViewById(R.id.video_preview_notice);
        // The click only flips the stored flag, which starts false, and reports the new value. Any
        // resizing is left to the listener.
        findViewById(R.id.fullscreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen = !fullScreen;
                if (fullScreenListener != null) {
                    fullScreenListener.onFullScreen(fullScreen);
                }
            }
        });
    }

    /** Without a decoder there is nothing to cache. */
    public void setUsingCache(boolean usingCache) {
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    /** Without a decoder there is no tail to show. */
    public void setShowVideoTail(boolean showVideoTail) {
    }

    /** Only a preview is allowed (no VIP); it takes effect at the next preview. */
    public void setPreviewLimited(boolean previewLimited) {
        this.previewLimited = previewLimited;
    }

    /** The files to play and the title shown; without a decoder, the cover, definition and start are not used. */
    public void setVideoData(List<String> videos, String coverUrl, String title, int definition, int startSeconds) {
        // Stores the list reference itself. play checks it on each call, so later calls replace
        // what play sees.
        this.videos = videos;
        titleView.setText(title);
    }

    /**
     * Despite the setter's name, this listener hears every state change through changeState, not
     * only completion.
     */
    public void setOnVideoCompleteListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    public void setOnFullScreenListener(CallalinVideoView.OnFullScreenListener listener) {
        this.fullScreenListener = listener;
    }

    /**
     * Looks up the back view on each call and replaces any listener set before.
     */
    public void setBackViewClickListener(OnClickListener listener) {
        findViewById(R.id.mc_back).setOnClickListener(listener);
    }

    public void setOnPlayListener(OnClickListener listener) {
        playView.setOnClickListener(listener);
    }

    /**
     * Returns without any change or report if there are no videos. Otherwise it hides the notice,
     * shows the pause label and reports PLAYING, even when the state is already PLAYING.
     */
    public void play() {
        if (videos == null || videos.isEmpty()) {
            return;
        }
        previewNotice.setVisibility(GONE);
        playView.setText("暂停");
        changeState(PlayState.PLAYING);
    }

    /** Without a decoder there is no position to move. */
    public void seekTo(int seconds) {
    }

    /** Plays, unless preview mode leaves a preview-limited user only the notice. */
    public void preview(PreviewType previewType) {
        // Both flags must be set for the preview to be blocked. Preview mode alone, or a limit
        // outside preview mode, still plays.
        if (previewMode && previewLimited) {
            previewNotice.setVisibility(VISIBLE);
            // onPause reports PAUSED only from PLAYING, so a blocked preview that starts from idle
            // shows the notice and reports nothing.
            onPause();
            return;
        }
        play();
    }

    public void onPause() {
        if (playState == PlayState.PLAYING) {
            playView.setText("播放");
            changeState(PlayState.PAUSED);
        }
    }

    public void onResume() {
    }

    /**
     * Reports IDLE whatever the current state is, so the listener hears it even if nothing played.
     */
    public void release() {
        changeState(PlayState.IDLE);
    }

    /**
     * Notifies the listener synchronously with the new state. Without a listener the state is
     * still stored.
     */
    private void changeState(PlayState state) {
        playState = state;
        if (videoPlayListener != null) {
            videoPlayListener.onPlayStateChanged(state);
        }
    }
}
