/* Stand-in for the maker SDK's red dot of an ad item (cn.callalin.android.sdk.advert.bean). */
package cn.callalin.android.sdk.advert.bean;

public class RedDot implements java.io.Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
