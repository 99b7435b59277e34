/* Stand-in for the maker SDK's text-ad look (cn.callalin.android.sdk.advert.ad): paddings of a text ad in dp. */
package cn.callalin.android.sdk.advert.ad;

public class TextAdUIConfig extends UIConfig {
    private int paddingLeftInDp;
    private int paddingTopInDp;
    private int paddingBottomInDp;

    public int getPaddingLeftInDp() {
        return paddingLeftInDp;
    }

    public void setPaddingLeftInDp(int paddingLeftInDp) {
        this.paddingLeftInDp = paddingLeftInDp;
    }

    public int getPaddingTopInDp() {
        return paddingTopInDp;
    }

    public void setPaddingTopInDp(int paddingTopInDp) {
        this.paddingTopInDp = paddingTopInDp;
    }

    public int getPaddingBottomInDp() {
        return paddingBottomInDp;
    }

    public void setPaddingBottomInDp(int paddingBottomInDp) {
        this.paddingBottomInDp = paddingBottomInDp;
    }
}
