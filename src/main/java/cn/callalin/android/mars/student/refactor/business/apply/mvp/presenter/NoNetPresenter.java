/*
 * Shows or hides the no-network row based on BaseListModel.isShow. When shown, it wires two
 * buttons. One opens the system wireless settings, and the other runs the ActionCallback given at
 * construction so the caller can reload.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import callback.ActionCallback;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNoNetView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

public class NoNetPresenter extends BasePresenter2<ApplyNoNetView, BaseModel> {
    private ActionCallback callback;

    @Override
    public void bind(BaseModel model) {
        // Any other model type throws ClassCastException, and a null model fails at isShow.
        bindModel((BaseListModel) model);
    }

    public NoNetPresenter(ApplyNoNetView view, ActionCallback callback) {
        super(view);
        // May be null, in which case the reload button does nothing.
        this.callback = callback;
    }

    public void bindModel(BaseListModel model) {
        // Visibility follows the model: hidden when it is not shown, visible when it is.
        if (!model.isShow()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.getNetSetting().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the system wireless settings screen from the row's own context.
                    view.getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });

            view.getTvReload().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAction();
                    }
                }
            });
        }
    }


}
