/*
 * Fills one row of the more list from its model: the left image resource, the title, the subtitle
 * and a click listener. Because the model supplies the listener, whoever builds the model decides
 * what each row does.
 */
package com.quarador.jiakao.android.main.presenter;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.main.model.NabenMoreModel;
import com.quarador.jiakao.android.main.view.NabenListItemView;

/**
 * 描述:拿本，更多
 */
public class NabenMoreItemPresenter extends BasePresenter2 {

    public NabenMoreItemPresenter(NabenListItemView v) {
        super(v);
    }

    @Override
    public void bind(BaseModel model) {
        bindMoreModel((NabenMoreModel) model);
    }

    public void bindMoreModel(NabenMoreModel nabenMoreModel) {
        ((NabenListItemView) view).getImage().setImageResource(nabenMoreModel.getDrawableLeft());
        ((NabenListItemView) view).getTitle().setText(nabenMoreModel.getTitle());
        ((NabenListItemView) view).getSubTitle().setText(nabenMoreModel.getSubTitle());
        ((NabenListItemView) view).setOnClickListener(nabenMoreModel.getOnClickListener());
    }

}
