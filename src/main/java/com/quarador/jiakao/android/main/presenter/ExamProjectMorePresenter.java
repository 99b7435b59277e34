/*
 * Drives a toggle row that expands or collapses a list of exam projects through a status listener
 * taken from the bound model. The constructor fixes the style once, mapping anything other than
 * KEMU_2 to KEMU_3. bindMore stores the hidden-project count and the listener, paints the current
 * state, and installs a click handler that flips the listener's state, repaints and records a
 * style-specific tracking event. updateExpandState is the one place that renders label and arrow,
 * and it reads hideExamProjectCount, so bindMore sets that count before calling it.
 */
package com.quarador.jiakao.android.main.presenter;

import android.view.View;

import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.main.model.ExamProjectMoreModel;
import com.quarador.jiakao.android.main.view.ExamProjectMoreView;
import com.quarador.jiakao.android.utils.EventTracker;

import style.KemuStyleManager;
import examproject.ExamProjectStatusListener;

public class ExamProjectMorePresenter extends BasePresenter2 {

    private int hideExamProjectCount;
    private ExamProjectStatusListener expandListener;
    /**
     * Fixed at construction, so a style change after the presenter exists is not seen by the click
     * handler.
     */
    private KemuStyle kemuStyle;

    @Override
    public void bind(BaseModel model) {
        bindMore((ExamProjectMoreModel) model);
    }

    public ExamProjectMorePresenter(ExamProjectMoreView view) {
        super(view);
        if (KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
            kemuStyle = KemuStyle.KEMU_2;
        } else {
            kemuStyle = KemuStyle.KEMU_3;
        }
    }

    public void bindMore(ExamProjectMoreModel model) {
        hideExamProjectCount = model.getHideExamProjectCount();
        expandListener = model.getExamProjectStatusChangeListener();

        // Calls isExpanded with no null check, so the model must supply a listener; the null check
        // inside the click handler does not cover this first call.
        updateExpandState(expandListener.isExpanded());
        ((ExamProjectMoreView) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expandListener != null) {
                    if (expandListener.isExpanded()) {
                        expandListener.collapse();
                    } else {
                        expandListener.expand();
                    }
                    // Reads the state back from the listener after toggling rather than inverting
                    // a local copy, so the view follows whatever the listener reports.
                    updateExpandState(expandListener.isExpanded());
                    if (kemuStyle == KemuStyle.KEMU_2) {
                        EventTracker.onEvent("科目二考试项目-点击查看更多");
                    } else {
                        EventTracker.onEvent("科目三考试项目-点击查看更多");
                    }

                }
            }
        });
    }

    /**
     * Expanded shows a fixed label and turns the arrow 180 degrees; collapsed formats the hidden
     * count into the label, e.g. 3 gives a label containing 3, with the arrow at 0.
     */
    private void updateExpandState(boolean expanded) {
        if (expanded) {
            ((ExamProjectMoreView) view).getTextView().setText("收起");
            ((ExamProjectMoreView) view).getImageView().setRotation(180);
        } else {
            ((ExamProjectMoreView) view).getTextView().setText(String.format("查看%d个项目", hideExamProjectCount));
            ((ExamProjectMoreView) view).getImageView().setRotation(0);
        }
    }
}
