/*
 * Holds one StreamPlayer and one media session for the module and runs a small state machine over
 * them. play(Audio) loads a new source and goes from buffering to playing, play() resumes only
 * from paused, pause() works only from playing, and stop() drops the source. Every change goes
 * through setState, which records the state for the is… queries and publishes it on the session,
 * so pages listening through getMediaController see it. get() returns a shared instance tied to
 * the application context.
 */
package com.solvino.qichebaojia.lib.app.musicplayer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.model.entity.Audio;

import player.StreamPlayer;

/**
 * The module's one audio player: it plays one spoken review at a time and publishes what plays and
 * its state through a media session, whose controller the pages listen to.
 */
public class PlayerManager {
    /**
     * Guarded by the synchronized get.
     */
    private static PlayerManager instance;

    private final Context context;
    private final MediaSessionCompat session;
    private final StreamPlayer player = new StreamPlayer();
    private String source;
    /**
     * Holds one of the PlaybackStateCompat constants; it starts at STATE_NONE, so none of the
     * queries is true before the first play.
     */
    private int state = PlaybackStateCompat.STATE_NONE;

    private PlayerManager(Context context) {
        this.context = context;
        session = new MediaSessionCompat(context, "mcbd-audio");
        session.setActive(true);
    }

    /** The player of the running app; a null activity means the app's context. */
    public static synchronized PlayerManager get(Activity activity) {
        // Both branches give an application-wide context, so different activities share one
        // instance.
        Context app = activity != null ? activity.getApplicationContext() : CallalinConfig.getContext();
        // Contexts are compared by identity: a different context object gets a new player and
        // session.
        if (instance == null || instance.context != app) {
            instance = new PlayerManager(app);
        }
        return instance;
    }

    public MediaControllerCompat getMediaController() {
        return session.getController();
    }

    /** Whether the url is the audio the player holds (playing, preparing or paused). */
    public boolean isSource(String url) {
        // A null url never matches, and stop() sets source to null, so nothing matches after a
        // stop.
        return url != null && url.equals(source);
    }

    public boolean isPlaying() {
        return state == PlaybackStateCompat.STATE_PLAYING;
    }

    public boolean isPreparing() {
        return state == PlaybackStateCompat.STATE_BUFFERING;
    }

    public boolean isPaused() {
        return state == PlaybackStateCompat.STATE_PAUSED;
    }

    /** Starts the audio from its beginning, in place of whatever played. */
    public void play(Audio audio) {
        // source is set before preparing, so isSource is already true while the stream buffers.
        source = audio.getPlayUrl();
        // The duration is multiplied by 1000 as a long, so 90 is published as 90000 without int
        // overflow.
        session.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(audio.getId()))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, audio.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, source)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, audio.getDuration() * 1000L)
                .build());
        // Buffering is published before prepareAsync, so listeners see isPreparing while the
        // stream loads.
        setState(PlaybackStateCompat.STATE_BUFFERING);
        player.prepareAsync(source, new StreamPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(String url) {
                // Playback starts as soon as preparation finishes.
                player.start();
                setState(PlaybackStateCompat.STATE_PLAYING);
            }
        });
    }

    /** Resumes the paused audio. */
    public void play() {
        // Does nothing unless paused; a stopped player, or one that never started, needs
        // play(Audio).
        if (isPaused()) {
            player.start();
            setState(PlaybackStateCompat.STATE_PLAYING);
        }
    }

    public void pause() {
        // Does nothing unless playing, so pausing while buffering leaves the state unchanged.
        if (isPlaying()) {
            player.pause();
            setState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    public void stop() {
        // Runs in any state and always ends in STATE_STOPPED.
        player.stop();
        source = null;
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    private void setState(int state) {
        this.state = state;
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                .build());
    }
}
