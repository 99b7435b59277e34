/*
 * Callbacks a coach-binding screen implements. Each request has a result or loaded method and a
 * matching error method, so an implementer must handle both outcomes for binding, unbinding,
 * setting the default coach, and loading the list, the comments and the detail.
 */
package views;

import java.util.List;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.BindCoachEntity;

/**
 * What a screen that binds or manages the student's coaches is told by CoachBindManager.
 */
public interface CoachBindView {
    void onBindCoachResult(CoachStudentBindResult result);

    void onBindCoachError();

    void onCoachListLoaded(List<BindCoachEntity> coachList);

    void onCoachListError();

    void onCoachListEmpty();

    /**
     * Receives the coach together with its page of comments, so the screen knows which coach the
     * page belongs to.
     */
    void onCoachCommentsLoaded(BindCoachEntity coach, PageModuleData<CommentItemData> commentList);

    void onCoachCommentsError(String message);

    void onCoachCommentsNetError();

    void onCoachDetailLoaded(BindCoachEntity coachEntity);

    void onCoachDetailError();

    void onUnbindCoachResult(boolean success);

    void onUnbindCoachError();

    void onSetDefaultCoachResult(boolean success);

    void onSetDefaultCoachError();

    void onRequestFailed(String message);

    void onCheckBindResult(boolean success);

    void onCoachCountChanged(int count);
}
