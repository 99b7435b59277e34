/*
 * Fixes the card type to MY_COLLECT at construction and adds getButtonModel as a second name for
 * the button list.
 */
package com.quarador.jiakao.android.main.model;

import java.util.List;

/** The 驾考宝典 home's button row of 收藏题, 成绩排行, 我的问答, a configurable entry and 语音读题. */
public class MyCollectModel extends MultiButtonModel {

    public MyCollectModel(List<MultiButtonItemModel> buttonModel, MultiButtonStyle style) {
        super(JiaKaoItemType.MY_COLLECT, buttonModel, style);
    }

    /**
     * Returns the same list object as getMultiButtonModel, not a copy.
     */
    public List<MultiButtonItemModel> getButtonModel() {
        return getMultiButtonModel();
    }
}
