/*
 * Top ad block above the question panel. onFinishInflate finds its parts, and prepareTopAd shows
 * the wrapper before an ad request. The listener from getAdListener then keeps or hides the
 * wrapper as the request ends, and on load or error it also tells the shared PracticeAdTracker
 * that the ad has been handled. Unlike its sibling views, it does not implement BaseView.
 */
package com.quarador.jiakao.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeAdTracker;

/**
 * The ad above the question panel: its frame, the panel's top image and, in a wrapper that shows only while an
 * ad is loading or loaded, the ad and its close icon.
 */
public class PracticeTopAdView extends FrameLayout {
    private View frameView;
    private View questionPanelAdWrapper;
    private ImageView questionPanelTopImage;
    private ImageView closeImage;
    private AdView topAdView;

    public PracticeTopAdView(Context context) {
        super(context);
    }

    public PracticeTopAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        frameView = findViewById(R.id.top_ad_frame);
        questionPanelAdWrapper = findViewById(R.id.top_ad_wrapper);
        questionPanelTopImage = findViewById(R.id.top_ad_image);
        closeImage = findViewById(R.id.top_ad_close);
        topAdView = findViewById(R.id.top_ad_view);
    }

    /** Makes room for the ad that is about to load. */
    public void prepareTopAd() {
        // Call this before the request. Like the listener's callbacks, it needs the wrapper that
        // onFinishInflate found.
        questionPanelAdWrapper.setVisibility(View.VISIBLE);
    }

    /** Keeps the wrapper while an ad shows and drops it when none comes or it goes. */
    public AdListener getAdListener() {
        // Each call makes a new listener, but all of them change the same wrapper, so the last
        // callback to arrive decides its visibility.
        return new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                questionPanelAdWrapper.setVisibility(View.VISIBLE);
                // Load and error both report to the tracker, so it hears once whichever way a
                // request ends; dismissal does not report.
                PracticeAdTracker.getInstance().onAdHandled();
            }

            @Override
            public void onReceiveError(Throwable e) {
                questionPanelAdWrapper.setVisibility(View.GONE);
                PracticeAdTracker.getInstance().onAdHandled();
            }

            @Override
            public void onAdDismiss() {
                // Closing hides the wrapper, taking the ad and its close icon with it.
                questionPanelAdWrapper.setVisibility(View.GONE);
            }

            @Override
            public void onLeaveApp() {
            }
        };
    }

    public View getFrameView() {
        return frameView;
    }

    public View getQuestionPanelAdWrapper() {
        return questionPanelAdWrapper;
    }

    public ImageView getQuestionPanelTopImage() {
        return questionPanelTopImage;
    }

    public ImageView getCloseImage() {
        return closeImage;
    }

    public AdView getTopAdView() {
        return topAdView;
    }
}
