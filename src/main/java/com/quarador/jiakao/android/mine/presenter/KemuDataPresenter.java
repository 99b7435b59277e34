/*
 * Fills the exam-data row with the wrong-answer counts from ErrorPairUtils for 科目一 and 科目四. The
 * counts are read afresh on bind and on each updateKemuData call.
 */
package com.quarador.jiakao.android.mine.presenter;

import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.mine.model.MineBaseModel;
import com.quarador.jiakao.android.mine.view.JiakaoMineKemuDataView;

import exam.ErrorPairUtils;

/**
 * The user's exam data: the wrong answers kept for 科目一 and 科目四.
 */
public class KemuDataPresenter extends BasePresenter2<JiakaoMineKemuDataView, MineBaseModel> {

    public KemuDataPresenter(JiakaoMineKemuDataView view) {
        super(view);
    }

    @Override
    public void bind(MineBaseModel model) {
        updateKemuData();
    }

    public void updateKemuData() {
        // With 3 kept errors, the first line reads 科目一错题 3: the count follows a space, with no
        // unit.
        view.getKemu1View().setText("科目一错题 " + ErrorPairUtils.count(KemuStyle.KEMU_1));
        view.getKemu4View().setText("科目四错题 " + ErrorPairUtils.count(KemuStyle.KEMU_4));
    }
}
