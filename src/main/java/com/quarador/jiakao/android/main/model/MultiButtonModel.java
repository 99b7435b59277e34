/*
 * Holds a row of MultiButtonItemModel buttons with the MultiButtonStyle that sizes them, plus a
 * card type chosen by the caller. The list and style are fixed. The type can be changed later, and
 * subclasses such as MyCollectModel pass their own type through this constructor.
 */
package com.quarador.jiakao.android.main.model;

import java.util.List;

/** A home card that is a row of buttons, and how they are drawn. */
public class MultiButtonModel implements BaseJiaKaoModel {
    /**
     * Stored by reference, not copied, so edits to the caller's list show up in this card.
     */
    private final List<MultiButtonItemModel> multiButtonModel;
    private final MultiButtonStyle multiButtonStyle;
    private JiaKaoItemType jiaKaoType;

    public MultiButtonModel(JiaKaoItemType jiaKaoType, List<MultiButtonItemModel> multiButtonModel,
                            MultiButtonStyle multiButtonStyle) {
        this.jiaKaoType = jiaKaoType;
        this.multiButtonModel = multiButtonModel;
        this.multiButtonStyle = multiButtonStyle;
    }

    public List<MultiButtonItemModel> getMultiButtonModel() {
        return multiButtonModel;
    }

    public MultiButtonStyle getMultiButtonStyle() {
        return multiButtonStyle;
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return jiaKaoType;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
        this.jiaKaoType = type;
    }
}
