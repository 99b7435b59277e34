/*
 * Holds the play state that a presenter reads and drives. A click on the tool bar only asks the
 * OnPlayListener to play. play itself hides the bar, sets progress to 0, reports the start to the
 * status and playback listeners, and posts the completion to the main thread. Every listener sits
 * in a single optional slot, so setting one replaces the last. Call setVideoUrl before
 * startPreview, which plays the stored URL.
 */
package com.quarador.jiakao.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.video.manager.VideoStatusListener;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.manager.PreviewType;

import videoplayer.ProgressListener;

/**
 * The explanation video player: a play button (its tool bar) over the cover. There is no video decoder in
 * this build, so a play records the URL, tells the listeners it started and, at once, that it ran to its end.
 */
public class CommonVideoView extends FrameLayout {
    public interface OnPlayListener {
        void onPlay();
    }

    /** Told when a play starts and when it has run to its end. */
    public interface PlaybackListener {
        void onPlayStarted();

        void onCompletion();
    }

    private final TextView toolsBar;
    private OnPlayListener onPlayListener;
    private VideoStatusListener statusListener;
    private ProgressListener progressListener;
    private PlaybackListener playbackListener;
    /**
     * Only stored and returned; no method here reads it to decide anything.
     */
    private PreviewType previewType;
    private String videoUrl;
    private String playingUrl;
    private boolean playing;
    private boolean playLimited;
    private int progress;

    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF222222);
        toolsBar = new TextView(context);
        toolsBar.setId(R.id.mc_tools_bar);
        toolsBar.setText("播放");
        toolsBar.setTextColor(0xFFFFFFFF);
        toolsBar.setGravity(Gravity.CENTER);
        toolsBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click never plays by itself; with no listener, or after showPlayLimit, it
                // does nothing.
                if (onPlayListener != null && !playLimited) {
                    onPlayListener.onPlay();
                }
            }
        });
        addView(toolsBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.onPlayListener = listener;
    }

    public void setStatusListener(VideoStatusListener listener) {
        this.statusListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    public void setPreviewType(PreviewType previewType) {
        this.previewType = previewType;
    }

    public PreviewType getPreviewType() {
        return previewType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** Plays the bound video as a preview of the given kind. */
    public void startPreview(PreviewType previewType) {
        setPreviewType(previewType);
        play(videoUrl);
    }

    public void play(final String url) {
        // Recording the URL first lets the posted completion tell whether this play is still the
        // current one.
        playingUrl = url;
        playing = true;
        toolsBar.setVisibility(View.GONE);
        setProgress(0);
        if (statusListener != null) {
            statusListener.onStatusChanged(true);
        }
        if (playbackListener != null) {
            playbackListener.onPlayStarted();
        }
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Compares by reference, so a pause, or any play with a different String object
                // before this runs, makes it skip. Otherwise it shows the bar, sets progress to
                // 100 and reports the end.
                if (playing && url == playingUrl) {
                    playing = false;
                    toolsBar.setVisibility(View.VISIBLE);
                    setProgress(100);
                    if (statusListener != null) {
                        statusListener.onStatusChanged(false);
                    }
                    if (playbackListener != null) {
                        playbackListener.onCompletion();
                    }
                }
            }
        });
    }

    /**
     * Leaves progress and playingUrl as they are and never calls the playback listener, so a
     * presenter's timer keeps running unless the presenter stops it.
     */
    public void pause() {
        playing = false;
        toolsBar.setVisibility(View.VISIBLE);
        if (statusListener != null) {
            statusListener.onStatusChanged(false);
        }
    }

    /** Stops and goes back to the start. */
    public void reset() {
        pause();
        // Progress goes back to 0 after pause has already told the status listener.
        setProgress(0);
    }

    /** Lets go of the player; the stand-in holds none, so only the play stops. */
    public void release() {
        // Unlike pause, tells no status listener.
        playing = false;
        toolsBar.setVisibility(View.VISIBLE);
    }

    /** No more plays: the tool bar says so and no longer plays. */
    public void showPlayLimit() {
        // Nothing shown clears this flag, and a play already running is not stopped.
        playLimited = true;
        toolsBar.setText("试看次数已用完，开通VIP畅看");
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getPlayingUrl() {
        return playingUrl;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Called only with 0 or 100, so the progress listener sees just the start and the end.
     */
    private void setProgress(int progress) {
        this.progress = progress;
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
    }
}
