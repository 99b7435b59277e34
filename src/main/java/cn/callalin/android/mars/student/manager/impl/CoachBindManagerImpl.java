/*
 * Implements the bind interface for a given view and also serves as the presenter's BindCoachUI,
 * so the presenter's callbacks land here and are passed on one to one. Unbinding skips the
 * presenter and runs CoachApi.unbindCoach through AsyncTaskRunner with an ApiCallback.
 */
package cn.callalin.android.mars.student.manager.impl;

import api.CoachApi;
import app.zalronex.BindCoachPresenter;
import app.zalronex.BindCoachUI;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.manager.CoachBindManager;
import cn.callalin.android.core.api.ApiResponse;
import task.ApiCallback;
import task.AsyncTaskRunner;
import views.CoachBindView;

/**
 * Binds through BindCoachPresenter, which sends the request, keeps the coach id and broadcasts the
 * change; the accepted result, or the failure, is passed on to the view.
 */
public class CoachBindManagerImpl implements CoachBindManager, BindCoachUI {
    private final CoachBindView view;

    public CoachBindManagerImpl(CoachBindView view) {
        this.view = view;
    }

    @Override
    public void bindCoach(String coachName, String coachPhone, String studentName) {
        // Makes a fresh presenter for each call. Its argument order, with the student name first,
        // differs from this method's.
        new BindCoachPresenter(this).bindCoach(studentName, coachName, coachPhone);
    }

    @Override
    public void onBindResult(CoachStudentBindResult result) {
        view.onBindCoachResult(result);
    }

    @Override
    public void onBindError() {
        view.onBindCoachError();
    }

    @Override
    public void unbind(final long bindId) {
        AsyncTaskRunner.execute(new ApiCallback<Boolean>(true) {
            @Override
            public Boolean request() throws Exception {
                return new CoachApi().unbindCoach(bindId);
            }

            @Override
            public void onSuccess(Boolean data) {
                // Boolean.TRUE.equals turns a null answer into false rather than throwing a
                // NullPointerException.
                view.onUnbindCoachResult(Boolean.TRUE.equals(data));
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                // A server-side error reaches the view as a general failure carrying the server's
                // message, not as onUnbindCoachError.
                view.onRequestFailed(message);
            }

            @Override
            public void onException(Exception exception) {
                // An exception thrown by the request ends up here, and no message is passed on.
                view.onUnbindCoachError();
            }
        });
    }
}
