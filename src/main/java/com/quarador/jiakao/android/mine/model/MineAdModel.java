/*
 * Row model for the bottom ad: it keeps the ad space id given at construction and always reports
 * type BOTTOM_AD.
 */
package com.quarador.jiakao.android.mine.model;

/**
 * The ad row at the bottom of the 我的 page, with its ad space id.
 */
public class MineAdModel implements MineBaseModel {
    private final int adId;

    public MineAdModel(int adId) {
        this.adId = adId;
    }

    public int getAdId() {
        return adId;
    }

    @Override
    public int getMineType() {
        return BOTTOM_AD;
    }
}
