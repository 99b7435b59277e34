/* Stand-in for the maker SDK's red-dot info of an ad item (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

public class RedDotInfo {
    private final String text;

    public RedDotInfo(String text) {
        this.text = text;
    }

    public boolean shouldShow() {
        return text != null;
    }

    public String getText() {
        return text;
    }
}
