/*
 * Carries no data; it only marks a TIKU_UPDATE card, and its type cannot be changed.
 */
package com.quarador.jiakao.android.main.model;

/** The prompt that a newer question bank is out. */
public class TikuUpdateModel implements BaseJiaKaoModel {

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return JiaKaoItemType.TIKU_UPDATE;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }
}
