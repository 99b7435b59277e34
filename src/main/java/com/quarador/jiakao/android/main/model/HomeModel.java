/*
 * Collects the cards of one page load in two ordered lists, main and secondary, which callers fill
 * with addItem and addSecondaryItem. The getters return the live lists, not copies, so anything
 * added through them also shows in the model.
 */
package com.quarador.jiakao.android.main.model;

import java.util.ArrayList;
import java.util.List;

/** What one load of a subject page brought: the main cards, then the secondary ones. */
public class HomeModel {
    private final List<BaseJiaKaoModel> items = new ArrayList<>();
    private final List<BaseJiaKaoModel> secondaryItems = new ArrayList<>();

    public void addItem(BaseJiaKaoModel item) {
        items.add(item);
    }

    public void addSecondaryItem(BaseJiaKaoModel item) {
        secondaryItems.add(item);
    }

    public List<BaseJiaKaoModel> getItems() {
        return items;
    }

    public List<BaseJiaKaoModel> getSecondaryItems() {
        return secondaryItems;
    }
}
