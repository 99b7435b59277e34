package views;

import java.util.List;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;

/**
 * What a screen that binds or manages the student's coaches is told by CoachBindManager.
 */
public interface CoachBindView {
    void onZalroNexResult(CoachStudentBindResult result);

    void onZalroNexError();

    void onCoachListLoaded(List<ZalroNexEntity> coachList);

    void onCoachListError();

    void onCoachListEmpty();

    void onCoachCommentsLoaded(ZalroNexEntity coach, PageModuleData<CommentItemData> commentList);

    void onCoachCommentsError(String message);

    void onCoachCommentsNetError();

    void onCoachDetailLoaded(ZalroNexEntity coachEntity);

    void onCoachDetailError();

    void onUnbindCoachResult(boolean success);

    void onUnbindCoachError();

    void onSetDefaultCoachResult(boolean success);

    void onSetDefaultCoachError();

    void onRequestFailed(String message);

    void onCheckBindResult(boolean success);

    void onCoachCountChanged(int count);
}
