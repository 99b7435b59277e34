/*
 * Immutable holder built once for a share: the constructor sets all three final fields, and there
 * are no setters.
 */
package com.quarador.jiakao.android.record_rank.model;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/** What the shared leaderboard picture shows: the user's title, the user and their rank line (null without one). */
public class RankShareModel implements BaseModel {
    private final RankInfoModel rankInfoModel;
    private final RankTitle rankTitle;
    /**
     * transient keeps the user out of Java serialization and of serializers that honour the
     * modifier, so a copy rebuilt that way has a null user.
     */
    private final transient AuthUser user;

    public RankShareModel(RankInfoModel rankInfoModel, RankTitle rankTitle, AuthUser user) {
        this.rankInfoModel = rankInfoModel;
        this.rankTitle = rankTitle;
        this.user = user;
    }

    public RankInfoModel getRankInfoModel() {
        return rankInfoModel;
    }

    public RankTitle getRankTitle() {
        return rankTitle;
    }

    public AuthUser getUser() {
        return user;
    }
}
