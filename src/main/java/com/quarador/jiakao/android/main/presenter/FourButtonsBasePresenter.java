/*
 * Fills a MainPageFourButtonPanelView from a FourButtonsModel, writing the title, four labels and
 * four icon resources, then sends each of the four taps to an abstract hook the subclass must
 * supply.
 */
package com.quarador.jiakao.android.main.presenter;

import android.view.View;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.main.model.FourButtonsModel;
import com.quarador.jiakao.android.main.view.MainPageFourButtonPanelView;

/** Shows a four-button row and hands each tap to the subclass. */
public abstract class FourButtonsBasePresenter extends BasePresenter2 {
    protected FourButtonsModel fourButtonsModel;
    private boolean visibleToUser = true;

    public FourButtonsBasePresenter(MainPageFourButtonPanelView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        // Precondition: the framework must pass a FourButtonsModel, or the cast throws
        // ClassCastException; a null passes the cast but fails on the first getter in
        // bindFourButtons.
        bindFourButtons((FourButtonsModel) model);
    }

    public void bindFourButtons(FourButtonsModel model) {
        this.fourButtonsModel = model;
        // BasePresenter2 is used raw here, so the inherited view has to be cast back to the panel
        // type the constructor was given.
        final MainPageFourButtonPanelView panel = (MainPageFourButtonPanelView) view;
        panel.getTitle().setText(model.getTitle());
        panel.getFirstButton().setText(model.getFirstName());
        panel.getSecondButton().setText(model.getSecondName());
        panel.getThirdButton().setText(model.getThirdName());
        panel.getFourthButton().setText(model.getFourthName());
        panel.getFirstImage().setImageResource(model.getFirstDrawableTopRes());
        panel.getSecondImage().setImageResource(model.getSecondDrawableTopRes());
        panel.getThirdImage().setImageResource(model.getThirdDrawableTopRes());
        panel.getFourthImage().setImageResource(model.getFourthDrawableTopRes());
        // Listeners are reattached on every bind; each new one replaces the previous one, so
        // repeated binds never stack taps.
        panel.getItem(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFirstButtonClick();
            }
        });
        panel.getItem(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondButtonClick();
            }
        });
        panel.getItem(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThirdButtonClick();
            }
        });
        panel.getItem(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFourthButtonClick();
            }
        });
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    /**
     * Hooks run from the click listener on the UI thread; fourButtonsModel then holds the model
     * from the latest bind.
     */
    protected abstract void onFirstButtonClick();

    protected abstract void onSecondButtonClick();

    protected abstract void onThirdButtonClick();

    protected abstract void onFourthButtonClick();
}
