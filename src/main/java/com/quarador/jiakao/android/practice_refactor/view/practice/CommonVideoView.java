package com.quarador.jiakao.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.video.manager.VideoStatusListener;
import com.quarador.jiakao.android.practice_refactor.manager.PreviewType;

/**
 * The explanation video player: a play button over the cover. There is no video decoder in this
 * build, so playing only records the URL and tells the status listener.
 */
public class CommonVideoView extends FrameLayout {
    public interface OnPlayListener {
        void onPlay();
    }

    private OnPlayListener onPlayListener;
    private VideoStatusListener statusListener;
    private PreviewType previewType;
    private String playingUrl;
    private boolean playing;

    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF222222);
        TextView play = new TextView(context);
        play.setText("播放");
        play.setTextColor(0xFFFFFFFF);
        play.setGravity(Gravity.CENTER);
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayListener != null) {
                    onPlayListener.onPlay();
                }
            }
        });
        addView(play, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.onPlayListener = listener;
    }

    public void setStatusListener(VideoStatusListener listener) {
        this.statusListener = listener;
    }

    public void setPreviewType(PreviewType previewType) {
        this.previewType = previewType;
    }

    public PreviewType getPreviewType() {
        return previewType;
    }

    public void play(String url) {
        playingUrl = url;
        playing = true;
        if (statusListener != null) {
            statusListener.onStatusChanged(true);
        }
    }

    public void pause() {
        playing = false;
        if (statusListener != null) {
            statusListener.onStatusChanged(false);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getPlayingUrl() {
        return playingUrl;
    }
}
