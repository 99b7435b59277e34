/*
 * Presenter for divider rows. bind ignores its model, because the row's look comes wholly from its
 * layout.
 */
package com.quarador.jiakao.android.mine.presenter;

import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.mine.model.MineBaseModel;
import com.quarador.jiakao.android.mine.view.JiakaoMineDividerView;

/**
 * The divider row has nothing to bind.
 */
public class DividerPresenter extends BasePresenter2<JiakaoMineDividerView, MineBaseModel> {

    public DividerPresenter(JiakaoMineDividerView view) {
        super(view);
    }

    @Override
    public void bind(MineBaseModel model) {
    }
}
