/*
 * Row type codes, each distinct from 1 to 7. getMineType returns one of them, and couponType is a
 * static way to reach COUPON.
 */
package com.quarador.jiakao.android.mine.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A row of the 我的 page; its type picks the row's view and presenter in MineAdapter.
 */
public interface MineBaseModel extends BaseModel {
    int USER_TITLE = 1;
    int KEMU_DATA = 2;
    int BOTTOM_AD = 3;
    int COMMON = 4;
    int DIVIDER = 5;
    int SCHOOL_COACH = 6;
    int COUPON = 7;

    int getMineType();

    static int couponType() {
        return COUPON;
    }
}
