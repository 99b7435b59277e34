/*
 * Routes the license-notice panel's four buttons. The first three each log the same sub-item event
 * and open a routed page by its numeric id through the hosting Activity. The fourth launches the
 * more-list screen. Every handler casts the inherited view back to the panel view to reach its
 * context.
 */
package com.quarador.jiakao.android.main.presenter;

import android.app.Activity;

import com.quarador.jiakao.android.main.activity.NabenMoreList;
import com.quarador.jiakao.android.main.view.MainPageFourButtonPanelView;
import com.quarador.jiakao.android.utils.ActivityRouter;
import com.quarador.jiakao.android.utils.EventTracker;

import event.EventKeyBuilder;

/**
 * 描述:领照须知
 */
public class LicenseNoticePresenter extends FourButtonsBasePresenter {

    public LicenseNoticePresenter(MainPageFourButtonPanelView v) {
        super(v);
    }

    @Override
    protected void onFirstButtonClick() {
        EventTracker.onEvent(EventKeyBuilder.build("领照须知-子项"));
        // The cast to Activity requires the panel to have been created with an Activity context;
        // any other context type would throw ClassCastException here.
        ActivityRouter.openPage((Activity) ((MainPageFourButtonPanelView) view).getContext(), 488421L);
    }

    @Override
    protected void onSecondButtonClick() {
        EventTracker.onEvent(EventKeyBuilder.build("领照须知-子项"));
        ActivityRouter.openPage((Activity) ((MainPageFourButtonPanelView) view).getContext(), 488420L);
    }

    @Override
    protected void onThirdButtonClick() {
        EventTracker.onEvent(EventKeyBuilder.build("领照须知-子项"));
        ActivityRouter.openPage((Activity) ((MainPageFourButtonPanelView) view).getContext(), 488419L);
    }

    @Override
    protected void onFourthButtonClick() {
        NabenMoreList.launch(((MainPageFourButtonPanelView) view).getContext());
        EventKeyBuilder.build("拿本更多");
    }

}
