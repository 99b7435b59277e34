/*
 * Share picker limited to WeChat, WeChat Moments and QQ that also carries a ProgramDataProvider
 * for mini-program shares. Build it with newInstance, the only place the provider is set.
 */
package com.solvino.qichebaojia.lib.app.common;

import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.view.DefaultShareView;

/**
 * The module's share target picker: WeChat friends get the module's mini program (its page and
 * picture from the data provider), the other targets the shared link.
 */
public class McbdShareDialog extends DefaultShareView {
    private ProgramDataProvider dataProvider;

    public static McbdShareDialog newInstance(ProgramDataProvider dataProvider) {
        McbdShareDialog dialog = new McbdShareDialog();
        dialog.dataProvider = dataProvider;
        dialog.setShareChannels(ShareChannel.WEIXIN, ShareChannel.WEIXIN_MOMENT, ShareChannel.QQ);
        return dialog;
    }

    public ProgramDataProvider getDataProvider() {
        return dataProvider;
    }
}
