/*
 * Builds the flat list a page adapter shows, either from local factory models or from a loaded
 * home model. buildModelList needs no load result, so a page can show it first. convert then
 * replaces it with the load's own items and adds nothing local.
 */
package com.quarador.jiakao.android.main.data;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;
import com.quarador.jiakao.android.main.model.HomeModel;
import com.quarador.jiakao.android.main.model.PracticeModel;
import factory.PracticeModelFactory;

/** The card list of a 科一/科四 page: the local panels before the first load, then what a load brought. */
public final class HomeDataBuilder {
    private HomeDataBuilder() {
    }

    /** Shown until the first load: the practice and mock-exam panels and the button row, which need no network. */
    public static List<BaseJiaKaoModel> buildModelList(CarStyle carStyle, KemuStyle kemuStyle) {
        List<BaseJiaKaoModel> list = new ArrayList<>();
        PracticeModel practice = PracticeModelFactory.createPracticeModel(carStyle, kemuStyle);
        // Only the practice panel gets the centre sub-button label. Both panels have their type
        // set after the factory builds them, so an adapter can tell the practice panel from the
        // exam panel.
        practice.setCenterSubButtonName("考试题库");
        practice.setJiaKaoType(BaseJiaKaoModel.JiaKaoItemType.PRACTICE);
        list.add(practice);
        PracticeModel exam = PracticeModelFactory.createExamModel(carStyle, kemuStyle);
        exam.setJiaKaoType(BaseJiaKaoModel.JiaKaoItemType.EXAM);
        list.add(exam);
        list.add(PracticeModelFactory.createMyCollectModel());
        return list;
    }

    /** The main cards in order, then the secondary ones; null gives an empty list. */
    public static List<BaseJiaKaoModel> convert(HomeModel homeModel, KemuStyle kemuStyle) {
        List<BaseJiaKaoModel> list = new ArrayList<>();
        if (homeModel != null) {
            // Main items go first, then secondary ones. Neither getter may return null when
            // homeModel is set, because addAll throws on a null collection.
            list.addAll(homeModel.getItems());
            list.addAll(homeModel.getSecondaryItems());
        }
        return list;
    }
}
