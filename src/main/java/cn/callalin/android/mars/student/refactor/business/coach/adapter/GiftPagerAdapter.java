/*
 * Builds the pages of a ViewPager of gifts. instantiateItem inflates a page, binds one
 * GiftItemPresenter per shown cell and records each cell as a Slot. destroyItem drops the Slots of
 * the removed page, so slots holds only cells of pages still in the pager. Every tap goes to
 * onGiftTapped, which clears the previous selection and re-renders all held cells from their gift
 * models.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.coach.detail.GiftItemPresenter;
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel;
import cn.callalin.android.mars.student.refactor.business.coach.view.ViewPagerRewardCoachGiftItemView;
import cn.callalin.android.mars.student.refactor.business.coach.view.ViewPagerRewardCoachGiftView;

import kotlin.Unit;

/**
 * The reward screen's gift pages, four gifts to a page. A tap on a gift selects it and unselects
 * the one selected before; a tap on the selected gift unselects it. selectedGift is the gift
 * tapped last, which may have been unselected again.
 */
public class GiftPagerAdapter extends PagerAdapter {
    /**
     * Each inner list is one page's gifts in cell order, and the outer size is the page count.
     */
    private final List<? extends List<GiftModel>> pages;
    /** The presenters of the pages the pager holds, to show a changed selection on them. */
    private final List<Slot> slots = new ArrayList<>();
    private GiftModel selectedGift;

    public GiftPagerAdapter(List<? extends List<GiftModel>> pages) {
        this.pages = pages;
    }

    public GiftModel getSelectedGift() {
        return selectedGift;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a view matches its key only
        // by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPagerRewardCoachGiftView page = ViewPagerRewardCoachGiftView.inflateFromParent(container);
        List<GiftModel> gifts = pages.get(position);
        ViewPagerRewardCoachGiftItemView[] itemViews = page.getItemViews();
        for (int i = 0; i < itemViews.length; i++) {
            // Extra cells are made INVISIBLE rather than GONE, so they keep their space. A page of
            // 3 gifts in 4 cells hides only the fourth cell.
            if (i < gifts.size()) {
                itemViews[i].setVisibility(View.VISIBLE);
                GiftItemPresenter presenter = new GiftItemPresenter(itemViews[i]);
                presenter.setCallback(gift -> {
                    onGiftTapped(gift);
                    return Unit.INSTANCE;
                });
                presenter.bind(gifts.get(i));
                slots.add(new Slot(itemViews[i], presenter, gifts.get(i)));
            } else {
                itemViews[i].setVisibility(View.INVISIBLE);
            }
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View page = (View) object;
        container.removeView(page);
        // Walks backwards, so removing an entry does not shift the indexes still to be checked.
        for (int i = slots.size() - 1; i >= 0; i--) {
            if (isOnPage(slots.get(i).itemView, page)) {
                slots.remove(i);
            }
        }
    }

    /** The presenter has already flipped the gift's selected flag. */
    private void onGiftTapped(GiftModel gift) {
        if (selectedGift != null && selectedGift != gift) {
            selectedGift.setSelected(false);
        }
        selectedGift = gift;
        // Re-renders every held cell, not only the two that changed, so the previously selected
        // gift now shows as unselected.
        for (Slot slot : slots) {
            slot.presenter.renderGift(slot.gift);
        }
    }

    private static boolean isOnPage(View itemView, View page) {
        // Climbs the parent chain while the parent is a View. It returns false once it reaches a
        // parent that is not a View, or null, without meeting the page.
        for (Object parent = itemView.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == page) {
                return true;
            }
        }
        return false;
    }

    /** A gift cell of a page the pager holds. */
    private static final class Slot {
        final View itemView;
        final GiftItemPresenter presenter;
        final GiftModel gift;

        Slot(View itemView, GiftItemPresenter presenter, GiftModel gift) {
            this.itemView = itemView;
            this.presenter = presenter;
            this.gift = gift;
        }
    }
}
