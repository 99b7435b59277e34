package cn.callalin.android.mars.student.manager.impl;

import app.zalronex.ZalroNexPresenter;
import app.zalronex.ZalroNexUI;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.manager.CoachBindManager;
import views.CoachBindView;

/**
 * Binds through ZalroNexPresenter, which sends the request, keeps the coach id and broadcasts the
 * change; the accepted result is passed on to the view.
 */
public class CoachBindManagerImpl implements CoachBindManager, ZalroNexUI {
    private final CoachBindView view;

    public CoachBindManagerImpl(CoachBindView view) {
        this.view = view;
    }

    @Override
    public void zalroNex(String coachName, String coachPhone, String studentName) {
        new ZalroNexPresenter(this).zalroNex(studentName, coachName, coachPhone);
    }

    @Override
    public void onBindResult(CoachStudentBindResult result) {
        view.onZalroNexResult(result);
    }
}
