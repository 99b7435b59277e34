/*
 * Fixed label-and-icon pairs for the coach entries of the 我的 page, read through getText and
 * getRes.
 */
package cn.callalin.android.mars.student.refactor.business.my.model;

import com.quarador.jiakao.android.R;

/**
 * Each entry pairs a label with a drawable id. values() returns the entries in declaration order.
 */
public enum MyFragmentCoachModel {
    BWXJX("帮我选驾校", R.drawable.jiakao_ic_nb_bwxjx),
    BMLJ("报名立减", R.drawable.jiakao_ic_ky_bmlj),
    HYJX("好友驾校", R.drawable.jiakao_ic_nb_hyjx),
    ZXYK("在线约课", R.drawable.jiakao_ic_ky_zxyk),
    DGMN("灯光模拟", R.drawable.jiakao_ic_wd_dgmn),
    YKTJ("约课统计", R.drawable.jiakao_ic_wd_yktj),
    WBDJL("未绑定教练", R.drawable.jiakao_ic_wd_wbd_corner);


    /**
     * Fields are set once here and have no setters, so each constant's label and icon never change
     * at runtime.
     */
    MyFragmentCoachModel(String text, int res) {
        this.text = text;
        this.res = res;
    }

    private String text;
    private int res;

    public String getText() {
        return text;
    }

    public int getRes() {
        return res;
    }
}
