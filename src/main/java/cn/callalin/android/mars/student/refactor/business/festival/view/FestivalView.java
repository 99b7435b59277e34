/*
 * Lets a screen hand a festival model to any view of this kind, or force it visible, without
 * knowing its class.
 */
package cn.callalin.android.mars.student.refactor.business.festival.view;

import festival.FestivalInfo;

/**
 * A view that takes a festival look: the festival model decides whether it shows, and show()
 * brings it back regardless of the model.
 */
public interface FestivalView {
    void setFestivalModel(FestivalInfo festivalInfo);

    void show();
}
