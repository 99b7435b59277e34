/*
 * Carries no data; it only marks a card of type NABEN_MAICHE, and setJiaKaoType ignores its
 * argument.
 */
package com.quarador.jiakao.android.main.model;

/** The car module's 买车 card at the top of the 拿本 page. */
public class NabenMaicheTopModel implements BaseJiaKaoModel {
    @Override
    public JiaKaoItemType getJiaKaoType() {
        return JiaKaoItemType.NABEN_MAICHE;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }
}
