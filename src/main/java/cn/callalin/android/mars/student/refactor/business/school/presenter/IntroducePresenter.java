/*
 * Fills the introduction tab of a school's detail page with the introduction text, and makes 查看全部
 * record an event and open the full text in its own screen.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;

import app.booking.EventStatistics;
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllIntroActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailIntroduceView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

/**
 * 驾校详情-简介tab：the introduction text; 查看全部 opens the full text.
 */
public class IntroducePresenter extends BasePresenter2<SchoolDetailIntroduceView, JiaXiaoDetail> {

    public IntroducePresenter(SchoolDetailIntroduceView view) {
        super(view);
    }

    @Override
    public void bind(JiaXiaoDetail detail) {
        fillContent(detail);
    }

    /**
     * A null detail returns before the text or the listener is set, so the tab keeps what it
     * showed before.
     */
    public void fillContent(final JiaXiaoDetail detail) {
        if (detail == null) {
            return;
        }
        view.getTvContent().setText(detail.getIntroduction());
        view.getTvLookMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.recordEvent("jiaxiao201605", "查看全部-简介-驾校详情页");
                // The text is read from the detail captured at fill time, so the full screen shows
                // the same text as the tab.
                ShowAllIntroActivity.launch(v.getContext(), detail.getIntroduction());
            }
        });
    }
}
