/* Stand-in for the maker share SDK's share targets (cn.callalin.android.share.refactor). */
package cn.callalin.android.share.refactor;

public enum ShareChannel {
    QQ, QQ_ZONE, SINA, WEIXIN, WEIXIN_MOMENT
}
