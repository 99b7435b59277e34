/*
 * Wraps one JiakaoToutiaoHomeData so the home feed can hold it as a BaseJiaKaoModel item whose
 * type is always TOUTIAO.
 */
package com.quarador.jiakao.android.main.model;

/** The news card (头条). */
public class ToutiaoModel implements BaseJiaKaoModel {
    /**
     * Final and set once in the constructor; nothing checks it, so it is null if the caller passes
     * null.
     */
    private final cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus.JiakaoToutiaoHomeData data;

    public ToutiaoModel(cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus.JiakaoToutiaoHomeData data) {
        this.data = data;
    }

    public cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus.JiakaoToutiaoHomeData getData() {
        return data;
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return JiaKaoItemType.TOUTIAO;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }
}
