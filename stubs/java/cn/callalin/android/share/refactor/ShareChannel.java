/* Stand-in for the maker share SDK's share targets (cn.callalin.android.share.refactor). */
package cn.callalin.android.share.refactor;

public enum ShareChannel {
    QQ("qq", "com.tencent.mobileqq"),
    QQ_ZONE("qzone", "com.tencent.mobileqq"),
    SINA("sina", "com.sina.weibo"),
    WEIXIN("weixin", "com.tencent.mm"),
    WEIXIN_MOMENT("weixin_moment", "com.tencent.mm");

    private final String channelString;
    private final String appPackage;

    ShareChannel(String channelString, String appPackage) {
        this.channelString = channelString;
        this.appPackage = appPackage;
    }

    /** The channel's name in share settings, such as "weixin". */
    public String getChannelString() {
        return channelString;
    }

    /** The app a share to this channel goes through. */
    public String getAppPackage() {
        return appPackage;
    }

    /** The channel of that name, or null for an unknown one. */
    public static ShareChannel parseByChannel(String channel) {
        for (ShareChannel shareChannel : values()) {
            if (shareChannel.channelString.equals(channel)) {
                return shareChannel;
            }
        }
        return null;
    }
}
