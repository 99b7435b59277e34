/*
 * Ties each home-feed card to a JiaKaoItemType. Several card classes return a fixed type and
 * ignore setJiaKaoType. Others store the type, so one class can stand for several card kinds.
 */
package com.quarador.jiakao.android.main.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A card of the 驾考宝典 home feed; its type picks the view and presenter that show it. */
public interface BaseJiaKaoModel extends BaseModel {
    enum JiaKaoItemType {
        TOP_AD,
        TIKU_UPDATE,
        PRACTICE,
        EXAM,
        LEARNING_PLAN,
        COURSE,
        EXAMINATION_ROOM,
        HOME_ASK,
        OFFICIAL_WECHAT,
        TOUTIAO,
        EXPORT_COURSE,
        FOUR_BUTTONS,
        MY_COLLECT,
        EXAM_PROJECT,
        SHORT_VIDEO,
        MAICHE_DOWN_PAYMENT,
        EXAM_SKILL,
        NABEN_NOTICE,
        NABEN_SKILL,
        NABEN_MIJI,
        NABEN_MAICHE,
        NABEN_MORE
    }

    JiaKaoItemType getJiaKaoType();

    /**
     * Implementations may ignore this call, so read getJiaKaoType back rather than assume the new
     * type took effect.
     */
    void setJiaKaoType(JiaKaoItemType type);
}
