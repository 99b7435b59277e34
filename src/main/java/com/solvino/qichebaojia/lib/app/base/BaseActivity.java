/*
 * Builds every screen of the module in one fixed order in onCreate. It reads the extras, checks
 * them, inflates the layout into a frame, covers the frame with a load view if asked, puts it
 * under a plain toolbar if asked, then calls initViews and initData. The should- hooks are read
 * only during onCreate, so changing their answers later has no effect. Between onStart and onStop
 * the screen registers one callback on the player's media controller and passes playback and
 * metadata changes to overridable hooks. onResume applies the day or night theme again each time.
 */
package com.solvino.qichebaojia.lib.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.app.musicplayer.PlayerManager;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.utils.ThemeUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

/**
 * Base of the module's screens: the subclass names its layout, reads its extras, builds its views
 * and then loads (under a load view when it asks for one); night mode dims it. While it is shown it
 * hears of the module's audio player through its media session.
 */
public abstract class BaseActivity extends AppCompatActivity implements UserBehaviorStatProviderA {

    /** Opens a page of the module from any context: from outside an activity, in a new task. */
    protected static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected abstract int initContentView();

    protected abstract void initVariables(Bundle bundle);

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * Read by onSupportNavigateUp. It is true by default, so the up button closes the page.
     */
    private boolean backEnable = true;

    /** Whether the page wants the module's plain title bar; a page with its own toolbar answers false. */
    protected boolean shouldCreateDefaultToolbar() {
        return true;
    }

    /** The extras the page needs are missing: it closes before building its views. */
    protected void argumentsInvalid() {
        // Meant to be called from initVariables. onCreate then sees isFinishing() and returns
        // before any view is built.
        finish();
    }

    /** While off, the toolbar's up button does not leave the page. */
    protected void setBackEnable(boolean backEnable) {
        this.backEnable = backEnable;
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (backEnable) {
            finish();
        }
        // The press is consumed either way, so with backEnable off the up button does nothing at
        // all.
        return true;
    }

    private LoadView loadView;
    private MediaControllerCompat mediaController;
    /**
     * Held as one final instance so that onStop unregisters exactly the callback that onStart
     * registered. It only forwards to the overridable hooks below.
     */
    private final MediaControllerCompat.Callback mediaCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            BaseActivity.this.onPlaybackStateChanged(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            BaseActivity.this.onMetadataChanged(metadata);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before any view exists, so initVariables can only store values. A screen
        // started without extras passes null here.
        initVariables(getIntent().getExtras());
        // Either argumentsInvalid has already finished the screen or verityVariables refused the
        // extras. Returning here skips inflating, initViews and initData.
        if (isFinishing() || !verityVariables()) {
            finish();
            return;
        }
        FrameLayout frame = new FrameLayout(this);
        // The layout is attached inside a frame so that a load view can be stacked over it and the
        // whole frame can be placed under the toolbar.
        LayoutInflater.from(this).inflate(initContentView(), frame, true);
        if (shouldShowLoadView()) {
            loadView = new LoadView(this);
            loadView.setOnRefreshListener(new LoadView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onLoadViewRefresh();
                }
            });
            // Added after the content, so it draws above the content and covers all of it.
            frame.addView(loadView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if (shouldCreateDefaultToolbar()) {
            // The module's plain title bar over the page: its title and the up button.
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            Toolbar toolbar = new Toolbar(this);
            toolbar.setBackgroundColor(Color.WHITE);
            if (shouldShowToolbarDivider()) {
                // Converts 4 dp into pixels. On a screen of density 3 the shadow is 12 px.
                ViewCompat.setElevation(toolbar, 4 * getResources().getDisplayMetrics().density);
            }
            page.addView(toolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // A height of 0 with weight 1 gives the content all the height the toolbar leaves.
            page.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(page);
            // The toolbar becomes the action bar first, so the up arrow set on the next line goes
            // onto this toolbar.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            setContentView(frame);
        }
        // Without a divider, any action bar loses its shadow. That includes the plain toolbar, and
        // a theme's action bar on a page that declines the plain toolbar.
        if (!shouldShowToolbarDivider() && getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }
        // initViews runs after setContentView, so findViewById finds the layout's views. initData
        // runs last, when the views are ready to show results.
        initViews(savedInstanceState);
        initData();
    }

    /** Whether the extras read in initVariables let the screen open; it closes when not. */
    protected boolean verityVariables() {
        return true;
    }

    /** Whether the content sits under a load view while it loads or has nothing to show. */
    protected boolean shouldShowLoadView() {
        return false;
    }

    protected boolean shouldShowToolbarDivider() {
        return true;
    }

    public LoadView getLoadView() {
        return loadView;
    }

    /** Puts the load view back over the content, loading. */
    protected void showLoadView() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.ON_LOADING);
        }
    }

    /** The user asked the load view to try again. */
    protected void onLoadViewRefresh() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The controller is fetched again on every start, because onStop drops it.
        mediaController = PlayerManager.get(this).getMediaController();
        mediaController.registerCallback(mediaCallback);
        // Runs after the callback is registered, so a subclass that reads the current playback
        // here misses no change that follows.
        onMediaSessionConnected();
    }

    @Override
    protected void onStop() {
        if (mediaController != null) {
            // Unregistered before super.onStop(), so no playback change reaches a stopped screen.
            mediaController.unregisterCallback(mediaCallback);
            mediaController = null;
        }
        super.onStop();
    }

    /** The screen listens to the audio player again: what it shows of playback may be stale. */
    protected void onMediaSessionConnected() {
    }

    protected void onPlaybackStateChanged(PlaybackStateCompat state) {
    }

    protected void onMetadataChanged(MediaMetadataCompat metadata) {
    }

    /** The module's screens are dimmed while night mode is on. */
    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so a night-mode switch made on another screen shows when the
        // user comes back.
        applyTheme();
    }

    protected void applyTheme() {
        if (ThemeUtils.isNightTheme()) {
            ThemeUtils.change2NightMode(this);
        } else {
            ThemeUtils.changeToDayMode(this);
        }
    }
}
