/* Stand-in for the maker SDK's ad display style (cn.callalin.android.sdk.advert.bean). */
package cn.callalin.android.sdk.advert.bean;

public class AdStyle implements java.io.Serializable {
    private String slideType;

    public void setSlideType(String slideType) {
        this.slideType = slideType;
    }
}
