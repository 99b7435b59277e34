/*
 * Binds an explanation video model to a view holding a CommonVideoView and keeps play statistics
 * for it. The constructor takes the player's single playback-listener slot. Each start bumps the
 * play count and stamps a start time; each completion folds the elapsed time into the total and
 * calls onVideoComplete. onPause and a hidden page also fold time in, so they stop the running
 * play from adding to the total.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice;

import android.view.View;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionBaseVideoModel;
import com.quarador.jiakao.android.practice_refactor.view.practice.CommonVideoView;
import com.quarador.jiakao.android.practice_refactor.view.practice.QuestionExplainBaseVideoView;

/**
 * Shows a question's explanation video and follows the page's lifecycle: counts the plays and the time
 * played, and hands the end of a play to onVideoComplete.
 */
public abstract class QuestionBaseVideoPresenter<V extends QuestionExplainBaseVideoView, M extends BaseModel> extends BasePresenter2<V, M> {
    private QuestionBaseVideoModel boundModel;
    private int playCount;
    private long playTime;
    /**
     * 0 means no play is being timed; any other value is the time the running play began.
     */
    private long playStartedAt;

    public QuestionBaseVideoPresenter(V view) {
        super(view);
        // Replaces any playback listener set on this player before, since CommonVideoView keeps
        // only one.
        view.getCommonVideoView().setPlaybackListener(new CommonVideoView.PlaybackListener() {
            @Override
            public void onPlayStarted() {
                playCount++;
                playStartedAt = System.currentTimeMillis();
            }

            @Override
            public void onCompletion() {
                stopCounting();
                onVideoComplete();
            }
        });
    }

    @Override
    public void bind(M model) {
        // Casts without checking, so a model that is not a QuestionBaseVideoModel throws
        // ClassCastException here.
        bindVideoModel((QuestionBaseVideoModel) model);
    }

    public void bindVideoModel(QuestionBaseVideoModel videoModel) {
        this.boundModel = videoModel;
        hideCompleteView();
        // A null model clears the URL, and refreshVideoState then hides the box.
        view.getCommonVideoView().setVideoUrl(videoModel == null ? null : videoModel.getVideoUrl());
        refreshVideoState();
    }

    /** Brings the box in line with the model: shown only while there is a video. */
    public void refreshVideoState() {
        view.getView().setVisibility(boundModel == null ? View.GONE : View.VISIBLE);
    }

    /** Called when a play has run to its end. */
    public void onVideoComplete() {
    }

    /** Plays the video again from the start, over the page shown at its end. */
    public void replay() {
        hideCompleteView();
        // Counts as a new play: the player calls onPlayStarted again, so playCount rises.
        view.getCommonVideoView().play(view.getCommonVideoView().getVideoUrl());
    }

    /** Plays started in this presenter. */
    public int getPlayCount() {
        return playCount;
    }

    /** Milliseconds played in this presenter. */
    public long getPlayTime() {
        // Adds the running play's time: with 5000 ms banked and a play started 3000 ms ago, this
        // gives 8000.
        return playTime + (playStartedAt > 0 ? System.currentTimeMillis() - playStartedAt : 0);
    }

    public String getVideoTitle() {
        return boundModel == null || boundModel.getTitle() == null ? "" : boundModel.getTitle();
    }

    /** A hidden page stops counting and pausing is left to the subclass. */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            stopCounting();
        }
    }

    public void pause() {
        // Pausing alone does not stop the timer, which is why onPause calls stopCounting first.
        view.getCommonVideoView().pause();
    }

    public void stopVideo() {
        view.getCommonVideoView().reset();
    }

    public void onResume() {
    }

    public void onPause() {
        stopCounting();
        pause();
    }

    public void onDestroy() {
        view.getCommonVideoView().pause();
        view.getCommonVideoView().setStatusListener(null);
    }

    private void hideCompleteView() {
        View completeContainer = view.findViewById(R.id.video_complete_container);
        if (completeContainer != null) {
            completeContainer.setVisibility(View.GONE);
        }
    }

    private void stopCounting() {
        // A second call finds playStartedAt at 0 and adds nothing, so the same stretch of time is
        // never counted twice.
        if (playStartedAt > 0) {
            playTime += System.currentTimeMillis() - playStartedAt;
            playStartedAt = 0;
        }
    }
}
