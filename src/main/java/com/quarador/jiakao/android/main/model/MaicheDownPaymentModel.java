/*
 * Pairs the subject with a down-payment layout built by the car module, so the feed can place that
 * view as a card of type MAICHE_DOWN_PAYMENT. Both values are fixed at construction, and
 * setJiaKaoType ignores its argument.
 */
package com.quarador.jiakao.android.main.model;

/** The car down-payment card, holding the car module's own view. */
public class MaicheDownPaymentModel implements BaseJiaKaoModel {
    private final cn.callalin.android.synchronization.style.KemuStyle kemuStyle;
    /**
     * transient keeps the view out of Java serialization, so a deserialized copy of this card
     * would hold null here.
     */
    private final transient com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout layout;

    public MaicheDownPaymentModel(cn.callalin.android.synchronization.style.KemuStyle kemuStyle,
                                  com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout layout) {
        this.kemuStyle = kemuStyle;
        this.layout = layout;
    }

    public cn.callalin.android.synchronization.style.KemuStyle getKemuStyle() {
        return kemuStyle;
    }

    public com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout getLayout() {
        return layout;
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return JiaKaoItemType.MAICHE_DOWN_PAYMENT;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }
}
