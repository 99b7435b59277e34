/*
 * Startup ad view that shows a short video over a cover image and closes itself after the item's
 * show duration. setUpAdParams wires the layout's player, cover and mute views into a
 * DelayVideoLogic through the inner StartUpVideoView adapter. It also registers a listener that
 * starts the finish countdown when playback begins and requests a close when playback fails.
 * Playback starts when the base view fires its one-time view statistic, and detach and
 * window-visibility changes go to the same DelayVideoLogic, so setUpAdParams has to run before the
 * view is attached or drawn.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.priv.video.DelayVideoLogic;
import cn.callalin.android.sdk.advert.priv.video.VideoListener;
import cn.callalin.android.sdk.advert.priv.video.VideoView;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.google.android.exoplayer2.ui.PlayerView;

import org.jetbrains.annotations.Nullable;

/**
 * 说明：展示小视频的AdItemView
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdItemStartUpSmallVideoViewImpl extends AdItemStartUpBaseViewImpl implements MeasureProvider {


    /**
     * Cover view taken from the layout; it stays null until setUpAdParams runs, so
     * findImageStartupView returns null before that.
     */
    private AdImageView covertImage;
    private PlayerView playerView;
    private DelayVideoLogic delayLogic;

    public AdItemStartUpSmallVideoViewImpl(Context context) {
        super(context);
    }

    public AdItemStartUpSmallVideoViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemStartUpSmallVideoViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setUpAdParams(final Context context, final Ad ad, final AdItem item, final AdItemHandler adItemHandler, final AdOptions options) {
        super.setUpAdParams(context, ad, item, adItemHandler, options);
        this.covertImage = findViewById(R.id.imageView);
        playerView = findViewById(R.id.videoView);
        findBottomContainer().setVisibility(GONE);

        // One-shot and crop mode are set, and the cover is displayed, before any playback is
        // requested.
        delayLogic = new DelayVideoLogic(adItemHandler, new StartUpVideoView());
        delayLogic.getDefaultVideoLogic().setOneShot(true);
        delayLogic.getDefaultVideoLogic().setCropMode(true);

        delayLogic.getDefaultVideoLogic().displayCover(covertImage, item);
        delayLogic.setVideoListener(new VideoListener() {
            // Adds one second to the item's show duration, so 5000 ms becomes a 6000 ms countdown;
            // this only takes effect while the video is displaying.
            @Override
            public void onPlay() {
                // 视频播放制定时间后自动关闭
                startShowFinishCountDown(adItemHandler.getAdItem().getShowDurationMs() + 1000);
            }

            @Override
            public void onFail() {
                // A playback failure is reported as a timeout close request for this ad view, with
                // both trailing flags false.
                EventBusFactory.getBus().fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item, EventAdCloseRequest.CloseType.REQ_AD_TIMEOUT, false, false));
            }

            @Override
            public void onRelease() {

            }
        });

    }

    @Override
    protected String getCoverImage() {
        // Each link of the item, content and media chain is checked; any missing link yields null
        // instead of the first frame.
        return (item != null && item.getContent() != null && item.getContent().getMedia() != null) ? item.getContent().getMedia().getFirstFrame() : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        delayLogic.delayRelease();
    }

    @Override
    protected void onFireViewStatistic() {
        // 开始播放视频
        super.onFireViewStatistic();
        // Video playback is requested only after the base view has judged the item visible, not
        // during setup.
        delayLogic.delayDisplay();
    }

    @Override
    protected void startShowFinishCountDown(int timeMs) {
        // Countdown requests that arrive while the video is not displaying are dropped, so the
        // close timer is driven by onPlay.
        if (delayLogic.getDisplaying()) {
            super.startShowFinishCountDown(timeMs);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        delayLogic.delayWindowVisibilityChanged(visibility);
    }

    @Override
    protected View findCloseLayout() {
        return findViewById(R.id.closeLayout);
    }

    @Override
    protected View findTopContainer() {
        return findViewById(R.id.topContainer);
    }

    @Override
    protected AdImageView findImageStartupView() {
        return covertImage;
    }

    @Override
    protected AdImageView findImageBottomView() {
        return findViewById(R.id.imageBottomView);
    }

    @Override
    protected TextView findTimeTextView() {
        return findViewById(R.id.down);
    }

    @Override
    protected ViewGroup findBottomContainer() {
        return findViewById(R.id.bottomContainer);
    }

    @Override
    protected TextView findDescriptionTextView() {
        // This layout has no description text, so null is returned.
        return null;
    }

    @Override
    public void release() {
        super.release();
        if (covertImage != null) {
            covertImage.release();
        }
    }


    /**
     * Adapter that hands DelayVideoLogic the outer view's player, cover and mute views; the mute
     * views are looked up by id on every call, while the player and cover come from fields set in
     * setUpAdParams.
     */
    private class StartUpVideoView implements VideoView {

        @Nullable
        @Override
        public PlayerView getPlayerView() {
            return playerView;
        }

        @Nullable
        @Override
        public AdImageView getCoverImageView() {
            return covertImage;
        }

        @Nullable
        @Override
        public View getMuteView() {
            return findViewById(R.id.muteImageView);
        }

        @Nullable
        @Override
        public Context context() {
            return getContext();
        }

        @Nullable
        @Override
        public View getMuteLayoutView() {
            return findViewById(R.id.muteImageViewLayout);
        }
    }

}
