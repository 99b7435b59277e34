/*
 * Marks a card with no data whose type is always NABEN_MIJI; the setter does nothing.
 */
package com.quarador.jiakao.android.main.model;

/** The 拿本秘籍 card: 装逼神器, 新手上路 and 再见宝典. */
public class NabenMijiModel implements BaseJiaKaoModel {
    @Override
    public JiaKaoItemType getJiaKaoType() {
        return JiaKaoItemType.NABEN_MIJI;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }
}
