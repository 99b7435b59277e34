/*
 * Submits one ClueAddModel through ClueSubmitApi inside a callback run by AsyncTaskRunner.
 * Success, server error or exception each go to a ClueSubmitView. quickSubmit is read when request
 * runs, not when submitClue is called, so set it before submitting. attachView is needed before
 * any answer arrives.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import api.ClueSubmitApi;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.drunkremind.android.model.ClueAddModel;
import contract.ClueSubmitView;
import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * Sends a lead and tells the view how it went.
 */
public class ClueSubmitPresenter {
    private final ClueSubmitApi api;
    private ClueSubmitView view;
    /**
     * False until setQuickSubmit is called; the value then applies to every later submission.
     */
    private boolean quickSubmit;

    public ClueSubmitPresenter(ClueSubmitApi api) {
        this.api = api;
    }

    public void attachView(ClueSubmitView view) {
        this.view = view;
    }

    /** Marks the leads as sent with one tap, from the user's kept name and phone rather than a form. */
    public void setQuickSubmit(boolean quickSubmit) {
        this.quickSubmit = quickSubmit;
    }

    public void submitClue(final ClueAddModel clue) {
        AsyncTaskRunner.execute(new ApiCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                return api.submitClue(clue, quickSubmit);
            }

            @Override
            public void onSuccess(Boolean success) {
                // The result is passed through unchecked, so a false answer still arrives here,
                // not in onClueSubmitError.
                view.onClueSubmitSuccess(success);
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                view.onClueSubmitError(code, message);
            }

            @Override
            public void onException(Exception exception) {
                // The message may be null for exceptions built without one.
                view.onClueSubmitNetError(exception.getMessage());
            }
        });
    }
}
