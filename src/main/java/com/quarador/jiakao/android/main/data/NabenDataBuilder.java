package com.quarador.jiakao.android.main.data;

import java.util.ArrayList;
import java.util.List;

import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;
import com.quarador.jiakao.android.main.model.NabenHomeModel;

/** The card list of the 拿本 page. */
public final class NabenDataBuilder {
    private NabenDataBuilder() {
    }

    public static List<BaseJiaKaoModel> buildModelList() {
        return new ArrayList<>();
    }

    /** The main cards in order, then the secondary ones; null gives an empty list. */
    public static List<BaseJiaKaoModel> convert(NabenHomeModel model) {
        List<BaseJiaKaoModel> list = new ArrayList<>();
        if (model != null) {
            list.addAll(model.getItems());
            list.addAll(model.getSecondaryItems());
        }
        return list;
    }
}
