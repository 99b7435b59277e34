/* Stand-in for the maker SDK's flow-ad look (cn.callalin.android.sdk.advert.ad): the colours a flow ad is drawn in. */
package cn.callalin.android.sdk.advert.ad;

public class AdItemFlowUIConfig extends UIConfig {
    private int imageCoverColor;
    private int dividerColor;
    private int titleTextColor;
    private int contentTextColor;
    private int spreadTextColor;
    private int backgroundColor;

    public AdItemFlowUIConfig(int imageCoverColor, int dividerColor, int titleTextColor, int contentTextColor,
                              int spreadTextColor, int backgroundColor) {
        this.imageCoverColor = imageCoverColor;
        this.dividerColor = dividerColor;
        this.titleTextColor = titleTextColor;
        this.contentTextColor = contentTextColor;
        this.spreadTextColor = spreadTextColor;
        this.backgroundColor = backgroundColor;
    }

    public int getImageCoverColor() {
        return imageCoverColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public int getSpreadTextColor() {
        return spreadTextColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
