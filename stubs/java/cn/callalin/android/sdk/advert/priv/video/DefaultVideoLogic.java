/* Stand-in for the maker SDK's ad video player logic (cn.callalin.android.sdk.advert.priv.video): there is no
 * video decoder here, so display() shows the player view over the cover, mute toggles its icon, and the video
 * is reported playing at once; release hides it again. */
package cn.callalin.android.sdk.advert.priv.video;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.view.AdImageView;

public class DefaultVideoLogic {
    private boolean oneShot;
    private boolean cropMode;
    private boolean autoChangeSize;
    private VideoView videoView;
    private VideoListener listener;
    private boolean pausedByWindow;

    public void setOneShot(boolean oneShot) {
        this.oneShot = oneShot;
    }

    public void setCropMode(boolean cropMode) {
        this.cropMode = cropMode;
    }

    public void setAutoChangeSize(boolean autoChangeSize) {
        this.autoChangeSize = autoChangeSize;
    }

    public boolean getAutoChangeSize() {
        return autoChangeSize;
    }

    /** Shows the item's first video frame (or its first picture) in the cover. */
    public void displayCover(AdImageView cover, AdItem item) {
        if (cover == null || item == null) {
            return;
        }
        String image = item.getContent().getMedia() != null ? item.getContent().getMedia().getFirstFrame() : null;
        if (image == null && !item.getAllImages().isEmpty()) {
            image = item.getAllImages().get(0).getImage();
        }
        if (image != null) {
            cover.displayGifIfNeed(image, null);
        }
    }

    public void display(final VideoView videoView, AdItemHandler handler, VideoListener listener) {
        this.videoView = videoView;
        this.listener = listener;
        if (videoView.getPlayerView() == null || handler.getVideoInfo() == null) {
            listener.onFail();
            return;
        }
        videoView.getPlayerView().setVisibility(View.VISIBLE);
        final View mute = videoView.getMuteView();
        if (videoView.getMuteLayoutView() != null && mute != null) {
            videoView.getMuteLayoutView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mute.setSelected(!mute.isSelected());
                }
            });
        }
        listener.onPlay();
    }

    public void release() {
        if (videoView != null && videoView.getPlayerView() != null) {
            videoView.getPlayerView().setVisibility(View.INVISIBLE);
        }
        videoView = null;
        if (listener != null) {
            VideoListener released = listener;
            listener = null;
            released.onRelease();
        }
    }

    /** A video paused by its window going away is shown again, through resume, when the window comes back. */
    public void windowVisibilityChanged(int visibility, Runnable resume) {
        if (visibility == View.VISIBLE) {
            if (pausedByWindow) {
                pausedByWindow = false;
                resume.run();
            }
        } else if (videoView != null) {
            pausedByWindow = true;
            release();
        }
    }
}
