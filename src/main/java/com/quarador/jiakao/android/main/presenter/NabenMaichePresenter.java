/*
 * Binds the car-buying layout: each bind passes the stored exam count into the layout and has it
 * request its own data, without reading anything from the model.
 */
package com.quarador.jiakao.android.main.presenter;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.solvino.qichebaojia.lib.app.partner.view.McbdNabenLayout;
import com.quarador.jiakao.android.main.model.NabenMaicheTopModel;

import stats.PracticeStatUtils;

/**
 * 描述:拿本
 */
public class NabenMaichePresenter extends BasePresenter2 {

    public NabenMaichePresenter(McbdNabenLayout v) {
        super(v);
    }

    @Override
    public void bind(BaseModel model) {
        bindMaicheModel((NabenMaicheTopModel) model);
    }

    public void bindMaicheModel(NabenMaicheTopModel model) {
        ((McbdNabenLayout) view).setTestTimes(PracticeStatUtils.getTestTimes());
        ((McbdNabenLayout) view).requestData();
    }

}
