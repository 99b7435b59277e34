/*
 * Binds a PracticeModel into a SubjectPracticePanelView and turns taps into hook calls. The
 * constructor wires all five listeners once, each calling two empty hooks in a fixed order, so
 * whichever of a pair a subclass overrides is the one that acts, and overriding both runs both,
 * the first one first. bindModel caches the model and its styles for the hooks to read, writes the
 * labels, and for a PRACTICE model reads the question count and sequence progress before showing
 * them.
 */
package com.quarador.jiakao.android.main.presenter;

import android.view.View;

import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;
import com.quarador.jiakao.android.main.model.PracticeModel;
import com.quarador.jiakao.android.main.view.SubjectPracticePanelView;

import database.QuestionDBManager;
import errorbook.QuestionRecordStore;

/**
 * Shows a practice or mock-exam panel's model (names, the sequence progress) and hands each tap to
 * the subclass: the centre button, then the four side buttons; a subclass overrides the hooks its
 * panel has.
 */
public abstract class BasePracticePresenter extends BasePresenter2<SubjectPracticePanelView, BaseModel> {
    /**
     * Set by bindModel; null until the first bind, so a hook run from a tap before binding sees
     * null here and in both styles.
     */
    protected PracticeModel practiceModel;
    protected CarStyle carStyle;
    protected KemuStyle kemuStyle;

    public BasePracticePresenter(SubjectPracticePanelView view) {
        super(view);
        // Listeners are set here rather than in bindModel, so binding a new model changes the
        // texts but keeps the same hook wiring.
        view.getCenterButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSequencePracticeClick();
                onMockExamClick();
            }
        });
        view.getItem(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpecialPracticeClick();
                onPrimaryPracticeClick();
            }
        });
        view.getItem(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorListClick();
                onSecondaryPracticeClick();
            }
        });
        view.getItem(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVipClick();
                onDifficultPracticeClick();
            }
        });
        view.getItem(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRandomPracticeClick();
                onDrivePrizeClick();
            }
        });
    }

    /** Shows the model's names; the practice panel also shows how far the sequence practice got. */
    public void bindModel(PracticeModel model) {
        practiceModel = model;
        carStyle = model.getCarStyle();
        kemuStyle = model.getKemuStyle();
        view.getCenterButtonText().setText(model.getCenterButtonName());
        view.getCenterButtonSubText().setText(model.getCenterSubButtonName());
        view.getPracticeButton1().setText(model.getFirstName());
        view.getPracticeButton2().setText(model.getSecondName());
        view.getPracticeButton3().setText(model.getThirdName());
        view.getPracticeButton4().setText(model.getFourthName());
        // Items 0 and 1 are never hidden here; 2 and 3 hide only when their name is null, so an
        // empty string still shows the item.
        view.getItem(2).setVisibility(model.getThirdName() != null ? View.VISIBLE : View.GONE);
        view.getItem(3).setVisibility(model.getFourthName() != null ? View.VISIBLE : View.GONE);
        // Progress needs both styles, since the count is looked up by subject and the progress
        // lookup takes both car and subject; any other model type, or a missing style, hides the
        // progress line.
        if (model.getJiaKaoType() == BaseJiaKaoModel.JiaKaoItemType.PRACTICE && carStyle != null && kemuStyle != null) {
            // Total and progress are written back into the model, so after each bind the model
            // carries the values just read.
            model.setTotal(QuestionDBManager.getInstance().countQuestions(kemuStyle));
            model.setProgress(QuestionRecordStore.getSequenceProgress(carStyle, kemuStyle));
            // For example 1200 questions with 350 done shows 已做 350/1200; with a total of 0 the
            // line is hidden although its text is still set.
            view.getProgressText().setVisibility(model.getTotal() > 0 ? View.VISIBLE : View.GONE);
            view.getProgressText().setText("已做 " + model.getProgress() + "/" + model.getTotal());
        } else {
            view.getProgressText().setVisibility(View.GONE);
        }
    }

    /**
     * Only delegates to bindModel, so both entry points behave the same.
     */
    public void bindPracticeModel(PracticeModel model) {
        bindModel(model);
    }

    protected void onSequencePracticeClick() {
    }

    protected void onMockExamClick() {
    }

    protected void onSpecialPracticeClick() {
    }

    protected void onPrimaryPracticeClick() {
    }

    protected void onErrorListClick() {
    }

    protected void onSecondaryPracticeClick() {
    }

    protected void onVipClick() {
    }

    protected void onDifficultPracticeClick() {
    }

    protected void onRandomPracticeClick() {
    }

    protected void onDrivePrizeClick() {
    }
}
