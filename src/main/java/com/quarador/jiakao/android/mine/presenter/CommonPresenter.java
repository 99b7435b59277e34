/*
 * Binds an entry row: sets its title and gives the row a click listener that logs an event and
 * opens the model's URL.
 */
package com.quarador.jiakao.android.mine.presenter;

import android.view.View;

import cn.callalin.android.core.activity.UrlNavigator;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.mine.model.MineCommonModel;
import com.quarador.jiakao.android.mine.view.JiakaoMineCommonView;
import com.quarador.jiakao.android.utils.EventTracker;

/**
 * An entry row: its title, and a tap opens its URL.
 */
public class CommonPresenter extends BasePresenter2<JiakaoMineCommonView, MineCommonModel> {

    public CommonPresenter(JiakaoMineCommonView view) {
        super(view);
    }

    @Override
    public void bind(final MineCommonModel model) {
        view.getTitleView().setText(model.getTitle());
        // setOnClickListener replaces the previous listener, so a rebound row opens only the
        // newest model's URL.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name is the title after 我的-, so the feedback entry logs 我的-意见反馈.
                EventTracker.onEvent("我的-" + model.getTitle());
                UrlNavigator.navigate(model.getUrl());
            }
        });
    }
}
