/*
 * Builds the card list for a 科二/科三 page. buildModelList gives an empty list to show before
 * anything is loaded. convert flattens a loaded VideoHomeModel into one list with the main cards
 * first.
 */
package com.quarador.jiakao.android.main.data;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.synchronization.style.CarStyle;
import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;
import com.quarador.jiakao.android.main.model.VideoHomeModel;
import com.quarador.jiakao.android.utils.SubjectUtils;

/** The card list of a 科二/科三 page. */
public final class VideoDataBuilder {
    private VideoDataBuilder() {
    }

    /** Nothing is known before the first load. */
    public static List<BaseJiaKaoModel> buildModelList() {
        return new ArrayList<>();
    }

    /** The main cards in order, then the secondary ones; null gives an empty list. */
    public static List<BaseJiaKaoModel> convert(VideoHomeModel model, SubjectUtils.VideoType videoType, CarStyle carStyle) {
        // A new list is built on each call, so the caller can add or remove cards without touching
        // the lists the model holds.
        List<BaseJiaKaoModel> list = new ArrayList<>();
        if (model != null) {
            list.addAll(model.getItems());
            list.addAll(model.getSecondaryItems());
        }
        return list;
    }
}
