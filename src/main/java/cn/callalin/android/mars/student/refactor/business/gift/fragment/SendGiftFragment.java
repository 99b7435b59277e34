/*
 * Reuses ChooseCoachFragment's coach list and decides only what a pick does. A pick opens
 * ChooseGiftActivity with that coach's id and name.
 */
package cn.callalin.android.mars.student.refactor.business.gift.fragment;

import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.gift.activity.ChooseGiftActivity;

/**
 * 送礼物：the student's own coaches; picking one goes on to choosing a gift for that coach.
 */
public class SendGiftFragment extends ChooseCoachFragment {

    @Override
    protected void onCoachPicked(CoachItemModel coach) {
        ChooseGiftActivity.launchSimple(getContext(), coach.getCoachId(), coach.getName());
    }

    @Override
    public String getStatName() {
        return "送礼物";
    }
}
